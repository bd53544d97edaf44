/*
 * Converts the key model to and from JSON objects through a Jackson streaming parser and
 * generator, acting as a LoganSquare mapper. parse walks one object's fields and passes each one
 * to parseField, which fills only downloadlink and key. serialize writes the same two names back
 * and leaves out any null value.
 */
package com.wellenor.model;

import com.bluelinelabs.logansquare.JsonMapper;
import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class KasperskyKey$$JsonObjectMapper extends JsonMapper<KasperskyKey> {
  @Override
  public KasperskyKey parse(JsonParser jsonParser) throws IOException {
    KasperskyKey instance = new KasperskyKey();
    // A parser that has not been advanced yet has no current token, so it is stepped once to reach
    // the first token of the value.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any other value, such as a JSON null or an array, is skipped whole, and the method returns
    // null rather than an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // skipChildren steps over an unknown field's nested object or array, so the next loop step
      // lands on a field name. On scalar values it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(KasperskyKey instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("downloadlink".equals(fieldName)) {
      instance.downloadLink = jsonParser.getValueAsString(null);
    } else if ("key".equals(fieldName)) {
      instance.setKey(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(KasperskyKey object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getDownloadLink() != null) {
      jsonGenerator.writeStringField("downloadlink", object.getDownloadLink());
    }
    if (object.getKey() != null) {
      jsonGenerator.writeStringField("key", object.getKey());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
