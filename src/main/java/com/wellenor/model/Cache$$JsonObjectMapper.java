package com.wellenor.model;

import com.bluelinelabs.logansquare.JsonMapper;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

/**
 * Reads and writes the keys date, info, part and pupil.
 */
public final class Cache$$JsonObjectMapper extends JsonMapper<Cache> {
  @Override
  public Cache parse(JsonParser jsonParser) {
    // Keys absent from the input keep the constructor defaults, "" for strings and 0 for pupil.
    Cache instance = new Cache();
    if (jsonParser.Q() == null) {
      jsonParser.L0();
    }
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
  public void parseField(Cache instance, String fieldName, JsonParser jsonParser) {
    if ("date".equals(fieldName)) {
      // A JSON null or non-scalar value replaces the "" default with null.
      instance.setDate(jsonParser.getValueAsString(null));
    }
    else if ("info".equals(fieldName)) {
      instance.setInfo(jsonParser.getValueAsString(null));
    }
    else if ("part".equals(fieldName)) {
      instance.setPart(jsonParser.getValueAsString(null));
    }
    else if ("pupil".equals(fieldName)) {
      instance.setPupil(jsonParser.H0());
    }
  }

  @Override
  public void serialize(Cache object, JsonGenerator jsonGenerator,
      boolean writeStartAndEnd) {
    if (writeStartAndEnd) {
      jsonGenerator.M0();
    }
    // Null strings are omitted from output.
    if (object.getDate() != null) {
      jsonGenerator.writeStringField("date", object.getDate());
    }
    if (object.getInfo() != null) {
      jsonGenerator.writeStringField("info", object.getInfo());
    }
    if (object.getPart() != null) {
      jsonGenerator.writeStringField("part", object.getPart());
    }
    // pupil is always written, 0 included.
    jsonGenerator.writeNumberField("pupil", object.getPupil());
    if (writeStartAndEnd) {
      com.wellenor.R();
    }
  }
}
