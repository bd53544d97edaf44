/*
 * Reads and writes AttachmentFile as JSON for LoganSquare, using Jackson's streaming parser and
 * generator. parse walks the object's keys, lets parseField store "filename" and ignores every
 * other key. serialize writes filename only when it is non-null, so a null filename produces an
 * empty object {}.
 */
package com.wellenor.model.diary;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AttachmentFile$$JsonObjectMapper extends JsonMapper<AttachmentFile> {
  @Override
  public AttachmentFile parse(JsonParser jsonParser) throws IOException {
    AttachmentFile instance = new AttachmentFile();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // A non-object input, JSON null included, gives null instead of an instance.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any nested object or array under an unknown key so the loop resumes at the next key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(AttachmentFile instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("filename".equals(fieldName)) {
      instance.filename = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(AttachmentFile object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getFilename() != null) {
      jsonGenerator.writeStringField("filename", object.getFilename());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
