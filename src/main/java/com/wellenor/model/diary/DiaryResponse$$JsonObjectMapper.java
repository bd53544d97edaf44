/*
 * Reads and writes DiaryResponse as JSON, passing each element of the "lessons" array to the
 * DiaryLesson mapper held in a static field. parse walks the object's keys, and parseField fills
 * kind and lessons. serialize writes kind when present and then the lessons array.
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

public final class DiaryResponse$$JsonObjectMapper extends JsonMapper<DiaryResponse> {
  /**
   * Shared by parse and serialize; each lesson it parses has already had its homework resolved.
   */
  private static final JsonMapper<DiaryLesson> COM_EDUCATION72_MODEL_DIARY_DIARYLESSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(DiaryLesson.class);

  @Override
  public DiaryResponse parse(JsonParser jsonParser) throws IOException {
    DiaryResponse instance = new DiaryResponse();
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
  public void parseField(DiaryResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("kind".equals(fieldName)) {
      instance.kind = jsonParser.getValueAsString(null);
    } else if ("lessons".equals(fieldName)) {
      ArrayList<DiaryLesson> collection1 = null;
      // A null or scalar "lessons" value leaves the field null, while [] gives an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        collection1 = new ArrayList<DiaryLesson>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          DiaryLesson value1;
          // A null element yields a null entry in the list.
          value1 = COM_EDUCATION72_MODEL_DIARY_DIARYLESSON__JSONOBJECTMAPPER.parse(jsonParser);
          
          collection1.add(value1);
        }
      }
      instance.lessons = collection1;
    }
  }

  @Override
  public void serialize(DiaryResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getKind() != null) {
      jsonGenerator.writeStringField("kind", object.getKind());
    }
    // getLessons never returns null, so the "lessons" array is always written, empty when the
    // field was null. A response parsed without the key comes back out with "lessons": [].
    List<DiaryLesson> list1 = object.getLessons();
    if (list1 != null) {
      jsonGenerator.writeFieldName("lessons");
      jsonGenerator.writeStartArray();
      for (DiaryLesson item1 : list1) {
        if (item1 != null) {
          COM_EDUCATION72_MODEL_DIARY_DIARYLESSON__JSONOBJECTMAPPER.serialize(item1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
