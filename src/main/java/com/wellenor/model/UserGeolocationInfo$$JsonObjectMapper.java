package com.wellenor.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.util.ArrayList;
import java.util.List;

import m3.d_2;
import m3.g_2;
import m3.j_2;

public final class UserGeolocationInfo$$JsonObjectMapper extends JsonMapper<UserGeolocationInfo> {
  @Override
  public UserGeolocationInfo parse(g_2 jsonParser) {
    UserGeolocationInfo instance = new UserGeolocationInfo();
    if (jsonParser.Q() == null) {
      jsonParser.L0();
    }
    if (jsonParser.Q() != j_2.START_OBJECT) {
      jsonParser.M0();
      return null;
    }
    while (jsonParser.L0() != j_2.END_OBJECT) {
      String fieldName = jsonParser.I();
      jsonParser.L0();
      parseField(instance, fieldName, jsonParser);
      jsonParser.M0();
    }
    return instance;
  }

  @Override
  public void parseField(UserGeolocationInfo instance, String fieldName, g_2 jsonParser) {
    if ("barsId".equals(fieldName)) {
      instance.barsId = jsonParser.H0();
    } else if ("childs".equals(fieldName)) {
      // Any non-array value for "childs", including JSON null, sets the list to null.
      if (jsonParser.Q() == j_2.START_ARRAY) {
        ArrayList<Long> collection1 = new ArrayList<Long>();
        while (jsonParser.L0() != j_2.END_ARRAY) {
          Long collection1Entry;
          // JSON null elements are kept as null entries, so the list length matches the array.
          if (jsonParser.Q() == j_2.VALUE_NULL) {
            collection1Entry = null;
          } else {
            collection1Entry = jsonParser.H0();
          }
          collection1.add(collection1Entry);
        }
        instance.childs = collection1;
      } else {
        instance.childs = null;
      }
    } else if ("phoneNumber".equals(fieldName)) {
      instance.phoneNumber = jsonParser.J0(null);
    }
  }

  @Override
  public void serialize(UserGeolocationInfo object, d_2 jsonGenerator, boolean writeStartAndEnd) {
    if (writeStartAndEnd) {
      jsonGenerator.M0();
    }
    // barsId is always written, even when it is 0.
    jsonGenerator.G0("barsId", object.barsId);
    List<Long> lparam_childs = object.childs;
    if (lparam_childs != null) {
      jsonGenerator.V("childs");
      jsonGenerator.L0();
      for (Long childsItem : lparam_childs) {
        // Null entries are skipped on write, so a parsed [1,null,2] is written back as [1,2].
        if (childsItem != null) {
          jsonGenerator.k0(childsItem);
        }
      }
      jsonGenerator.Q();
    }
    String lparam_phoneNumber = object.phoneNumber;
    // phoneNumber is left out when null.
    if (lparam_phoneNumber != null) {
      jsonGenerator.O0("phoneNumber", lparam_phoneNumber);
    }
    if (writeStartAndEnd) {
      jsonGenerator.R();
    }
  }
}
