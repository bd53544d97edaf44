/*
 * Reads and writes DiaryLesson as JSON for LoganSquare with Jackson's streaming API. parse steps
 * through the object's keys and parseField fills each known field. Once the closing brace is
 * reached, resolveHomework runs so the derived homework text or list is ready before the instance
 * is returned. Strings become String fields and arrays become lists, with nested arrays becoming
 * lists of lists. Values without a fixed shape (homework, lesson entries, mark cells) go through
 * the generic Object mapper. serialize writes the same keys back, skipping null fields and null
 * list entries.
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

public final class DiaryLesson$$JsonObjectMapper extends JsonMapper<DiaryLesson> {
  /**
   * Generic mapper for values whose JSON shape isn't fixed, shared by parse and serialize for
   * homework, lesson and marks.
   */
  private static final JsonMapper<Object> COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_OBJECTMAPPER = LoganSquare.mapperFor(Object.class);

  @Override
  public DiaryLesson parse(JsonParser jsonParser) throws IOException {
    DiaryLesson instance = new DiaryLesson();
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
    // Must follow the loop, because homework is only final once every key has been read.
    // homeworkText and homeworkList are set only by resolveHomework, so a lesson that never went
    // through parse has neither.
    instance.resolveHomework();
    return instance;
  }

  @Override
  public void parseField(DiaryLesson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("attendance".equals(fieldName)) {
      ArrayList<String> collection1 = null;
      // A non-array value such as null leaves attendance null, and getAttendanceFirst and
      // getAttendanceSecond then return "".
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        collection1 = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          String value1;
          value1 = jsonParser.getValueAsString(null);
          
          collection1.add(value1);
        }
      }
      instance.attendance = collection1;
    } else if ("comment".equals(fieldName)) {
      instance.comment = jsonParser.getValueAsString(null);
    } else if ("date".equals(fieldName)) {
      instance.date = jsonParser.getValueAsString(null);
    } else if ("discipline".equals(fieldName)) {
      instance.discipline = jsonParser.getValueAsString(null);
    } else if ("homework".equals(fieldName)) {
      // homework is kept in whatever form the JSON gave, text or array, and resolveHomework later
      // decides which it is.
      instance.homework = COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_OBJECTMAPPER.parse(jsonParser);
    } else if ("individualhomework".equals(fieldName)) {
      ArrayList<List<String>> collection1 = null;
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        collection1 = new ArrayList<List<String>>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          List<String> value1;
          ArrayList<String> collection2 = null;
          // An inner value that isn't an array adds a null row. [["Essay","hw/e.pdf"], "x"]
          // becomes [[Essay, hw/e.pdf], null], and getIndividualHomeworkAttachments later skips
          // the null row when the Attachment constructor throws.
          if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
            collection2 = new ArrayList<String>();
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
              String value2;
              value2 = jsonParser.getValueAsString(null);
              
              collection2.add(value2);
            }
          }
          value1 = collection2;
          collection1.add(value1);
        }
      }
      instance.individualHomework = collection1;
    } else if ("lesson".equals(fieldName)) {
      ArrayList<Object> collection1 = null;
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        collection1 = new ArrayList<Object>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Object value1;
          // Each entry goes through the generic mapper; DiaryLesson reads index 0 as the id, 1 as
          // the time, 2 as the date and 3 as the type.
          value1 = COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_OBJECTMAPPER.parse(jsonParser);
          
          collection1.add(value1);
        }
      }
      instance.lesson = collection1;
    } else if ("marks".equals(fieldName)) {
      ArrayList<List<Object>> collection1 = null;
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        collection1 = new ArrayList<List<Object>>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          List<Object> value1;
          ArrayList<Object> collection2 = null;
          // Same row rule as individualhomework: a non-array row becomes null, which the mark
          // accessors turn into "" or an empty list.
          if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
            collection2 = new ArrayList<Object>();
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
              Object value2;
              value2 = COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_OBJECTMAPPER.parse(jsonParser);
              
              collection2.add(value2);
            }
          }
          value1 = collection2;
          collection1.add(value1);
        }
      }
      instance.marks = collection1;
    } else if ("remark".equals(fieldName)) {
      instance.remark = jsonParser.getValueAsString(null);
    } else if ("room".equals(fieldName)) {
      instance.room = jsonParser.getValueAsString(null);
    } else if ("subject".equals(fieldName)) {
      instance.subject = jsonParser.getValueAsString(null);
    } else if ("teacher".equals(fieldName)) {
      instance.teacher = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(DiaryLesson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<String> list1 = object.getAttendance();
    if (list1 != null) {
      jsonGenerator.writeFieldName("attendance");
      jsonGenerator.writeStartArray();
      for (String item1 : list1) {
        if (item1 != null) {
          jsonGenerator.writeString(item1);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getComment() != null) {
      jsonGenerator.writeStringField("comment", object.getComment());
    }
    if (object.getDate() != null) {
      jsonGenerator.writeStringField("date", object.getDate());
    }
    if (object.getDiscipline() != null) {
      jsonGenerator.writeStringField("discipline", object.getDiscipline());
    }
    // The raw homework value is written back, not homeworkText or homeworkList, so parsing the
    // output restores the same shape.
    Object object1 = object.homework;
    if (object1 != null) {
      jsonGenerator.writeFieldName("homework");
      COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_OBJECTMAPPER.serialize(object1, jsonGenerator, true);
    }
    List<List<String>> list2 = object.individualHomework;
    if (list2 != null) {
      jsonGenerator.writeFieldName("individualhomework");
      jsonGenerator.writeStartArray();
      for (List<String> item1 : list2) {
        if (item1 != null) {
          jsonGenerator.writeStartArray();
          // Null strings inside a row are dropped, so [null, "hw/e.pdf"] is written as
          // ["hw/e.pdf"], which then has too few items to become an Attachment.
          for (String item2 : item1) {
            if (item2 != null) {
              jsonGenerator.writeString(item2);
            }
          }
          jsonGenerator.writeEndArray();
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<Object> list3 = object.lesson;
    if (list3 != null) {
      jsonGenerator.writeFieldName("lesson");
      jsonGenerator.writeStartArray();
      for (Object item1 : list3) {
        if (item1 != null) {
          COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_OBJECTMAPPER.serialize(item1, jsonGenerator, false);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<List<Object>> list4 = object.marks;
    if (list4 != null) {
      jsonGenerator.writeFieldName("marks");
      jsonGenerator.writeStartArray();
      for (List<Object> item1 : list4) {
        if (item1 != null) {
          jsonGenerator.writeStartArray();
          for (Object item2 : item1) {
            if (item2 != null) {
              COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_OBJECTMAPPER.serialize(item2, jsonGenerator, false);
            }
          }
          jsonGenerator.writeEndArray();
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getRemark() != null) {
      jsonGenerator.writeStringField("remark", object.getRemark());
    }
    if (object.getRoom() != null) {
      jsonGenerator.writeStringField("room", object.getRoom());
    }
    if (object.getSubject() != null) {
      jsonGenerator.writeStringField("subject", object.getSubject());
    }
    if (object.getTeacher() != null) {
      jsonGenerator.writeStringField("teacher", object.getTeacher());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
