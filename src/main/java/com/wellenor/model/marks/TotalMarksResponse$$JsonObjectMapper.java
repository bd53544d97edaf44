package com.wellenor.model.marks;

import com.bluelinelabs.logansquare.JsonMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import m3.d_2;
import m3.g_2;
import m3.j_2;

public final class TotalMarksResponse$$JsonObjectMapper extends JsonMapper<TotalMarksResponse> {

	@Override
	public TotalMarksResponse parse(g_2 jsonParser) {
		TotalMarksResponse instance = new TotalMarksResponse();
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
		// Must follow the loop, since parseField can set subjects to null.
		instance.initSubjects();
		return instance;
	}

	@Override
	public void parseField(TotalMarksResponse instance, String fieldName, g_2 jsonParser) {
		if ("kind".equals(fieldName)) {
			instance.kind = jsonParser.J0(null);
		}
		else if ("period_types".equals(fieldName)) {
			// Here period_types is a list of plain strings, not the PeriodTypes objects used by
			// PeriodTypesResponse.
			if (jsonParser.Q() == j_2.START_ARRAY) {
				ArrayList<String> list = new ArrayList<String>();
				while (jsonParser.L0() != j_2.END_ARRAY) {
					String item = jsonParser.J0(null);
					list.add(item);
				}
				instance.periodTypes = list;
			} else {
				instance.periodTypes = null;
			}
		}
		else if ("subjects".equals(fieldName)) {
			if (jsonParser.Q() == j_2.START_OBJECT) {
				HashMap<String, List<String>> map = new HashMap<String, List<String>>();
				while (jsonParser.L0() != j_2.END_OBJECT) {
					String key = jsonParser.m0();
					jsonParser.L0();
					// Null and non-array values are kept as null under their key, so every key
					// seen stays in the map.
					if (jsonParser.Q() == j_2.VALUE_NULL) {
						map.put(key, null);
						continue;
					}
					if (jsonParser.Q() == j_2.START_ARRAY) {
						List<String> list = new ArrayList<String>();
						// Elements keep array order, so {"Math":["5","4"]} maps "Math" to a
						// two-item list.
						while (jsonParser.L0() != j_2.END_ARRAY) {
							String ldata = jsonParser.J0(null);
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
	public void serialize(TotalMarksResponse object, d_2 jsonGenerator, boolean writeStartAndEnd) {
		if (writeStartAndEnd) {
			jsonGenerator.M0();
		}
		if (object.getKind() != null) {
			jsonGenerator.O0("kind", object.getKind());
		}
		List<String> lperiodTypes = object.getPeriodTypes();
		if (lperiodTypes != null) {
			jsonGenerator.V("period_types");
			jsonGenerator.L0();
			for (String lString : lperiodTypes) {
				if (lString != null) {
					jsonGenerator.N0(lString);
				}
			}
			jsonGenerator.Q();
		}
		Map<String, List<String>> lmap = object.getSubjects();
		if (lmap != null) {
			jsonGenerator.V("subjects");
			jsonGenerator.M0();

			for (Map.Entry<String, List<String>> entry : lmap.entrySet()) {
				jsonGenerator.V(((String)entry.getKey()).toString());
				if (entry.getValue() != null) {
					List<String> llist = (List<String>)entry.getValue();
					if (llist != null) {
						jsonGenerator.L0();
						// Null strings are skipped on write, so a list can come back shorter after
						// a round trip.
						for (String lString : llist) {
							if (lString != null) {
								jsonGenerator.N0(lString);
							}
						}
						jsonGenerator.Q();
					}
				}
			}

			jsonGenerator.R();
		}
		if (writeStartAndEnd) {
			jsonGenerator.R();
		}
	}
}
