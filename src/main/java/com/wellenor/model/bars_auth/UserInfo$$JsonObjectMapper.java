/*
 * Converts a user record between JSON and UserInfo, including a nested error object and an array
 * of child records. Nested values go to the AuthError and ChildInfo mappers, which are looked up
 * once when the class loads and are shared by every call. parse sends each field to parseField and
 * then calls onParseComplete, which derives the anonymous flag from user_id. serialize uses the
 * same keys as parseField, always writes profile_id, and writes every other field only when it is
 * non-null.
 */
package com.wellenor.model.bars_auth;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.core.JsonGenerator;
import java.io.IOException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class UserInfo$$JsonObjectMapper extends JsonMapper<UserInfo> {
  /**
   * Stored statically so that each nested parse or write reuses the same mapper instead of asking
   * LoganSquare for it again.
   */
  private static final JsonMapper<AuthError> COM_EDUCATION72_MODEL_BARS_AUTH_AUTHERROR__JSONOBJECTMAPPER = LoganSquare.mapperFor(AuthError.class);

  private static final JsonMapper<ChildInfo> COM_EDUCATION72_MODEL_BARS_AUTH_CHILDINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(ChildInfo.class);

  @Override
  public UserInfo parse(JsonParser jsonParser) throws IOException {
    UserInfo instance = new UserInfo();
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
      // For error and pupils, the nested parsing has already left the parser on the closing token,
      // so skipChildren does nothing there. It matters only for unknown nested fields.
      jsonParser.skipChildren();
    }
    instance.onParseComplete();
    return instance;
  }

  @Override
  public void parseField(UserInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("encrypted_session_id".equals(fieldName)) {
      instance.encryptedSessionId = jsonParser.getValueAsString(null);
    } else if ("error".equals(fieldName)) {
      // A JSON null or any other non-object value here sets error to null, because the nested
      // parse returns null for it.
      instance.error = COM_EDUCATION72_MODEL_BARS_AUTH_AUTHERROR__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("profile_id".equals(fieldName)) {
      instance.profileId = jsonParser.getValueAsLong();
    } else if ("fio".equals(fieldName)) {
      instance.fullName = jsonParser.getValueAsString(null);
    } else if ("user_id".equals(fieldName)) {
      // user_id is boxed so that a JSON null stays null instead of becoming 0. A missing key also
      // leaves it null, and onParseComplete uses either case to mark the user anonymous.
      instance.userId = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsLong();
    } else if ("pupils".equals(fieldName)) {
      // Any value that is not an array, including null, sets pupils to null through setPupils.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ChildInfo> collection1 = new ArrayList<ChildInfo>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element reaches the ChildInfo mapper already positioned on its first token. A
          // null element gives a null entry, which serialize later skips.
          ChildInfo collection1Entry = COM_EDUCATION72_MODEL_BARS_AUTH_CHILDINFO__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(collection1Entry);
        }
        instance.setPupils(collection1);
      } else {
        instance.setPupils(null);
      }
    } else if ("role".equals(fieldName)) {
      instance.role = jsonParser.getValueAsString(null);
    } else if ("session_id".equals(fieldName)) {
      instance.setSessionId(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(UserInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getEncryptedSessionId() != null) {
      jsonGenerator.writeStringField("encrypted_session_id", object.getEncryptedSessionId());
    }
    if (object.getError() != null) {
      jsonGenerator.writeFieldName("error");
      // The nested mapper is told to write its own braces, because only the field name has been
      // written here.
      COM_EDUCATION72_MODEL_BARS_AUTH_AUTHERROR__JSONOBJECTMAPPER.serialize(object.getError(), jsonGenerator, true);
    }
    jsonGenerator.writeNumberField("profile_id", object.getProfileId());
    if (object.getFullName() != null) {
      jsonGenerator.writeStringField("fio", object.getFullName());
    }
    if (object.getUserId() != null) {
      // Written only when non-null, so a null user_id comes out as an absent key, and parse reads
      // that back as null again.
      jsonGenerator.writeNumberField("user_id", object.getUserId());
    }
    List<ChildInfo> lparam_pupils = object.getPupils();
    if (lparam_pupils != null) {
      jsonGenerator.writeFieldName("pupils");
      jsonGenerator.writeStartArray();
      for (ChildInfo pupilsItem : lparam_pupils) {
        if (pupilsItem != null) {
          COM_EDUCATION72_MODEL_BARS_AUTH_CHILDINFO__JSONOBJECTMAPPER.serialize(pupilsItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getRole() != null) {
      jsonGenerator.writeStringField("role", object.getRole());
    }
    if (object.getSessionId() != null) {
      jsonGenerator.writeStringField("session_id", object.getSessionId());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
