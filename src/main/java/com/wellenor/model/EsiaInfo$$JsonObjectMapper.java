/*
 * LoganSquare mapper that reads an EsiaInfo record from a JSON object and writes it back with the
 * same keys. Two keys differ from the accessor names: "esia" goes to setEsiaLinked and "id" goes
 * to setUserId. The session value has no key here, so it is neither read nor written.
 */
package com.wellenor.model;

import com.bluelinelabs.logansquare.JsonMapper;
import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class EsiaInfo$$JsonObjectMapper extends JsonMapper<EsiaInfo> {
  @Override
  public EsiaInfo parse(JsonParser jsonParser) throws IOException {
    EsiaInfo instance = new EsiaInfo();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A missing or non-object value is skipped and returns null, so callers must handle a null
    // result.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the field name to its value before parseField reads it. skipChildren afterwards
      // steps over nested values that no setter consumed, such as an object under an unknown key.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(EsiaInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("active".equals(fieldName)) {
      // Jackson's getValueAsBoolean and getValueAsInt fall back to false and 0 when a value cannot
      // be converted, so a JSON null or a wrong type leaves these flags and ids at their defaults.
      instance.setActive(jsonParser.getValueAsBoolean());
    }
    else if ("birthDay".equals(fieldName)) {
      // Dates such as birthDay and lastLogin stay as the raw strings from the JSON; no date
      // parsing happens here.
      instance.setBirthDay(jsonParser.getValueAsString(null));
    }
    else if ("esia".equals(fieldName)) {
      instance.setEsiaLinked(jsonParser.getValueAsBoolean());
    }
    else if ("esiaEmail".equals(fieldName)) {
      instance.setEsiaEmail(jsonParser.getValueAsString(null));
    }
    else if ("esiaId".equals(fieldName)) {
      // Numeric strings such as "42" are converted, so esiaId and id accept either a number or its
      // text.
      instance.setEsiaId(jsonParser.getValueAsInt());
    }
    else if ("esiaPhoneNumber".equals(fieldName)) {
      instance.setEsiaPhoneNumber(jsonParser.getValueAsString(null));
    }
    else if ("esiaRefreshToken".equals(fieldName)) {
      instance.setEsiaRefreshToken(jsonParser.getValueAsString(null));
    }
    else if ("esiaSnils".equals(fieldName)) {
      instance.setEsiaSnils(jsonParser.getValueAsString(null));
    }
    else if ("fatherName".equals(fieldName)) {
      instance.setFatherName(jsonParser.getValueAsString(null));
    }
    else if ("firstName".equals(fieldName)) {
      instance.setFirstName(jsonParser.getValueAsString(null));
    }
    else if ("id".equals(fieldName)) {
      instance.setUserId(jsonParser.getValueAsInt());
    }
    else if ("lastLogin".equals(fieldName)) {
      instance.setLastLogin(jsonParser.getValueAsString(null));
    }
    else if ("lastName".equals(fieldName)) {
      instance.setLastName(jsonParser.getValueAsString(null));
    }
    else if ("merged".equals(fieldName)) {
      instance.setMerged(jsonParser.getValueAsBoolean());
    }
    else if ("phoneNumber".equals(fieldName)) {
      instance.setPhoneNumber(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(EsiaInfo object, JsonGenerator jsonGenerator,
      boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // The booleans and ints are primitives and are always written, false and 0 included. String
    // fields appear only when non-null, so a parsed record written back drops keys that were null
    // or missing.
    jsonGenerator.writeBooleanField("active", object.isActive());
    if (object.getBirthDay() != null) {
      jsonGenerator.writeStringField("birthDay", object.getBirthDay());
    }
    jsonGenerator.writeBooleanField("esia", object.isEsiaLinked());
    if (object.getEsiaEmail() != null) {
      jsonGenerator.writeStringField("esiaEmail", object.getEsiaEmail());
    }
    jsonGenerator.writeNumberField("esiaId", object.getEsiaId());
    if (object.getEsiaPhoneNumber() != null) {
      jsonGenerator.writeStringField("esiaPhoneNumber", object.getEsiaPhoneNumber());
    }
    if (object.getEsiaRefreshToken() != null) {
      jsonGenerator.writeStringField("esiaRefreshToken", object.getEsiaRefreshToken());
    }
    if (object.getEsiaSnils() != null) {
      jsonGenerator.writeStringField("esiaSnils", object.getEsiaSnils());
    }
    if (object.getFatherName() != null) {
      jsonGenerator.writeStringField("fatherName", object.getFatherName());
    }
    if (object.getFirstName() != null) {
      jsonGenerator.writeStringField("firstName", object.getFirstName());
    }
    jsonGenerator.writeNumberField("id", object.getUserId());
    if (object.getLastLogin() != null) {
      jsonGenerator.writeStringField("lastLogin", object.getLastLogin());
    }
    if (object.getLastName() != null) {
      jsonGenerator.writeStringField("lastName", object.getLastName());
    }
    jsonGenerator.writeBooleanField("merged", object.isMerged());
    if (object.getPhoneNumber() != null) {
      jsonGenerator.writeStringField("phoneNumber", object.getPhoneNumber());
    }
    // Closed only when this call opened the object.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
