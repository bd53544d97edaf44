/*
 * Converts an EverydayMarksResponse to and from JSON, where kind and subperiod are strings and
 * data is an object whose values are arrays of EverydayMark objects. parseField reads the data map
 * itself and hands each array element to the EverydayMark mapper. That mapper returns with the
 * parser on the element's closing brace, so the array loop can advance. serialize mirrors this,
 * sending each non-null mark back to the same mapper.
 */
package com.wellenor.model.marks;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.JsonGenerator;
import java.io.IOException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class EverydayMarksResponse$$JsonObjectMapper extends JsonMapper<EverydayMarksResponse> {

	/**
	 * Shared by reading and writing, and obtained once when this class loads.
	 */
	private static final JsonMapper<EverydayMark> EVERYDAY_MARK_MAPPER = LoganSquare.mapperFor(EverydayMark.class);

	@Override
	public EverydayMarksResponse parse(JsonParser jsonParser) throws IOException {
		EverydayMarksResponse instance = new EverydayMarksResponse();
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
	public void parseField(EverydayMarksResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("data".equals(fieldName)) {
			if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
				HashMap<String, List<EverydayMark>> map = new HashMap<String, List<EverydayMark>>();
				while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
					String key = jsonParser.getText();
					jsonParser.nextToken();
					if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
						map.put(key, null);
						continue;
					}
					// A key whose value is an array gets a list, while a JSON null or any other
					// value gets a null entry. When a key appears twice, the later value wins
					// because HashMap.put replaces the earlier one.
					if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
						List<EverydayMark> list = new ArrayList<EverydayMark>();
						while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
							// Each element token is passed on as the start of a mark. A null
							// element yields null from the nested parse and is added as a null
							// list item.
							EverydayMark ldata = EVERYDAY_MARK_MAPPER.parse(jsonParser);
							list.add(ldata);
						}
						map.put(key, list);
					} else {
						map.put(key, null);
					}
				}
				instance.data = map;
			} else {
				instance.data = null;
			}
		}
		else if ("kind".equals(fieldName)) {
			instance.kind = jsonParser.getValueAsString(null);
		}
		else if ("subperiod".equals(fieldName)) {
			instance.subperiod = jsonParser.getValueAsString(null);
		}
	}

	@Override
	public void serialize(EverydayMarksResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		Map<String, List<EverydayMark>> lmap = object.getData();
		if (lmap != null) {
			jsonGenerator.writeFieldName("data");
			jsonGenerator.writeStartObject();

			for (Map.Entry<String, List<EverydayMark>> entry : lmap.entrySet()) {
				jsonGenerator.writeFieldName(((String)entry.getKey()).toString());
				if (entry.getValue() != null) {
					List<EverydayMark> llist = (List<EverydayMark>)entry.getValue();
					if (llist != null) {
						jsonGenerator.writeStartArray();
						for (EverydayMark lEverydayMark : llist) {
							// Null marks are skipped, so the written array can be shorter than the
							// list; [mark, null] is written with one object.
							if (lEverydayMark != null) {
								EVERYDAY_MARK_MAPPER.serialize(lEverydayMark, jsonGenerator, true);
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
		if (object.getKind() != null) {
			jsonGenerator.writeStringField("kind", object.getKind());
		}
		if (object.getSubperiod() != null) {
			jsonGenerator.writeStringField("subperiod", object.getSubperiod());
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
