/*
 * LoganSquare mapper that turns the keys "date", "info", "part" and "pupil" into the fields of a
 * new Cache and back. Parsing starts from the no-argument constructor, so keys absent from the
 * JSON keep its empty strings and 0.
 */
package com.wellenor.model;

import com.bluelinelabs.logansquare.JsonMapper;
import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class Cache$$JsonObjectMapper extends JsonMapper<Cache> {
  @Override
  public Cache parse(JsonParser jsonParser) throws IOException {
    Cache instance = new Cache();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything but an object is skipped and gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Steps over any nested value that parseField left unread.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Cache instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("date".equals(fieldName)) {
      instance.setDate(jsonParser.getValueAsString(null));
    }
    else if ("info".equals(fieldName)) {
      instance.setInfo(jsonParser.getValueAsString(null));
    }
    else if ("part".equals(fieldName)) {
      instance.setPart(jsonParser.getValueAsString(null));
    }
    else if ("pupil".equals(fieldName)) {
      // getValueAsLong gives 0 for a value it cannot convert, such as a non-numeric string, which
      // equals the default pupil.
      instance.setPupil(jsonParser.getValueAsLong());
    }
  }

  @Override
  public void serialize(Cache object, JsonGenerator jsonGenerator,
      boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // String fields are written only when non-null; pupil is a primitive and is always written.
    if (object.getDate() != null) {
      jsonGenerator.writeStringField("date", object.getDate());
    }
    if (object.getInfo() != null) {
      jsonGenerator.writeStringField("info", object.getInfo());
    }
    if (object.getPart() != null) {
      jsonGenerator.writeStringField("part", object.getPart());
    }
    jsonGenerator.writeNumberField("pupil", object.getPupil());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
