package com.wellenor.model.feedback;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import m3.d_2;
import m3.f_2;
import m3.g_2;
import m3.j_2;

/**
 * Unmatched keys are handed to the FeedbackStatusModel mapper, which ignores them.
 */
public final class FeedbackHistoryItem$$JsonObjectMapper extends JsonMapper<FeedbackHistoryItem> {
    private static final JsonMapper<FeedbackStatusModel> parentObjectMapper = LoganSquare.mapperFor(FeedbackStatusModel.class);

  @Override
  public FeedbackHistoryItem parse(g_2 jsonParser) throws f_2 {
    FeedbackHistoryItem instance = new FeedbackHistoryItem();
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
    // Called once all keys are in, so statusId is final before it indexes statusNames.
    instance.finishParsing();
    return instance;
  }

  @Override
  public void parseField(FeedbackHistoryItem instance, String fieldName, g_2 jsonParser) throws f_2 {
    if ("attachmentName".equals(fieldName)) {
      instance.attachmentName = jsonParser.J0(null);
    } else if ("attachmentUrl".equals(fieldName)) {
      instance.attachmentUrl = jsonParser.J0(null);
    } else if ("commentText".equals(fieldName)) {
      instance.commentText = jsonParser.J0(null);
    } else if ("creationDate".equals(fieldName)) {
      instance.creationDate = jsonParser.J0(null);
    } else if ("statusID".equals(fieldName)) {
      instance.statusId = jsonParser.F0();
    } else if ("userName".equals(fieldName)) {
      instance.userName = jsonParser.J0(null);
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(FeedbackHistoryItem object, d_2 jsonGenerator, boolean writeStartAndEnd) {
    if (writeStartAndEnd) {
      jsonGenerator.M0();
    }
    // Null strings are omitted. statusID below is written unconditionally.
    if (object.getAttachmentName() != null) {
      jsonGenerator.O0("attachmentName", object.getAttachmentName());
    }
    if (object.getAttachmentUrl() != null) {
      jsonGenerator.O0("attachmentUrl", object.getAttachmentUrl());
    }
    if (object.getCommentText() != null) {
      jsonGenerator.O0("commentText", object.getCommentText());
    }
    if (object.getCreationDate() != null) {
      jsonGenerator.O0("creationDate", object.getCreationDate());
    }
    // status is not written; a reader rebuilds it from statusID.
    jsonGenerator.F0("statusID", object.getStatusId());
    if (object.getUserName() != null) {
      jsonGenerator.O0("userName", object.getUserName());
    }

    // With false, the parent writes neither braces nor fields.
    parentObjectMapper.serialize(object, jsonGenerator, false);

    if (writeStartAndEnd) {
      jsonGenerator.R();
    }
  }
}
