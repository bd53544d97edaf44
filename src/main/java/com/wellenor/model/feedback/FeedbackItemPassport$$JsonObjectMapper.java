/*
 * Parses and writes FeedbackItemPassport JSON with Jackson streaming calls under LoganSquare's
 * JsonMapper. Unlike the status-based mappers it has no parent mapper: parseField matches five
 * keys and drops every other key. After all keys are read, parse calls finishParsing, which
 * rewrites topicName and timestamp. serialize therefore writes those rewritten values, not the raw
 * input.
 */
package com.wellenor.model.feedback;

import com.bluelinelabs.logansquare.JsonMapper;
import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class FeedbackItemPassport$$JsonObjectMapper extends JsonMapper<FeedbackItemPassport> {


  @Override
  public FeedbackItemPassport parse(JsonParser jsonParser) throws IOException {
    FeedbackItemPassport instance = new FeedbackItemPassport();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input, such as a bare JSON null, returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Unknown keys are dropped without being read, so this skip is what steps over their nested
      // objects or arrays.
      jsonParser.skipChildren();
    }
    instance.finishParsing();
    return instance;
  }

  @Override
  public void parseField(FeedbackItemPassport instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("timestamp".equals(fieldName)) {
      // Stored as received here; it is converted only in finishParsing.
      instance.timestamp = jsonParser.getValueAsString(null);
    } else if ("email".equals(fieldName)) {
      instance.email = jsonParser.getValueAsString(null);
    } else if ("message".equals(fieldName)) {
      instance.message = jsonParser.getValueAsString(null);
    } else if ("authorName".equals(fieldName)) {
      instance.authorName = jsonParser.getValueAsString(null);
    } else if ("topicName".equals(fieldName)) {
      instance.topicName = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(FeedbackItemPassport object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null strings are left out entirely rather than written as JSON null.
    if (object.getTimestamp() != null) {
      jsonGenerator.writeStringField("timestamp", object.getTimestamp());
    }
    if (object.getEmail() != null) {
      jsonGenerator.writeStringField("email", object.getEmail());
    }
    if (object.getMessage() != null) {
      jsonGenerator.writeStringField("message", object.getMessage());
    }
    if (object.getAuthorName() != null) {
      jsonGenerator.writeStringField("authorName", object.getAuthorName());
    }
    if (object.getTopicName() != null) {
      jsonGenerator.writeStringField("topicName", object.getTopicName());
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
