/*
 * Converts an AverageMarksResponse to and from JSON. kind and subperiod are plain strings, while
 * self, classyear and level are nested objects, each handled by the shared AverageMark mapper.
 * parse dispatches each field name through parseField, and serialize writes each non-null member
 * under the same name.
 */
package com.wellenor.model.marks;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import com.fasterxml.jackson.core.JsonGenerator;
import java.io.IOException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class AverageMarksResponse$$JsonObjectMapper extends JsonMapper<AverageMarksResponse> {

	/**
	 * Looked up once when the class loads and reused for all three nested fields, for both reading
	 * and writing.
	 */
	private static final JsonMapper<AverageMark> AVERAGE_MARK_MAPPER = LoganSquare.mapperFor(AverageMark.class);

	@Override
	public AverageMarksResponse parse(JsonParser jsonParser) throws IOException {
		AverageMarksResponse instance = new AverageMarksResponse();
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
		return instance;
	}

	@Override
	public void parseField(AverageMarksResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("classyear".equals(fieldName)) {
			// The parser already sits on the field's value, so the nested parse starts there and
			// stops on its closing brace. A value that is not an object, such as null, yields a
			// null member.
			instance.classyear = AVERAGE_MARK_MAPPER.parse(jsonParser);
		}
		else if ("kind".equals(fieldName)) {
			instance.kind = jsonParser.getValueAsString(null);
		}
		else if ("level".equals(fieldName)) {
			instance.level = AVERAGE_MARK_MAPPER.parse(jsonParser);
		}
		else if ("self".equals(fieldName)) {
			instance.self = AVERAGE_MARK_MAPPER.parse(jsonParser);
		}
		else if ("subperiod".equals(fieldName)) {
			instance.subperiod = jsonParser.getValueAsString(null);
		}
	}

	@Override
	public void serialize(AverageMarksResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.getClassyear() != null) {
			jsonGenerator.writeFieldName("classyear");
			// Passing true makes the nested mapper open and close its own object after the field
			// name, e.g. "classyear":{"data":{...},"total":"4.2"}.
			AVERAGE_MARK_MAPPER.serialize(object.getClassyear(), jsonGenerator, true);
		}
		if (object.getKind() != null) {
			jsonGenerator.writeStringField("kind", object.getKind());
		}
		if (object.getLevel() != null) {
			jsonGenerator.writeFieldName("level");
			AVERAGE_MARK_MAPPER.serialize(object.getLevel(), jsonGenerator, true);
		}
		if (object.getSelf() != null) {
			jsonGenerator.writeFieldName("self");
			AVERAGE_MARK_MAPPER.serialize(object.getSelf(), jsonGenerator, true);
		}
		if (object.getSubperiod() != null) {
			jsonGenerator.writeStringField("subperiod", object.getSubperiod());
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
