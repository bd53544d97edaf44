/*
 * Maps FeedbackRubric, a rubric id and name pair, to and from JSON under LoganSquare's JsonMapper
 * using Jackson's streaming API. It has no parent mapper and no post-parse hook: parse returns the
 * instance as soon as the closing brace is reached. Keys other than rubricID and rubricName are
 * skipped.
 */
package com.wellenor.model.feedback;

import com.bluelinelabs.logansquare.JsonMapper;
import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class FeedbackRubric$$JsonObjectMapper extends JsonMapper<FeedbackRubric> {


  @Override
  public FeedbackRubric parse(JsonParser jsonParser) throws IOException {
    FeedbackRubric instance = new FeedbackRubric();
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
      jsonParser.skipChildren();
    }
    // No finishParsing step here; the fields hold exactly what was read.
    return instance;
  }

  @Override
  public void parseField(FeedbackRubric instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("rubricID".equals(fieldName)) {
      instance.rubricId = jsonParser.getValueAsInt();
    } else if ("rubricName".equals(fieldName)) {
      instance.rubricName = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(FeedbackRubric object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // An int is always written, so a rubric whose rubricID was never read serialises rubricID 0.
    jsonGenerator.writeNumberField("rubricID", object.getRubricId());
    if (object.getRubricName() != null) {
      jsonGenerator.writeStringField("rubricName", object.getRubricName());
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
