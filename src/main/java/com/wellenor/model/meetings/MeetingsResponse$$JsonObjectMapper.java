/*
 * Reads and writes MeetingsResponse's JSON with Jackson's streaming parser and generator, and
 * hands each "data" entry to the LoganSquare mapper of Meeting. parse walks one object field by
 * field and passes each value to parseField. parseField fills kind and data and leaves every other
 * field for parse to skip. Once the object ends, initData makes sure there is a list. serialize
 * writes the same two fields back and leaves out null ones.
 */
package com.wellenor.model.meetings;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MeetingsResponse$$JsonObjectMapper extends JsonMapper<MeetingsResponse> {
  /**
   * Looked up once when the class loads and shared by every parse and serialize call.
   */
  private static final JsonMapper<Meeting> MEETING_MAPPER = LoganSquare.mapperFor(Meeting.class);

  @Override
  public MeetingsResponse parse(JsonParser jsonParser) throws IOException {
    MeetingsResponse instance = new MeetingsResponse();
    // A fresh parser has no current token yet, so it is advanced once. A parser already on a
    // value, as when this object is nested in a larger document, is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // A non-object value is skipped as a whole and yields null.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips an object or array value that parseField did not read, such as an unknown field's.
      // After a list, parseField already stands on END_ARRAY, so nothing more is skipped.
      jsonParser.skipChildren();
    }
    // After the loop, so a missing or non-array data becomes an empty list.
    instance.initData();
    return instance;
  }

  @Override
  public void parseField(MeetingsResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      ArrayList<Meeting> collection1 = null;
      // Any other value, such as null or an object, leaves collection1 null, and data is set to
      // null for now.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        collection1 = new ArrayList<Meeting>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Meeting value1 = MEETING_MAPPER.parse(jsonParser);
          // Entries that are not objects are dropped, so every held meeting is non-null.
          if (value1 != null) {
            collection1.add(value1);
          }
        }
      }
      instance.setData(collection1);
    } else if ("kind".equals(fieldName)) {
      // Returns null for a JSON null, object or array. A number or boolean becomes its text, so
      // "kind": 5 gives "5".
      instance.setKind(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(MeetingsResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields into an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<Meeting> list1 = object.getData();
    // An empty list is still written, as "data": []. Only a null list is left out.
    if (list1 != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (Meeting item1 : list1) {
        if (item1 != null) {
          MEETING_MAPPER.serialize(item1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getKind() != null) {
      jsonGenerator.writeStringField("kind", object.getKind());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
