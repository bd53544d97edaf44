package com.wellenor.model.feedback;

import com.bluelinelabs.logansquare.JsonMapper;

import m3.d_2;
import m3.g_2;
import m3.j_2;

/**
 * Base mapper that reads and writes no fields. Subclass mappers route unmatched keys here.
 */
public final class FeedbackStatusModel$$JsonObjectMapper extends JsonMapper<FeedbackStatusModel> {


  @Override
  public FeedbackStatusModel parse(g_2 jsonParser) {
    FeedbackStatusModel instance = new FeedbackStatusModel();
    if (jsonParser.Q() == null) {
      jsonParser.L0();
    }
    if (jsonParser.Q() != j_2.START_OBJECT) {
      jsonParser.M0();
      return null;
    }
    while (jsonParser.L0() != j_2.END_OBJECT) {
      String fieldName = jsonParser.I();
      jsonParser.L0();
      parseField(instance, fieldName, jsonParser);
      jsonParser.M0();
    }
    return instance;
  }

  /**
   * Empty, so every key passed in is ignored.
   */
  @Override
  public void parseField(FeedbackStatusModel instance, String fieldName, g_2 jsonParser) {
  }

  @Override
  public void serialize(FeedbackStatusModel object, d_2 jsonGenerator, boolean writeStartAndEnd) {
    // Writes only braces, and only when writeStartAndEnd is true. Subclass mappers pass false.
    if (writeStartAndEnd) {
      jsonGenerator.M0();
    }

    if (writeStartAndEnd) {
      jsonGenerator.R();
    }
  }
}
