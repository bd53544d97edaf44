package com.wellenor.model.feedback;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import m3.d_2;
import m3.f_2;
import m3.g_2;
import m3.j_2;

/**
 * Maps FeedbackListItem. Unmatched keys go to the FeedbackStatusModel mapper, which ignores them.
 */
public final class FeedbackListItem$$JsonObjectMapper extends JsonMapper<FeedbackListItem> {
    private static final JsonMapper<FeedbackStatusModel> parentObjectMapper = LoganSquare.mapperFor(FeedbackStatusModel.class);

  @Override
  public FeedbackListItem parse(g_2 jsonParser) throws f_2 {
    FeedbackListItem instance = new FeedbackListItem();
    if (jsonParser.Q() == null) {
      jsonParser.L0();
    }
    // Non-object input returns null.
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
    // Runs after all keys are read, so statusId is final.
    instance.finishParsing();
    return instance;
  }

  @Override
  public void parseField(FeedbackListItem instance, String fieldName, g_2 jsonParser) throws f_2 {
    if ("creationDate".equals(fieldName)) {
      instance.creationDate = jsonParser.J0(null);
    } else if ("feedbackID".equals(fieldName)) {
      // feedbackID and statusID are ints, so a missing key leaves 0.
      instance.feedbackId = jsonParser.F0();
    } else if ("modificationDate".equals(fieldName)) {
      instance.modificationDate = jsonParser.J0(null);
    } else if ("questionText".equals(fieldName)) {
      instance.questionText = jsonParser.J0(null);
    } else if ("rubricName".equals(fieldName)) {
      instance.rubricName = jsonParser.J0(null);
    } else if ("statusID".equals(fieldName)) {
      instance.statusId = jsonParser.F0();
    } else if ("topicText".equals(fieldName)) {
      instance.topicText = jsonParser.J0(null);
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(FeedbackListItem object, d_2 jsonGenerator, boolean writeStartAndEnd) {
    if (writeStartAndEnd) {
      jsonGenerator.M0();
    }
    if (object.getCreationDate() != null) {
      jsonGenerator.O0("creationDate", object.getCreationDate());
    }
    // Ints are always written, even 0. Strings are written only when non-null.
    jsonGenerator.F0("feedbackID", object.getFeedbackId());
    if (object.getModificationDate() != null) {
      jsonGenerator.O0("modificationDate", object.getModificationDate());
    }
    if (object.getQuestionText() != null) {
      jsonGenerator.O0("questionText", object.getQuestionText());
    }
    if (object.getRubricName() != null) {
      jsonGenerator.O0("rubricName", object.getRubricName());
    }
    jsonGenerator.F0("statusID", object.getStatusId());
    if (object.getTopicText() != null) {
      jsonGenerator.O0("topicText", object.getTopicText());
    }

    // status is never serialized, and the parent writes nothing when given false.
    parentObjectMapper.serialize(object, jsonGenerator, false);

    if (writeStartAndEnd) {
      jsonGenerator.R();
    }
  }
}
