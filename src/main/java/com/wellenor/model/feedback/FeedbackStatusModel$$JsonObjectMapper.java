/*
 * Is the parent mapper the other feedback mappers delegate to, and the mapper for a bare
 * FeedbackStatusModel. Its parseField has no branches, so every key is skipped, and serialize
 * writes only the enclosing braces when asked. Parsing an object therefore yields an instance
 * whose status is still null.
 */
package com.wellenor.model.feedback;

import com.bluelinelabs.logansquare.JsonMapper;
import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class FeedbackStatusModel$$JsonObjectMapper extends JsonMapper<FeedbackStatusModel> {


  @Override
  public FeedbackStatusModel parse(JsonParser jsonParser) throws IOException {
    FeedbackStatusModel instance = new FeedbackStatusModel();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // parseField reads nothing, so this skip is what discards every nested value.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(FeedbackStatusModel instance, String fieldName, JsonParser jsonParser) throws IOException {
  }

  @Override
  public void serialize(FeedbackStatusModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
