package com.wellenor.model.marks;

import com.bluelinelabs.logansquare.JsonMapper;

import java.util.HashMap;
import java.util.Map;

import m3.d_2;
import m3.g_2;
import m3.j_2;

public final class AverageMark$$JsonObjectMapper extends JsonMapper<AverageMark> {

	@Override
	public AverageMark parse(g_2 jsonParser) {
		AverageMark instance = new AverageMark();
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
		// Must run after the loop, because parseField may have set data to null and this swaps in
		// an empty map.
		instance.initData();
		return instance;
	}

	@Override
	public void parseField(AverageMark instance, String fieldName, g_2 jsonParser) {
		if ("data".equals(fieldName)) {
			// Only a JSON object is read as a map. Any other value clears data here, and initData
			// later replaces it.
			if (jsonParser.Q() == j_2.START_OBJECT) {
				HashMap<String, String> map = new HashMap<String, String>();
				while (jsonParser.L0() != j_2.END_OBJECT) {
					String key = jsonParser.m0();
					jsonParser.L0();
					// A JSON null is kept as a present key with a null value rather than being
					// dropped.
					if (jsonParser.Q() == j_2.VALUE_NULL) {
						map.put(key, null);
						continue;
					}
					String value = jsonParser.J0(null);
					map.put(key, value);
				}
				instance.data = map;
			} else {
				instance.data = null;
			}
		}
		else if ("total".equals(fieldName)) {
			instance.total = jsonParser.J0(null);
		}
	}

	@Override
	public void serialize(AverageMark object, d_2 jsonGenerator, boolean writeStartAndEnd) {
		if (writeStartAndEnd) {
			jsonGenerator.M0();
		}
		// Keys are written in HashMap iteration order, so the output order is not stable between
		// runs.
		Map<String, String> lmap = object.getData();
		if (lmap != null) {
			jsonGenerator.V("data");
			jsonGenerator.M0();
			for (Map.Entry<String, String> entry : lmap.entrySet()) {
				jsonGenerator.V(((String)entry.getKey()).toString());
				if (entry.getValue() != null) {
					String lvalue = (String)entry.getValue();
					if (lvalue != null) {
						jsonGenerator.N0(lvalue);
					}
				}
			}
			jsonGenerator.R();
		}
		// A null total is omitted rather than written as null.
		if (object.getTotal() != null) {
			jsonGenerator.O0("total", object.getTotal());
		}
		if (writeStartAndEnd) {
			jsonGenerator.R();
		}
	}
}
