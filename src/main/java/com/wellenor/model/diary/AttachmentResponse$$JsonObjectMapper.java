/*
 * Reads and writes AttachmentResponse as JSON, delegating each element of the "data" array to the
 * Attachment mapper held in a static field. parse loops over the object's keys, and parseField
 * fills data and success. serialize writes data only when it is non-null, but it always writes
 * success.
 */
package com.wellenor.model.diary;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class AttachmentResponse$$JsonObjectMapper extends JsonMapper<AttachmentResponse> {
  /**
   * Looked up once when the class loads and shared by parse and serialize.
   */
  private static final JsonMapper<Attachment> COM_EDUCATION72_MODEL_DIARY_ATTACHMENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(Attachment.class);

  @Override
  public AttachmentResponse parse(JsonParser jsonParser) throws IOException {
    AttachmentResponse instance = new AttachmentResponse();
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
  public void parseField(AttachmentResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      ArrayList<Attachment> collection1 = null;
      // Only an array is read; "data": null or a scalar leaves data null rather than an empty
      // list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        collection1 = new ArrayList<Attachment>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Attachment value1;
          // A null element comes back as null from the Attachment mapper and is kept, so "data":
          // [null, {...}] gives a two-item list whose first entry is null.
          value1 = COM_EDUCATION72_MODEL_DIARY_ATTACHMENT__JSONOBJECTMAPPER.parse(jsonParser);
          
          collection1.add(value1);
        }
      }
      instance.data = collection1;
    } else if ("success".equals(fieldName)) {
      instance.success = jsonParser.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(AttachmentResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<Attachment> list1 = object.getData();
    if (list1 != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (Attachment item1 : list1) {
        // Null entries are dropped, so the list above is written back as a one-element array.
        if (item1 != null) {
          COM_EDUCATION72_MODEL_DIARY_ATTACHMENT__JSONOBJECTMAPPER.serialize(item1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // success is a primitive, so it is written even when the input had no such key, as false.
    jsonGenerator.writeBooleanField("success", object.getSuccess());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
