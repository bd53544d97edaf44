package com.wellenor.model;

import com.bluelinelabs.logansquare.JsonMapper;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

/**
 * Maps Banner to and from JSON under the keys "IMAGE" and "URL".
 */
public final class Banner$$JsonObjectMapper extends JsonMapper<Banner> {
  @Override
  public Banner parse(JsonParser jsonParser) {
    Banner instance = new Banner();
    if (jsonParser.Q() == null) {
      jsonParser.L0();
    }
    // Input that does not start with an object yields null, not an empty Banner.
    if (jsonParser.Q() != JsonToken.START_OBJECT) {
      jsonParser.M0();
      return null;
    }
    while (jsonParser.L0() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.I();
      jsonParser.L0();
      parseField(instance, fieldName, jsonParser);
      jsonParser.M0();
    }
    return instance;
  }

  @Override
  public void parseField(Banner instance, String fieldName, JsonParser jsonParser) {
    // Keys match case-sensitively, so "url" or any unknown key is ignored.
    if ("IMAGE".equals(fieldName)) {
      instance.setImage(jsonParser.getValueAsString(null));
    }
    else if ("URL".equals(fieldName)) {
      instance.setUrl(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(Banner object, JsonGenerator jsonGenerator,
      boolean writeStartAndEnd) {
    if (writeStartAndEnd) {
      jsonGenerator.M0();
    }
    // Null fields are left out of the output rather than written as null.
    if (object.getImage() != null) {
      jsonGenerator.writeStringField("IMAGE", object.getImage());
    }
    if (object.getUrl() != null) {
      jsonGenerator.writeStringField("URL", object.getUrl());
    }
    if (writeStartAndEnd) {
      com.wellenor.R();
    }
  }
}
