/*
 * Converts a TotalMarksResponse to and from JSON: a kind string, a period_types array of strings,
 * and a subjects object whose values are arrays of strings. parse dispatches each field through
 * parseField and finishes by calling initSubjects, so every object parse returns has a subjects
 * map. serialize writes the three members back under the same names and omits null ones.
 */
package com.wellenor.model.marks;

import com.bluelinelabs.logansquare.JsonMapper;
import java.io.IOException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class TotalMarksResponse$$JsonObjectMapper extends JsonMapper<TotalMarksResponse> {

	@Override
	public TotalMarksResponse parse(JsonParser jsonParser) throws IOException {
		TotalMarksResponse instance = new TotalMarksResponse();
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
			// Jumps past any object or array value parseField did not consume, such as an unknown
			// field. It does nothing once a value has been read to its end.
			jsonParser.skipChildren();
		}
		instance.initSubjects();
		return instance;
	}

	@Override
	public void parseField(TotalMarksResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("kind".equals(fieldName)) {
			instance.kind = jsonParser.getValueAsString(null);
		}
		else if ("period_types".equals(fieldName)) {
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<String> list = new ArrayList<String>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					// Elements are read as text, so [1, "2", null] becomes ["1", "2", null].
					String item = jsonParser.getValueAsString(null);
					list.add(item);
				}
				instance.periodTypes = list;
			} else {
				// A period_types value that is not an array, including null, leaves periodTypes
				// null; unlike subjects, it gets no empty default.
				instance.periodTypes = null;
			}
		}
		else if ("subjects".equals(fieldName)) {
			if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
				HashMap<String, List<String>> map = new HashMap<String, List<String>>();
				while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
					String key = jsonParser.getText();
					jsonParser.nextToken();
					// A null value keeps its key with a null list, and any value that is neither
					// null nor an array also maps to null. So {"math":["5"],"art":"x"} gives math
					// to [5] and art to null.
					if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
						map.put(key, null);
						continue;
					}
					if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
						List<String> list = new ArrayList<String>();
						while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
							String ldata = jsonParser.getValueAsString(null);
							list.add(ldata);
						}
						map.put(key, list);
					} else {
						map.put(key, null);
					}
				}
				instance.subjects = map;
			} else {
				instance.subjects = null;
			}
		}
	}

	@Override
	public void serialize(TotalMarksResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.getKind() != null) {
			jsonGenerator.writeStringField("kind", object.getKind());
		}
		List<String> lperiodTypes = object.getPeriodTypes();
		if (lperiodTypes != null) {
			jsonGenerator.writeFieldName("period_types");
			jsonGenerator.writeStartArray();
			for (String lString : lperiodTypes) {
				if (lString != null) {
					jsonGenerator.writeString(lString);
				}
			}
			jsonGenerator.writeEndArray();
		}
		Map<String, List<String>> lmap = object.getSubjects();
		if (lmap != null) {
			jsonGenerator.writeFieldName("subjects");
			jsonGenerator.writeStartObject();

			for (Map.Entry<String, List<String>> entry : lmap.entrySet()) {
				jsonGenerator.writeFieldName(((String)entry.getKey()).toString());
				if (entry.getValue() != null) {
					List<String> llist = (List<String>)entry.getValue();
					if (llist != null) {
						jsonGenerator.writeStartArray();
						for (String lString : llist) {
							// Null marks are dropped on write while null lists are written as
							// null, so a subjects key survives a round trip but its list may
							// shrink.
							if (lString != null) {
								jsonGenerator.writeString(lString);
							}
						}
						jsonGenerator.writeEndArray();
					}
				} else {
					jsonGenerator.writeNull();
				}
			}

			jsonGenerator.writeEndObject();
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
