/*
 * Reads and writes a Log as a flat JSON object of five string fields, the form AppLogger stores
 * one per line. parse walks the object's fields and hands each one to parseField, which fills the
 * matching field and ignores unknown names. serialize writes the fields back and leaves nulls out,
 * so a record read back has the same fields it was written with.
 */
package com.wellenor.help.log;

import com.bluelinelabs.logansquare.JsonMapper;
import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class Log$$JsonObjectMapper extends JsonMapper<Log> {
  @Override
  public Log parse(JsonParser jsonParser) throws IOException {
    Log instance = new Log();
    // A fresh parser has no current token yet, so it is advanced to the first one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything but an object, such as JSON null or an array, is skipped whole and yields null
    // instead of a Log.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the field name to its value before parseField reads it.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the rest of an object or array value, which parseField does not consume, so the loop
      // resumes at the next field name; scalar values are left as they are.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Log instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("timestamp".equals(fieldName)) {
      // getValueAsString gives the text of a scalar and the null default for JSON null or a
      // structure.
      instance.timestamp = jsonParser.getValueAsString(null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString(null);
    } else if ("tag".equals(fieldName)) {
      instance.tag = jsonParser.getValueAsString(null);
    } else if ("method".equals(fieldName)) {
      instance.method = jsonParser.getValueAsString(null);
    } else if ("message".equals(fieldName)) {
      instance.message = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Log object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false, only the fields are written, so they can be placed inside an
    // enclosing object.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are left out.
    if (object.timestamp != null) {
      jsonGenerator.writeStringField("timestamp", object.timestamp);
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    if (object.tag != null) {
      jsonGenerator.writeStringField("tag", object.tag);
    }
    if (object.method != null) {
      jsonGenerator.writeStringField("method", object.method);
    }
    if (object.message != null) {
      jsonGenerator.writeStringField("message", object.message);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
