package com.wellenor.model.marks;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import m3.d_2;
import m3.f_2;
import m3.g_2;
import m3.j_2;

public final class EverydayMarksResponse$$JsonObjectMapper extends JsonMapper<EverydayMarksResponse> {

	/**
	 * Looked up once when this class is initialised and reused for every list element, both when
	 * reading and when writing.
	 */
	private static final JsonMapper<EverydayMark> EVERYDAY_MARK_MAPPER = LoganSquare.mapperFor(EverydayMark.class);

	@Override
	public EverydayMarksResponse parse(g_2 jsonParser) throws f_2 {
		EverydayMarksResponse instance = new EverydayMarksResponse();
		if (jsonParser.Q() == null) {
			jsonParser.L0();
		}
		if (jsonParser.Q() != j_2.START_OBJECT) {
			jsonParser.M0();
			return null;
		}
		while (jsonParser.L0() != j_2.END_OBJECT) {
			String fieldName = jsonParser.I();
			jsonParser.L0();
			parseField(instance, fieldName, jsonParser);
			jsonParser.M0();
		}
		return instance;
	}

	@Override
	public void parseField(EverydayMarksResponse instance, String fieldName, g_2 jsonParser) throws f_2 {
		if ("data".equals(fieldName)) {
			if (jsonParser.Q() == j_2.START_OBJECT) {
				HashMap<String, List<EverydayMark>> map = new HashMap<String, List<EverydayMark>>();
				while (jsonParser.L0() != j_2.END_OBJECT) {
					String key = jsonParser.m0();
					jsonParser.L0();
					// Keys with a null or non-array value map to null rather than being dropped.
					if (jsonParser.Q() == j_2.VALUE_NULL) {
						map.put(key, null);
						continue;
					}
					if (jsonParser.Q() == j_2.START_ARRAY) {
						List<EverydayMark> list = new ArrayList<EverydayMark>();
						while (jsonParser.L0() != j_2.END_ARRAY) {
							// An element that is not a JSON object parses to null and is still
							// added, so lists can hold null entries.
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
			instance.kind = jsonParser.J0(null);
		}
		else if ("subperiod".equals(fieldName)) {
			instance.subperiod = jsonParser.J0(null);
		}
	}

	@Override
	public void serialize(EverydayMarksResponse object, d_2 jsonGenerator, boolean writeStartAndEnd) {
		if (writeStartAndEnd) {
			jsonGenerator.M0();
		}
		Map<String, List<EverydayMark>> lmap = object.getData();
		// data is written before kind and subperiod. Each nested mark gets its own enclosing
		// object.
		if (lmap != null) {
			jsonGenerator.V("data");
			jsonGenerator.M0();

			for (Map.Entry<String, List<EverydayMark>> entry : lmap.entrySet()) {
				jsonGenerator.V(((String)entry.getKey()).toString());
				if (entry.getValue() != null) {
					List<EverydayMark> llist = (List<EverydayMark>)entry.getValue();
					if (llist != null) {
						jsonGenerator.L0();
						// Null entries are skipped on write, so a list with nulls comes back
						// shorter after a round trip.
						for (EverydayMark lEverydayMark : llist) {
							if (lEverydayMark != null) {
								EVERYDAY_MARK_MAPPER.serialize(lEverydayMark, jsonGenerator, true);
							}
						}
						jsonGenerator.Q();
					}
				}
			}

			jsonGenerator.R();
		}
		if (object.getKind() != null) {
			jsonGenerator.O0("kind", object.getKind());
		}
		if (object.getSubperiod() != null) {
			jsonGenerator.O0("subperiod", object.getSubperiod());
		}
		if (writeStartAndEnd) {
			jsonGenerator.R();
		}
	}
}
