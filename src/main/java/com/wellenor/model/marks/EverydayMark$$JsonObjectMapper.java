package com.wellenor.model.marks;

import com.bluelinelabs.logansquare.JsonMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import m3.d_2;
import m3.g_2;
import m3.j_2;

public final class EverydayMark$$JsonObjectMapper extends JsonMapper<EverydayMark> {

	@Override
	public EverydayMark parse(g_2 jsonParser) {
		EverydayMark instance = new EverydayMark();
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
	public void parseField(EverydayMark instance, String fieldName, g_2 jsonParser) {
		if ("date".equals(fieldName)) {
			instance.date = jsonParser.J0(null);
		}
		else if ("marks".equals(fieldName)) {
			// A non-object "marks" sets the map to null.
			if (jsonParser.Q() == j_2.START_OBJECT) {
				HashMap<String, List<String>> map = new HashMap<String, List<String>>();
				while (jsonParser.L0() != j_2.END_OBJECT) {
					String key = jsonParser.m0();
					jsonParser.L0();
					// Null or non-array values are stored as null under their key, so every key
					// seen stays in the map.
					if (jsonParser.Q() == j_2.VALUE_NULL) {
						map.put(key, null);
						continue;
					}
					// Elements keep array order, so ["5","4"] becomes a two-item list.
					if (jsonParser.Q() == j_2.START_ARRAY) {
						List<String> list = new ArrayList<String>();
						while (jsonParser.L0() != j_2.END_ARRAY) {
							String ldata = jsonParser.J0(null);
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
	public void serialize(EverydayMark object, d_2 jsonGenerator, boolean writeStartAndEnd) {
		if (writeStartAndEnd) {
			jsonGenerator.M0();
		}
		if (object.getDate() != null) {
			jsonGenerator.O0("date", object.getDate());
		}
		Map<String, List<String>> lmap = object.getMarks();
		if (lmap != null) {
			jsonGenerator.V("marks");
			jsonGenerator.M0();

			for (Map.Entry<String, List<String>> entry : lmap.entrySet()) {
				jsonGenerator.V(((String)entry.getKey()).toString());
				if (entry.getValue() != null) {
					List<String> llist = (List<String>)entry.getValue();
					if (llist != null) {
						jsonGenerator.L0();
						// Null strings inside a list are dropped on write, so a list can come back
						// shorter after a round trip.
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
