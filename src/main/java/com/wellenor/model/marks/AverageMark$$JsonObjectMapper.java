/*
 * Converts an AverageMark to and from a JSON object holding a string total and a data object of
 * string values. parse loops over the object's fields and lets parseField fill the matching
 * member. It ends by calling initData, so any object parse returns has a non-null data map.
 * serialize writes the same two names back and skips null members.
 */
package com.wellenor.model.marks;

import com.bluelinelabs.logansquare.JsonMapper;
import java.io.IOException;

import java.util.HashMap;
import java.util.Map;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class AverageMark$$JsonObjectMapper extends JsonMapper<AverageMark> {

	@Override
	public AverageMark parse(JsonParser jsonParser) throws IOException {
		AverageMark instance = new AverageMark();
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
			// If parseField left the parser on the start of an object or array it did not read,
			// such as an unknown field, this skips to the matching end. After a fully read value
			// or a scalar it does nothing, so the loop resumes at the next field name.
			jsonParser.skipChildren();
		}
		instance.initData();
		return instance;
	}

	@Override
	public void parseField(AverageMark instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("data".equals(fieldName)) {
			if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
				HashMap<String, String> map = new HashMap<String, String>();
				while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
					// Inside the data object each key is a field name. A JSON null value is kept
					// as a null entry, and numbers come back as their text, so 4.5 is stored as
					// "4.5".
					String key = jsonParser.getText();
					jsonParser.nextToken();
					if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
						map.put(key, null);
						continue;
					}
					String value = jsonParser.getValueAsString(null);
					map.put(key, value);
				}
				instance.data = map;
			} else {
				// A data value that is not an object leaves data null here, and initData then
				// replaces it with an empty map.
				instance.data = null;
			}
		}
		else if ("total".equals(fieldName)) {
			instance.total = jsonParser.getValueAsString(null);
		}
	}

	@Override
	public void serialize(AverageMark object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		Map<String, String> lmap = object.getData();
		if (lmap != null) {
			jsonGenerator.writeFieldName("data");
			jsonGenerator.writeStartObject();
			for (Map.Entry<String, String> entry : lmap.entrySet()) {
				jsonGenerator.writeFieldName(((String)entry.getKey()).toString());
				if (entry.getValue() != null) {
					String lvalue = (String)entry.getValue();
					if (lvalue != null) {
						jsonGenerator.writeString(lvalue);
					}
				} else {
					jsonGenerator.writeNull();
				}
			}
			jsonGenerator.writeEndObject();
		}
		if (object.getTotal() != null) {
			jsonGenerator.writeStringField("total", object.getTotal());
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
