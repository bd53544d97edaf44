/*
 * Converts FeedbackDetails to and from JSON under LoganSquare's JsonMapper contract, using
 * Jackson's streaming parser and generator. parse walks one top-level object key by key through
 * parseField, then calls finishParsing so the status name and the attachment-name fallback are set
 * only once every field is known. Keys it does not match go to the FeedbackStatusModel mapper,
 * whose parseField ignores them. serialize uses that same mapper inside the object it is writing.
 */
package com.wellenor.model.feedback;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import com.fasterxml.jackson.core.JsonGenerator;
import java.io.IOException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class FeedbackDetails$$JsonObjectMapper extends JsonMapper<FeedbackDetails> {
    /**
     * Looked up once when the class loads. Its parseField reads nothing and its serialize, called
     * with writeStartAndEnd false, writes nothing, so delegating to it changes neither result.
     */
    private static final JsonMapper<FeedbackStatusModel> parentObjectMapper = LoganSquare.mapperFor(FeedbackStatusModel.class);

  @Override
  public FeedbackDetails parse(JsonParser jsonParser) throws IOException {
    FeedbackDetails instance = new FeedbackDetails();
    // A parser that has not been advanced has no current token; stepping once puts it on the first
    // token so the object check sees real input.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A top-level JSON null, array or scalar yields null rather than an empty object. skipChildren
    // consumes an array or object so the caller's stream stays in step.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Does nothing after a scalar value. After an object or array value that parseField did not
      // read, it jumps past the matching close token.
      jsonParser.skipChildren();
    }
    // Runs after the loop because JSON fixes no key order: statusID and both attachment fields
    // must already be read before status and the name fallback are derived.
    instance.finishParsing();
    return instance;
  }

  @Override
  public void parseField(FeedbackDetails instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("answer".equals(fieldName)) {
      instance.answer = jsonParser.getValueAsString(null);
    } else if ("attachmentName".equals(fieldName)) {
      instance.attachmentName = jsonParser.getValueAsString(null);
    } else if ("attachmentUrl".equals(fieldName)) {
      instance.attachmentUrl = jsonParser.getValueAsString(null);
    } else if ("creationDate".equals(fieldName)) {
      instance.creationDate = jsonParser.getValueAsString(null);
    } else if ("questionText".equals(fieldName)) {
      instance.questionText = jsonParser.getValueAsString(null);
    } else if ("rubricName".equals(fieldName)) {
      instance.rubricName = jsonParser.getValueAsString(null);
    } else if ("statusID".equals(fieldName)) {
      // getValueAsInt gives 0 for a null or non-numeric value, and parses a numeric string, so "3"
      // becomes 3.
      instance.statusId = jsonParser.getValueAsInt();
    } else if ("topicText".equals(fieldName)) {
      instance.topicText = jsonParser.getValueAsString(null);
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(FeedbackDetails object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getAnswer() != null) {
      jsonGenerator.writeStringField("answer", object.getAnswer());
    }
    if (object.getAttachmentName() != null) {
      jsonGenerator.writeStringField("attachmentName", object.getAttachmentName());
    }
    if (object.getAttachmentUrl() != null) {
      jsonGenerator.writeStringField("attachmentUrl", object.getAttachmentUrl());
    }
    if (object.getCreationDate() != null) {
      jsonGenerator.writeStringField("creationDate", object.getCreationDate());
    }
    if (object.getQuestionText() != null) {
      jsonGenerator.writeStringField("questionText", object.getQuestionText());
    }
    if (object.getRubricName() != null) {
      jsonGenerator.writeStringField("rubricName", object.getRubricName());
    }
    // Always written because an int cannot be null; an object that was never parsed writes
    // statusID 0.
    jsonGenerator.writeNumberField("statusID", object.getStatusId());
    if (object.getTopicText() != null) {
      jsonGenerator.writeStringField("topicText", object.getTopicText());
    }

    parentObjectMapper.serialize(object, jsonGenerator, false);

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
