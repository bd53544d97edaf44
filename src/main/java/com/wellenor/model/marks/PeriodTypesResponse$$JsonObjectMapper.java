/*
 * Converts a PeriodTypesResponse to and from JSON, with string kind, period and success fields and
 * a period_types array of PeriodTypes objects. It works through the class's setters and getters
 * rather than its fields. In both directions it hands each array element to the PeriodTypes
 * mapper.
 */
package com.wellenor.model.marks;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.core.JsonGenerator;
import java.io.IOException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class PeriodTypesResponse$$JsonObjectMapper extends JsonMapper<PeriodTypesResponse> {

	private static final JsonMapper<PeriodTypes> PERIOD_TYPES_MAPPER = LoganSquare.mapperFor(PeriodTypes.class);

	@Override
	public PeriodTypesResponse parse(JsonParser jsonParser) throws IOException {
		PeriodTypesResponse instance = new PeriodTypesResponse();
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
	public void parseField(PeriodTypesResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("kind".equals(fieldName)) {
			instance.setKind(jsonParser.getValueAsString(null));
		}
		else if ("period".equals(fieldName)) {
			instance.setPeriod(jsonParser.getValueAsString(null));
		}
		else if ("period_types".equals(fieldName)) {
			// Only an array sets a list; any other value, including null, leaves periodTypes null.
			// For [{...},{...}] the list gets two items. Each nested parse leaves the parser on
			// its element's end, so the loop's nextToken reaches the next element.
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<PeriodTypes> list = new ArrayList<PeriodTypes>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					PeriodTypes item = PERIOD_TYPES_MAPPER.parse(jsonParser);
					list.add(item);
				}
				instance.setPeriodTypes(list);
			} else {
				instance.setPeriodTypes(null);
			}
		}
		else if ("success".equals(fieldName)) {
			// success is read as text, so a JSON true is stored as the string "true".
			instance.setSuccess(jsonParser.getValueAsString(null));
		}
	}

	@Override
	public void serialize(PeriodTypesResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.getKind() != null) {
			jsonGenerator.writeStringField("kind", object.getKind());
		}
		if (object.getPeriod() != null) {
			jsonGenerator.writeStringField("period", object.getPeriod());
		}
		List<PeriodTypes> lperiodTypes = object.getPeriodTypes();
		if (lperiodTypes != null) {
			// The JSON name period_types differs from the Java name periodTypes, so the field name
			// is written explicitly.
			jsonGenerator.writeFieldName("period_types");
			jsonGenerator.writeStartArray();
			for (PeriodTypes lPeriodTypes : lperiodTypes) {
				// Null items are left out, so the written array can have fewer elements than the
				// list.
				if (lPeriodTypes != null) {
					PERIOD_TYPES_MAPPER.serialize(lPeriodTypes, jsonGenerator, true);
				}
			}
			jsonGenerator.writeEndArray();
		}
		if (object.getSuccess() != null) {
			jsonGenerator.writeStringField("success", object.getSuccess());
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
