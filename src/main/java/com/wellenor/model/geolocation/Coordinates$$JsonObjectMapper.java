package com.wellenor.model.geolocation;

import com.bluelinelabs.logansquare.JsonMapper;

import m3.d_2;
import m3.g_2;
import m3.j_2;

public final class Coordinates$$JsonObjectMapper extends JsonMapper<Coordinates> {

	@Override
	public Coordinates parse(g_2 jsonParser) {
		Coordinates instance = new Coordinates();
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
		// Runs the parse-complete hook so that latitude and longitude are filled before the
		// instance is returned.
		instance.splitCoordinates();
		return instance;
	}

	@Override
	public void parseField(Coordinates instance, String fieldName, g_2 jsonParser) {
		if ("lastCoords".equals(fieldName)) {
			instance.lastCoords = jsonParser.J0(null);
		}
		else if ("lastDateFix".equals(fieldName)) {
			instance.lastDateFix = jsonParser.J0(null);
		}
	}

	@Override
	public void serialize(Coordinates object, d_2 jsonGenerator, boolean writeStartAndEnd) {
		if (writeStartAndEnd) {
			jsonGenerator.M0();
		}
		if (object.getLastCoords() != null) {
			jsonGenerator.O0("lastCoords", object.getLastCoords());
		}
		if (object.getLastDateFix() != null) {
			jsonGenerator.O0("lastDateFix", object.getLastDateFix());
		}
		if (writeStartAndEnd) {
			jsonGenerator.R();
		}
	}
}
