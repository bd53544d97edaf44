/*
 * Converts FeedbackListItem to and from JSON with Jackson's streaming API under LoganSquare's
 * JsonMapper. parse reads keys until the closing brace, passing each to parseField, then calls
 * finishParsing so status is derived once statusID is in. Keys outside its seven go to the
 * FeedbackStatusModel mapper, which reads none of them. serialize writes feedbackID and statusID
 * every time and the strings only when they are non-null.
 */
package com.wellenor.model.feedback;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import com.fasterxml.jackson.core.JsonGenerator;
import java.io.IOException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class FeedbackListItem$$JsonObjectMapper extends JsonMapper<FeedbackListItem> {
    private static final JsonMapper<FeedbackStatusModel> parentObjectMapper = LoganSquare.mapperFor(FeedbackStatusModel.class);

  @Override
  public FeedbackListItem parse(JsonParser jsonParser) throws IOException {
    FeedbackListItem instance = new FeedbackListItem();
    // A parser that has not been advanced is stepped onto its first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Returns null for non-object input. skipChildren discards an array or object so the caller's
    // stream stays aligned.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Does nothing after a scalar. After an object or array value that was not read, it moves
      // past the matching close token.
      jsonParser.skipChildren();
    }
    instance.finishParsing();
    return instance;
  }

  @Override
  public void parseField(FeedbackListItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("creationDate".equals(fieldName)) {
      instance.creationDate = jsonParser.getValueAsString(null);
    } else if ("feedbackID".equals(fieldName)) {
      // Stays 0 when absent. A string value such as "42" is parsed to 42.
      instance.feedbackId = jsonParser.getValueAsInt();
    } else if ("modificationDate".equals(fieldName)) {
      instance.modificationDate = jsonParser.getValueAsString(null);
    } else if ("questionText".equals(fieldName)) {
      instance.questionText = jsonParser.getValueAsString(null);
    } else if ("rubricName".equals(fieldName)) {
      instance.rubricName = jsonParser.getValueAsString(null);
    } else if ("statusID".equals(fieldName)) {
      instance.statusId = jsonParser.getValueAsInt();
    } else if ("topicText".equals(fieldName)) {
      instance.topicText = jsonParser.getValueAsString(null);
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(FeedbackListItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getCreationDate() != null) {
      jsonGenerator.writeStringField("creationDate", object.getCreationDate());
    }
    jsonGenerator.writeNumberField("feedbackID", object.getFeedbackId());
    if (object.getModificationDate() != null) {
      jsonGenerator.writeStringField("modificationDate", object.getModificationDate());
    }
    if (object.getQuestionText() != null) {
      jsonGenerator.writeStringField("questionText", object.getQuestionText());
    }
    if (object.getRubricName() != null) {
      jsonGenerator.writeStringField("rubricName", object.getRubricName());
    }
    jsonGenerator.writeNumberField("statusID", object.getStatusId());
    if (object.getTopicText() != null) {
      jsonGenerator.writeStringField("topicText", object.getTopicText());
    }

    // Called with false so the parent writes into this object; its serialize writes no fields.
    parentObjectMapper.serialize(object, jsonGenerator, false);

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
