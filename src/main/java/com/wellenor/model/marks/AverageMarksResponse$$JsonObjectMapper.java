package com.wellenor.model.marks;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import m3.d_2;
import m3.f_2;
import m3.g_2;
import m3.j_2;

public final class AverageMarksResponse$$JsonObjectMapper extends JsonMapper<AverageMarksResponse> {

	/**
	 * Looked up once when this class is initialised and shared by classyear, level and self.
	 */
	private static final JsonMapper<AverageMark> AVERAGE_MARK_MAPPER = LoganSquare.mapperFor(AverageMark.class);

	@Override
	public AverageMarksResponse parse(g_2 jsonParser) throws f_2 {
		AverageMarksResponse instance = new AverageMarksResponse();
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
	public void parseField(AverageMarksResponse instance, String fieldName, g_2 jsonParser) throws f_2 {
		if ("classyear".equals(fieldName)) {
			// The nested mapper returns null for a non-object value. A non-null AverageMark from
			// it always has a non-null data map.
			instance.classyear = AVERAGE_MARK_MAPPER.parse(jsonParser);
		}
		else if ("kind".equals(fieldName)) {
			instance.kind = jsonParser.J0(null);
		}
		else if ("level".equals(fieldName)) {
			instance.level = AVERAGE_MARK_MAPPER.parse(jsonParser);
		}
		else if ("self".equals(fieldName)) {
			instance.self = AVERAGE_MARK_MAPPER.parse(jsonParser);
		}
		else if ("subperiod".equals(fieldName)) {
			instance.subperiod = jsonParser.J0(null);
		}
	}

	@Override
	public void serialize(AverageMarksResponse object, d_2 jsonGenerator, boolean writeStartAndEnd) {
		if (writeStartAndEnd) {
			jsonGenerator.M0();
		}
		if (object.getClassyear() != null) {
			jsonGenerator.V("classyear");
			AVERAGE_MARK_MAPPER.serialize(object.getClassyear(), jsonGenerator, true);
		}
		if (object.getKind() != null) {
			jsonGenerator.O0("kind", object.getKind());
		}
		if (object.getLevel() != null) {
			jsonGenerator.V("level");
			AVERAGE_MARK_MAPPER.serialize(object.getLevel(), jsonGenerator, true);
		}
		if (object.getSelf() != null) {
			jsonGenerator.V("self");
			AVERAGE_MARK_MAPPER.serialize(object.getSelf(), jsonGenerator, true);
		}
		if (object.getSubperiod() != null) {
			jsonGenerator.O0("subperiod", object.getSubperiod());
		}
		if (writeStartAndEnd) {
			jsonGenerator.R();
		}
	}
}
