/*
 * LoganSquare mapper that reads and writes a Banner as a JSON object with the keys "IMAGE" and
 * "URL".
 */
package com.wellenor.model;

import com.bluelinelabs.logansquare.JsonMapper;
import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class Banner$$JsonObjectMapper extends JsonMapper<Banner> {
  @Override
  public Banner parse(JsonParser jsonParser) throws IOException {
    Banner instance = new Banner();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object, such as a JSON null or an array, is skipped whole and yields
    // null instead of a Banner.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // skipChildren passes over any object or array value that parseField did not read, so an
      // unknown key with a nested value does not derail the loop.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Banner instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("IMAGE".equals(fieldName)) {
      instance.setImage(jsonParser.getValueAsString(null));
    }
    else if ("URL".equals(fieldName)) {
      instance.setUrl(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(Banner object, JsonGenerator jsonGenerator,
      boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false, only the fields are written, for embedding in an object the
    // caller opened. Null fields are left out.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getImage() != null) {
      jsonGenerator.writeStringField("IMAGE", object.getImage());
    }
    if (object.getUrl() != null) {
      jsonGenerator.writeStringField("URL", object.getUrl());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
