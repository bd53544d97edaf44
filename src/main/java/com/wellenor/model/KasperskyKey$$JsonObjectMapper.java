package com.wellenor.model;

import com.bluelinelabs.logansquare.JsonMapper;

import m3.d_2;
import m3.g_2;
import m3.j_2;

public final class KasperskyKey$$JsonObjectMapper extends JsonMapper<KasperskyKey> {
  /**
   * Returns null, not an empty instance, when the input is not a JSON object.
   */
  @Override
  public KasperskyKey parse(g_2 jsonParser) {
    KasperskyKey instance = new KasperskyKey();
    if (jsonParser.Q() == null) {
      jsonParser.L0();
    }
    if (jsonParser.Q() != j_2.START_OBJECT) {
      jsonParser.M0();
      return null;
    }
    // Reads name/value pairs until END_OBJECT and hands each value to parseField.
    while (jsonParser.L0() != j_2.END_OBJECT) {
      String fieldName = jsonParser.I();
      jsonParser.L0();
      parseField(instance, fieldName, jsonParser);
      jsonParser.M0();
    }
    return instance;
  }

  @Override
  public void parseField(KasperskyKey instance, String fieldName, g_2 jsonParser) {
    // Names match exactly and case-sensitively. Unknown names leave the instance unchanged.
    if ("downloadlink".equals(fieldName)) {
      instance.downloadLink = jsonParser.J0(null);
    } else if ("key".equals(fieldName)) {
      instance.setKey(jsonParser.J0(null));
    }
  }

  @Override
  public void serialize(KasperskyKey object, d_2 jsonGenerator, boolean writeStartAndEnd) {
    // Passing false lets a caller write these fields into an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.M0();
    }
    // Null fields are left out of the output rather than written as JSON null.
    if (object.getDownloadLink() != null) {
      jsonGenerator.O0("downloadlink", object.getDownloadLink());
    }
    if (object.getKey() != null) {
      jsonGenerator.O0("key", object.getKey());
    }
    if (writeStartAndEnd) {
      jsonGenerator.R();
    }
  }
}
