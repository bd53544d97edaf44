/*
 * Reads and writes a geolocation record as a JSON object with a numeric barsId, a phone number and
 * a list of numeric child ids. parse steps through the object's fields, hands each to parseField
 * and skips unknown nested values. serialize always writes barsId, but writes the list and the
 * phone number only when they are non-null.
 */
package com.wellenor.model;

import com.bluelinelabs.logansquare.JsonMapper;
import java.io.IOException;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class UserGeolocationInfo$$JsonObjectMapper extends JsonMapper<UserGeolocationInfo> {
  @Override
  public UserGeolocationInfo parse(JsonParser jsonParser) throws IOException {
    UserGeolocationInfo instance = new UserGeolocationInfo();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(UserGeolocationInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("barsId".equals(fieldName)) {
      // getValueAsLong returns 0 when the token cannot be read as a number, such as a JSON null or
      // a non-numeric string.
      instance.barsId = jsonParser.getValueAsLong();
    } else if ("childs".equals(fieldName)) {
      // A list is built only from a JSON array. Any other value, including null, sets childs to
      // null rather than to an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Long> collection1 = new ArrayList<Long>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Long collection1Entry;
          // JSON nulls inside the array are kept as null entries, so [1, null, 3] gives a
          // three-element list.
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            collection1Entry = null;
          } else {
            collection1Entry = jsonParser.getValueAsLong();
          }
          collection1.add(collection1Entry);
        }
        instance.childs = collection1;
      } else {
        instance.childs = null;
      }
    } else if ("phoneNumber".equals(fieldName)) {
      instance.phoneNumber = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(UserGeolocationInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // barsId is a primitive, so it is written even when it is 0.
    jsonGenerator.writeNumberField("barsId", object.barsId);
    List<Long> lparam_childs = object.childs;
    if (lparam_childs != null) {
      jsonGenerator.writeFieldName("childs");
      jsonGenerator.writeStartArray();
      for (Long childsItem : lparam_childs) {
        // Null entries are dropped on output, so [1, null, 3] is written as [1,3] and comes back
        // one element shorter.
        if (childsItem != null) {
          jsonGenerator.writeNumber(childsItem);
        }
      }
      jsonGenerator.writeEndArray();
    }
    String lparam_phoneNumber = object.phoneNumber;
    if (lparam_phoneNumber != null) {
      jsonGenerator.writeStringField("phoneNumber", lparam_phoneNumber);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
