/*
 * Reads and writes the JSON form of FeedbackHistoryItem using Jackson's streaming API under
 * LoganSquare's JsonMapper. parse feeds each key of one object to parseField and ends with
 * finishParsing, which needs statusID and both attachment fields to be set already. Unmatched keys
 * fall through to the FeedbackStatusModel mapper, which ignores them. serialize emits the non-null
 * strings and the int statusID, then lets the parent mapper write into the same object.
 */
package com.wellenor.model.feedback;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import com.fasterxml.jackson.core.JsonGenerator;
import java.io.IOException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class FeedbackHistoryItem$$JsonObjectMapper extends JsonMapper<FeedbackHistoryItem> {
    private static final JsonMapper<FeedbackStatusModel> parentObjectMapper = LoganSquare.mapperFor(FeedbackStatusModel.class);

  @Override
  public FeedbackHistoryItem parse(JsonParser jsonParser) throws IOException {
    FeedbackHistoryItem instance = new FeedbackHistoryItem();
    // Handles a parser that has not been advanced yet.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, including JSON null, returns null after its content is
    // skipped.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Keeps the loop on the next key when a value was an object or array that was not read.
      jsonParser.skipChildren();
    }
    instance.finishParsing();
    return instance;
  }

  @Override
  public void parseField(FeedbackHistoryItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("attachmentName".equals(fieldName)) {
      instance.attachmentName = jsonParser.getValueAsString(null);
    } else if ("attachmentUrl".equals(fieldName)) {
      instance.attachmentUrl = jsonParser.getValueAsString(null);
    } else if ("commentText".equals(fieldName)) {
      instance.commentText = jsonParser.getValueAsString(null);
    } else if ("creationDate".equals(fieldName)) {
      instance.creationDate = jsonParser.getValueAsString(null);
    } else if ("statusID".equals(fieldName)) {
      // statusId stays 0 when the key is absent. finishParsing relies on it being from 1 to 6.
      instance.statusId = jsonParser.getValueAsInt();
    } else if ("userName".equals(fieldName)) {
      instance.userName = jsonParser.getValueAsString(null);
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(FeedbackHistoryItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getAttachmentName() != null) {
      jsonGenerator.writeStringField("attachmentName", object.getAttachmentName());
    }
    if (object.getAttachmentUrl() != null) {
      jsonGenerator.writeStringField("attachmentUrl", object.getAttachmentUrl());
    }
    if (object.getCommentText() != null) {
      jsonGenerator.writeStringField("commentText", object.getCommentText());
    }
    if (object.getCreationDate() != null) {
      jsonGenerator.writeStringField("creationDate", object.getCreationDate());
    }
    jsonGenerator.writeNumberField("statusID", object.getStatusId());
    if (object.getUserName() != null) {
      jsonGenerator.writeStringField("userName", object.getUserName());
    }

    // Passing false stops the parent from opening a nested object, so anything it writes lands in
    // this one.
    parentObjectMapper.serialize(object, jsonGenerator, false);

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
