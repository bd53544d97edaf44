package com.wellenor.model.feedback;

import com.bluelinelabs.logansquare.JsonMapper;

import m3.d_2;
import m3.g_2;
import m3.j_2;

/**
 * No parent mapper and no finishParsing call. Unmatched keys are skipped.
 */
public final class FeedbackRubric$$JsonObjectMapper extends JsonMapper<FeedbackRubric> {


  @Override
  public FeedbackRubric parse(g_2 jsonParser) {
    FeedbackRubric instance = new FeedbackRubric();
    if (jsonParser.Q() == null) {
      jsonParser.L0();
    }
    // Non-object input gives null.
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

  @Override
  public void parseField(FeedbackRubric instance, String fieldName, g_2 jsonParser) {
    if ("rubricID".equals(fieldName)) {
      instance.rubricId = jsonParser.F0();
    } else if ("rubricName".equals(fieldName)) {
      instance.rubricName = jsonParser.J0(null);
    }
  }

  @Override
  public void serialize(FeedbackRubric object, d_2 jsonGenerator, boolean writeStartAndEnd) {
    if (writeStartAndEnd) {
      jsonGenerator.M0();
    }
    // rubricID is always written, 0 included. rubricName is written only when non-null.
    jsonGenerator.F0("rubricID", object.getRubricId());
    if (object.getRubricName() != null) {
      jsonGenerator.O0("rubricName", object.getRubricName());
    }

    if (writeStartAndEnd) {
      jsonGenerator.R();
    }
  }
}
