/*
 * Converts a child record between JSON and ChildInfo, using snake_case keys such as child_id and
 * class_year. parse hands each field to parseField, then calls onParseComplete once the whole
 * object is read, so the derived name strings are built from the final surname and firstname.
 * serialize always writes both numeric ids and writes each string only when it is non-null. The
 * derived names are never written.
 */
package com.wellenor.model.bars_auth;

import com.bluelinelabs.logansquare.JsonMapper;
import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class ChildInfo$$JsonObjectMapper extends JsonMapper<ChildInfo> {
  @Override
  public ChildInfo parse(JsonParser jsonParser) throws IOException {
    ChildInfo instance = new ChildInfo();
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
    // This runs after the loop rather than once per field, because the names need both surname and
    // firstname, whichever order they arrive in. It does not run when parse returns null for
    // non-object input.
    instance.onParseComplete();
    return instance;
  }

  @Override
  public void parseField(ChildInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("card_id".equals(fieldName)) {
      instance.setCardId(jsonParser.getValueAsString(null));
    } else if ("class_year".equals(fieldName)) {
      instance.classYear = jsonParser.getValueAsString(null);
    } else if ("firstname".equals(fieldName)) {
      instance.firstname = jsonParser.getValueAsString(null);
    } else if ("child_id".equals(fieldName)) {
      // child_id and child_person_id fall back to 0 when the JSON value is null or not a number.
      instance.childId = jsonParser.getValueAsLong();
    } else if ("child_person_id".equals(fieldName)) {
      instance.childPersonId = jsonParser.getValueAsLong();
    } else if ("school".equals(fieldName)) {
      instance.school = jsonParser.getValueAsString(null);
    } else if ("surname".equals(fieldName)) {
      instance.surname = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ChildInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getCardId() != null) {
      jsonGenerator.writeStringField("card_id", object.getCardId());
    }
    if (object.getClassYear() != null) {
      jsonGenerator.writeStringField("class_year", object.getClassYear());
    }
    if (object.getFirstname() != null) {
      jsonGenerator.writeStringField("firstname", object.getFirstname());
    }
    // The ids are written even when they are 0, so a record that had no ids is written back with
    // explicit zeros.
    jsonGenerator.writeNumberField("child_id", object.getChildId());
    jsonGenerator.writeNumberField("child_person_id", object.getChildPersonId());
    if (object.getSchool() != null) {
      jsonGenerator.writeStringField("school", object.getSchool());
    }
    if (object.getSurname() != null) {
      jsonGenerator.writeStringField("surname", object.getSurname());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
