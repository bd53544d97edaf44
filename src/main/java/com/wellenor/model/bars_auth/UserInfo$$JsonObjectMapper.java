package com.wellenor.model.bars_auth;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.util.ArrayList;
import java.util.List;

import m3.d_2;
import m3.f_2;
import m3.g_2;
import m3.j_2;

public final class UserInfo$$JsonObjectMapper extends JsonMapper<UserInfo> {
  /**
   * Nested mappers are looked up once per class load and reused for every parse.
   */
  private static final JsonMapper<AuthError> COM_EDUCATION72_MODEL_BARS_AUTH_AUTHERROR__JSONOBJECTMAPPER = LoganSquare.mapperFor(AuthError.class);

  private static final JsonMapper<ChildInfo> COM_EDUCATION72_MODEL_BARS_AUTH_CHILDINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(ChildInfo.class);

  @Override
  public UserInfo parse(g_2 jsonParser) throws f_2 {
    UserInfo instance = new UserInfo();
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
    // Sets the anonymous flag from the final userId, after all fields are read.
    instance.onParseComplete();
    return instance;
  }

  @Override
  public void parseField(UserInfo instance, String fieldName, g_2 jsonParser) throws f_2 {
    if ("encrypted_session_id".equals(fieldName)) {
      instance.encryptedSessionId = jsonParser.J0(null);
    } else if ("error".equals(fieldName)) {
      // A JSON null or any non-object "error" becomes null through the AuthError mapper.
      instance.error = COM_EDUCATION72_MODEL_BARS_AUTH_AUTHERROR__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("profile_id".equals(fieldName)) {
      instance.profileId = jsonParser.H0();
    } else if ("fio".equals(fieldName)) {
      instance.fullName = jsonParser.J0(null);
    } else if ("user_id".equals(fieldName)) {
      // A JSON null user_id stays null, which marks the user anonymous after parsing.
      instance.userId = jsonParser.Q() == j_2.VALUE_NULL ? null : jsonParser.H0();
    } else if ("pupils".equals(fieldName)) {
      if (jsonParser.Q() == j_2.START_ARRAY) {
        ArrayList<ChildInfo> collection1 = new ArrayList<ChildInfo>();
        while (jsonParser.L0() != j_2.END_ARRAY) {
          // A null or non-object element adds a null entry, because the ChildInfo mapper returns
          // null for it.
          ChildInfo collection1Entry = COM_EDUCATION72_MODEL_BARS_AUTH_CHILDINFO__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(collection1Entry);
        }
        instance.setPupils(collection1);
      } else {
        // A non-array "pupils", including JSON null, clears the list.
        instance.setPupils(null);
      }
    } else if ("role".equals(fieldName)) {
      instance.role = jsonParser.J0(null);
    } else if ("session_id".equals(fieldName)) {
      instance.setSessionId(jsonParser.J0(null));
    }
  }

  @Override
  public void serialize(UserInfo object, d_2 jsonGenerator, boolean writeStartAndEnd) {
    if (writeStartAndEnd) {
      jsonGenerator.M0();
    }
    if (object.getEncryptedSessionId() != null) {
      jsonGenerator.O0("encrypted_session_id", object.getEncryptedSessionId());
    }
    if (object.getError() != null) {
      jsonGenerator.V("error");
      // true makes the nested error a complete object of its own after the "error" name.
      COM_EDUCATION72_MODEL_BARS_AUTH_AUTHERROR__JSONOBJECTMAPPER.serialize(object.getError(), jsonGenerator, true);
    }
    // profile_id is always written. user_id is written only when non-null, so null comes back as
    // absent.
    jsonGenerator.G0("profile_id", object.getProfileId());
    if (object.getFullName() != null) {
      jsonGenerator.O0("fio", object.getFullName());
    }
    if (object.getUserId() != null) {
      jsonGenerator.G0("user_id", object.getUserId());
    }
    List<ChildInfo> lparam_pupils = object.getPupils();
    if (lparam_pupils != null) {
      jsonGenerator.V("pupils");
      jsonGenerator.L0();
      for (ChildInfo pupilsItem : lparam_pupils) {
        // Null pupils are dropped on write, so the output array can be shorter than the list.
        if (pupilsItem != null) {
          COM_EDUCATION72_MODEL_BARS_AUTH_CHILDINFO__JSONOBJECTMAPPER.serialize(pupilsItem, jsonGenerator, true);
        }
      }
      jsonGenerator.Q();
    }
    if (object.getRole() != null) {
      jsonGenerator.O0("role", object.getRole());
    }
    if (object.getSessionId() != null) {
      jsonGenerator.O0("session_id", object.getSessionId());
    }
    if (writeStartAndEnd) {
      jsonGenerator.R();
    }
  }
}
