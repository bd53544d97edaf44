package com.wellenor.model.bars_auth;

import com.bluelinelabs.logansquare.JsonMapper;

import m3.d_2;
import m3.g_2;
import m3.j_2;

public final class ChildInfo$$JsonObjectMapper extends JsonMapper<ChildInfo> {
  @Override
  public ChildInfo parse(g_2 jsonParser) {
    ChildInfo instance = new ChildInfo();
    if (jsonParser.Q() == null) {
      jsonParser.L0();
    }
    if (jsonParser.Q() != j_2.START_OBJECT) {
      jsonParser.M0();
      // A null return skips onParseComplete, so no derived names are built.
      return null;
    }
    while (jsonParser.L0() != j_2.END_OBJECT) {
      String fieldName = jsonParser.I();
      jsonParser.L0();
      parseField(instance, fieldName, jsonParser);
      jsonParser.M0();
    }
    // Must come after the loop so the derived names see every field, in whatever order they
    // arrived.
    instance.onParseComplete();
    return instance;
  }

  @Override
  public void parseField(ChildInfo instance, String fieldName, g_2 jsonParser) {
    if ("card_id".equals(fieldName)) {
      instance.setCardId(jsonParser.J0(null));
    } else if ("class_year".equals(fieldName)) {
      instance.classYear = jsonParser.J0(null);
    } else if ("firstname".equals(fieldName)) {
      instance.firstname = jsonParser.J0(null);
    } else if ("child_id".equals(fieldName)) {
      instance.childId = jsonParser.H0();
    } else if ("child_person_id".equals(fieldName)) {
      instance.childPersonId = jsonParser.H0();
    } else if ("school".equals(fieldName)) {
      instance.school = jsonParser.J0(null);
    } else if ("surname".equals(fieldName)) {
      instance.surname = jsonParser.J0(null);
    }
  }

  @Override
  public void serialize(ChildInfo object, d_2 jsonGenerator, boolean writeStartAndEnd) {
    if (writeStartAndEnd) {
      jsonGenerator.M0();
    }
    // The derived name fields are not written. They are rebuilt only when the object is parsed
    // again.
    if (object.getCardId() != null) {
      jsonGenerator.O0("card_id", object.getCardId());
    }
    if (object.getClassYear() != null) {
      jsonGenerator.O0("class_year", object.getClassYear());
    }
    if (object.getFirstname() != null) {
      jsonGenerator.O0("firstname", object.getFirstname());
    }
    // Both ids are primitive and always written, as 0 when they were absent from the input.
    jsonGenerator.G0("child_id", object.getChildId());
    jsonGenerator.G0("child_person_id", object.getChildPersonId());
    if (object.getSchool() != null) {
      jsonGenerator.O0("school", object.getSchool());
    }
    if (object.getSurname() != null) {
      jsonGenerator.O0("surname", object.getSurname());
    }
    if (writeStartAndEnd) {
      jsonGenerator.R();
    }
  }
}
