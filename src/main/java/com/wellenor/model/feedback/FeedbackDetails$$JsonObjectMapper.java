package com.wellenor.model.feedback;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import m3.d_2;
import m3.f_2;
import m3.g_2;
import m3.j_2;

/**
 * Reads and writes FeedbackDetails. Keys it does not match go to the FeedbackStatusModel mapper,
 * whose parseField ignores them.
 */
public final class FeedbackDetails$$JsonObjectMapper extends JsonMapper<FeedbackDetails> {
    private static final JsonMapper<FeedbackStatusModel> parentObjectMapper = LoganSquare.mapperFor(FeedbackStatusModel.class);

  @Override
  public FeedbackDetails parse(g_2 jsonParser) throws f_2 {
    FeedbackDetails instance = new FeedbackDetails();
    if (jsonParser.Q() == null) {
      jsonParser.L0();
    }
    // Input that is not a JSON object gives null rather than an empty instance.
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
    // Runs after every key is read, so the status lookup and the attachment fallback see final
    // values whatever the key order.
    instance.finishParsing();
    return instance;
  }

  @Override
  public void parseField(FeedbackDetails instance, String fieldName, g_2 jsonParser) throws f_2 {
    if ("answer".equals(fieldName)) {
      instance.answer = jsonParser.J0(null);
    } else if ("attachmentName".equals(fieldName)) {
      instance.attachmentName = jsonParser.J0(null);
    } else if ("attachmentUrl".equals(fieldName)) {
      instance.attachmentUrl = jsonParser.J0(null);
    } else if ("creationDate".equals(fieldName)) {
      instance.creationDate = jsonParser.J0(null);
    } else if ("questionText".equals(fieldName)) {
      instance.questionText = jsonParser.J0(null);
    } else if ("rubricName".equals(fieldName)) {
      instance.rubricName = jsonParser.J0(null);
    } else if ("statusID".equals(fieldName)) {
      instance.statusId = jsonParser.F0();
    } else if ("topicText".equals(fieldName)) {
      instance.topicText = jsonParser.J0(null);
    } else {
      // Unmatched keys end up ignored.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(FeedbackDetails object, d_2 jsonGenerator, boolean writeStartAndEnd) {
    if (writeStartAndEnd) {
      jsonGenerator.M0();
    }
    // Null strings are left out rather than written as JSON null.
    if (object.getAnswer() != null) {
      jsonGenerator.O0("answer", object.getAnswer());
    }
    if (object.getAttachmentName() != null) {
      jsonGenerator.O0("attachmentName", object.getAttachmentName());
    }
    if (object.getAttachmentUrl() != null) {
      jsonGenerator.O0("attachmentUrl", object.getAttachmentUrl());
    }
    if (object.getCreationDate() != null) {
      jsonGenerator.O0("creationDate", object.getCreationDate());
    }
    if (object.getQuestionText() != null) {
      jsonGenerator.O0("questionText", object.getQuestionText());
    }
    if (object.getRubricName() != null) {
      jsonGenerator.O0("rubricName", object.getRubricName());
    }
    // statusID is always written, even 0. status itself is never written and is rebuilt from
    // statusID on parse.
    jsonGenerator.F0("statusID", object.getStatusId());
    if (object.getTopicText() != null) {
      jsonGenerator.O0("topicText", object.getTopicText());
    }

    // Passing false means the parent adds no braces, and it writes no fields of its own.
    parentObjectMapper.serialize(object, jsonGenerator, false);

    if (writeStartAndEnd) {
      jsonGenerator.R();
    }
  }
}
