/*
 * Reads and writes a Coordinates object as a JSON object with two string fields, lastCoords and
 * lastDateFix. parse walks the object's fields and hands each to parseField, then calls
 * splitCoordinates so latitude and longitude are filled from lastCoords. serialize writes only the
 * two stored strings, so latitude and longitude are rebuilt on every parse rather than stored.
 */
package com.wellenor.model.geolocation;

import com.bluelinelabs.logansquare.JsonMapper;
import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class Coordinates$$JsonObjectMapper extends JsonMapper<Coordinates> {

	@Override
	public Coordinates parse(JsonParser jsonParser) throws IOException {
		Coordinates instance = new Coordinates();
		// A fresh parser has no current token yet, so it is advanced once; a parser positioned by
		// an enclosing mapper already sits on the value.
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
		instance.splitCoordinates();
		return instance;
	}

	@Override
	public void parseField(Coordinates instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("lastCoords".equals(fieldName)) {
			instance.lastCoords = jsonParser.getValueAsString(null);
		}
		else if ("lastDateFix".equals(fieldName)) {
			instance.lastDateFix = jsonParser.getValueAsString(null);
		}
	}

	@Override
	public void serialize(Coordinates object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.getLastCoords() != null) {
			jsonGenerator.writeStringField("lastCoords", object.getLastCoords());
		}
		if (object.getLastDateFix() != null) {
			jsonGenerator.writeStringField("lastDateFix", object.getLastDateFix());
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
