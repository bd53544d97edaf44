/*
 * Reads and writes a Meeting as a JSON object with "title", "date", "place" and "read". parse
 * passes each field to parseField, which sets the matching package-private field and ignores the
 * rest. serialize writes the strings only when they are set but always writes read, so a cached
 * list keeps every meeting's flag.
 */
package com.wellenor.model.meetings;

import com.bluelinelabs.logansquare.JsonMapper;
import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class Meeting$$JsonObjectMapper extends JsonMapper<Meeting> {
  @Override
  public Meeting parse(JsonParser jsonParser) throws IOException {
    Meeting instance = new Meeting();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input returns null instead of a Meeting.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips an object or array value that parseField left unread, so the loop resumes at the
      // next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Meeting instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("date".equals(fieldName)) {
      instance.date = jsonParser.getValueAsString(null);
    } else if ("place".equals(fieldName)) {
      instance.place = jsonParser.getValueAsString(null);
    } else if ("read".equals(fieldName)) {
      // getValueAsBoolean gives true for true, a non-zero number or the text "true", and false for
      // anything else. A response without "read" leaves the default false.
      instance.read = jsonParser.getValueAsBoolean();
    } else if ("title".equals(fieldName)) {
      instance.title = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Meeting object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getDate() != null) {
      jsonGenerator.writeStringField("date", object.getDate());
    }
    if (object.getPlace() != null) {
      jsonGenerator.writeStringField("place", object.getPlace());
    }
    // read is a primitive with no null state, so it is always written, false included.
    jsonGenerator.writeBooleanField("read", object.getRead());
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
