/*
 * Reads and writes a PeriodTypes as a JSON object with "name", "start_date" and "end_date". parse
 * visits each field and passes it to parseField, which sets the matching field directly and
 * ignores any other field. serialize writes through the getters and leaves out null fields, so a
 * period that is read and written again keeps its shape.
 */
package com.wellenor.model.marks;

import com.bluelinelabs.logansquare.JsonMapper;
import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class PeriodTypes$$JsonObjectMapper extends JsonMapper<PeriodTypes> {

	@Override
	public PeriodTypes parse(JsonParser jsonParser) throws IOException {
		PeriodTypes instance = new PeriodTypes();
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// Non-object input, such as JSON null, is skipped and returns null, so callers must handle
		// a missing period.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// Skips an object or array value that parseField left unread, so the loop stays on
			// field boundaries.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(PeriodTypes instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("end_date".equals(fieldName)) {
			// A JSON null or a structured value leaves the field null instead of failing.
			instance.endDate = jsonParser.getValueAsString(null);
		}
		else if ("name".equals(fieldName)) {
			instance.name = jsonParser.getValueAsString(null);
		}
		else if ("start_date".equals(fieldName)) {
			instance.startDate = jsonParser.getValueAsString(null);
		}
	}

	@Override
	public void serialize(PeriodTypes object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		// With false, only the fields are written, so the caller can place them inside an object
		// it opened itself.
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.getEndDate() != null) {
			jsonGenerator.writeStringField("end_date", object.getEndDate());
		}
		if (object.getName() != null) {
			jsonGenerator.writeStringField("name", object.getName());
		}
		if (object.getStartDate() != null) {
			jsonGenerator.writeStringField("start_date", object.getStartDate());
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
