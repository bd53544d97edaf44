/*
 * Converts an EverydayMark to and from JSON: a date string plus a marks object whose values are
 * arrays of strings. parse sends each field through parseField, which builds the marks map entry
 * by entry. serialize writes the date and then writes the map back as an object of arrays.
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

public final class EverydayMark$$JsonObjectMapper extends JsonMapper<EverydayMark> {

	@Override
	public EverydayMark parse(JsonParser jsonParser) throws IOException {
		EverydayMark instance = new EverydayMark();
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
	public void parseField(EverydayMark instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("date".equals(fieldName)) {
			instance.date = jsonParser.getValueAsString(null);
		}
		else if ("marks".equals(fieldName)) {
			if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
				HashMap<String, List<String>> map = new HashMap<String, List<String>>();
				while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
					String key = jsonParser.getText();
					jsonParser.nextToken();
					// Each key maps to a list. A JSON null stays a null entry, an array becomes a
					// list of its elements' text, and any other value, such as a bare string, is
					// stored as null. For {"math":["5","4"],"art":null} the map holds math to [5,
					// 4] and art to null.
					if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
						map.put(key, null);
						continue;
					}
					if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
						List<String> list = new ArrayList<String>();
						// Elements are read as text, so the number 5 becomes "5" and a null
						// element becomes a null list item.
						while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
							String ldata = jsonParser.getValueAsString(null);
							list.add(ldata);
						}
						map.put(key, list);
					} else {
						map.put(key, null);
					}
				}
				instance.marks = map;
			} else {
				instance.marks = null;
			}
		}
	}

	@Override
	public void serialize(EverydayMark object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.getDate() != null) {
			jsonGenerator.writeStringField("date", object.getDate());
		}
		Map<String, List<String>> lmap = object.getMarks();
		if (lmap != null) {
			jsonGenerator.writeFieldName("marks");
			jsonGenerator.writeStartObject();

			for (Map.Entry<String, List<String>> entry : lmap.entrySet()) {
				jsonGenerator.writeFieldName(((String)entry.getKey()).toString());
				if (entry.getValue() != null) {
					List<String> llist = (List<String>)entry.getValue();
					if (llist != null) {
						jsonGenerator.writeStartArray();
						for (String lString : llist) {
							// Null items are dropped, so a list [5, null] is written as ["5"] and
							// comes back one shorter on the next parse.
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
