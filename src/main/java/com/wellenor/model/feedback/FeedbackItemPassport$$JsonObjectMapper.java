package com.wellenor.model.feedback;

import com.bluelinelabs.logansquare.JsonMapper;

import m3.d_2;
import m3.g_2;
import m3.j_2;

/**
 * Has no parent mapper, so keys other than the five listed are skipped silently.
 */
public final class FeedbackItemPassport$$JsonObjectMapper extends JsonMapper<FeedbackItemPassport> {


  @Override
  public FeedbackItemPassport parse(g_2 jsonParser) {
    FeedbackItemPassport instance = new FeedbackItemPassport();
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
    // finishParsing rewrites topicName and timestamp, so serialize later writes the display
    // values, not what the server sent.
    instance.finishParsing();
    return instance;
  }

  @Override
  public void parseField(FeedbackItemPassport instance, String fieldName, g_2 jsonParser) {
    if ("timestamp".equals(fieldName)) {
      instance.timestamp = jsonParser.J0(null);
    } else if ("email".equals(fieldName)) {
      instance.email = jsonParser.J0(null);
    } else if ("message".equals(fieldName)) {
      instance.message = jsonParser.J0(null);
    } else if ("authorName".equals(fieldName)) {
      instance.authorName = jsonParser.J0(null);
    } else if ("topicName".equals(fieldName)) {
      instance.topicName = jsonParser.J0(null);
    }
  }

  @Override
  public void serialize(FeedbackItemPassport object, d_2 jsonGenerator, boolean writeStartAndEnd) {
    if (writeStartAndEnd) {
      jsonGenerator.M0();
    }
    // Null fields are omitted.
    if (object.getTimestamp() != null) {
      jsonGenerator.O0("timestamp", object.getTimestamp());
    }
    if (object.getEmail() != null) {
      jsonGenerator.O0("email", object.getEmail());
    }
    if (object.getMessage() != null) {
      jsonGenerator.O0("message", object.getMessage());
    }
    if (object.getAuthorName() != null) {
      jsonGenerator.O0("authorName", object.getAuthorName());
    }
    if (object.getTopicName() != null) {
      jsonGenerator.O0("topicName", object.getTopicName());
    }

    if (writeStartAndEnd) {
      jsonGenerator.R();
    }
  }
}
