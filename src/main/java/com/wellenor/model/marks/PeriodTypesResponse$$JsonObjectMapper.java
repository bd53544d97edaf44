package com.wellenor.model.marks;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.util.ArrayList;
import java.util.List;

import m3.d_2;
import m3.f_2;
import m3.g_2;
import m3.j_2;

public final class PeriodTypesResponse$$JsonObjectMapper extends JsonMapper<PeriodTypesResponse> {

	/**
	 * Looked up once when this class is initialised and used for both reading and writing list
	 * items.
	 */
	private static final JsonMapper<PeriodTypes> PERIOD_TYPES_MAPPER = LoganSquare.mapperFor(PeriodTypes.class);

	@Override
	public PeriodTypesResponse parse(g_2 jsonParser) throws f_2 {
		PeriodTypesResponse instance = new PeriodTypesResponse();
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
	public void parseField(PeriodTypesResponse instance, String fieldName, g_2 jsonParser) throws f_2 {
		if ("kind".equals(fieldName)) {
			// Fields go through the setters, so any logic added to them also runs during parsing.
			instance.setKind(jsonParser.J0(null));
		}
		else if ("period".equals(fieldName)) {
			instance.setPeriod(jsonParser.J0(null));
		}
		else if ("period_types".equals(fieldName)) {
			// Only a JSON array is read. Any other value sets periodTypes to null.
			if (jsonParser.Q() == j_2.START_ARRAY) {
				ArrayList<PeriodTypes> list = new ArrayList<PeriodTypes>();
				while (jsonParser.L0() != j_2.END_ARRAY) {
					// A non-object item parses to null and is still added at its position.
					PeriodTypes item = PERIOD_TYPES_MAPPER.parse(jsonParser);
					list.add(item);
				}
				instance.setPeriodTypes(list);
			} else {
				instance.setPeriodTypes(null);
			}
		}
		else if ("success".equals(fieldName)) {
			instance.setSuccess(jsonParser.J0(null));
		}
	}

	@Override
	public void serialize(PeriodTypesResponse object, d_2 jsonGenerator, boolean writeStartAndEnd) {
		if (writeStartAndEnd) {
			jsonGenerator.M0();
		}
		if (object.getKind() != null) {
			jsonGenerator.O0("kind", object.getKind());
		}
		if (object.getPeriod() != null) {
			jsonGenerator.O0("period", object.getPeriod());
		}
		List<PeriodTypes> lperiodTypes = object.getPeriodTypes();
		if (lperiodTypes != null) {
			jsonGenerator.V("period_types");
			jsonGenerator.L0();
			// Null items are skipped, so the written array can be shorter than the list.
			for (PeriodTypes lPeriodTypes : lperiodTypes) {
				if (lPeriodTypes != null) {
					PERIOD_TYPES_MAPPER.serialize(lPeriodTypes, jsonGenerator, true);
				}
			}
			jsonGenerator.Q();
		}
		if (object.getSuccess() != null) {
			jsonGenerator.O0("success", object.getSuccess());
		}
		if (writeStartAndEnd) {
			jsonGenerator.R();
		}
	}
}
