/*
 * Reads and writes TTCInfo's JSON with Jackson's streaming API. parse walks the fields of one
 * object, and parseField sets bill, blocked and ttc_history, the last through TTCTripInfo's
 * mapper. initHistory runs once the object ends, so the history is never left null. serialize
 * writes the same three fields, and always writes bill and blocked because they are primitives.
 */
package com.wellenor.model.ttc;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class TTCInfo$$JsonObjectMapper extends JsonMapper<TTCInfo> {
  /**
   * Shared by every TTCInfo parse and serialize for the history entries.
   */
  private static final JsonMapper<TTCTripInfo> TTC_TRIP_INFO_MAPPER = LoganSquare.mapperFor(TTCTripInfo.class);

  @Override
  public TTCInfo parse(JsonParser jsonParser) throws IOException {
    TTCInfo instance = new TTCInfo();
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
      // Skips an unread object or array value, so the next nextToken lands on a field name.
      jsonParser.skipChildren();
    }
    instance.initHistory();
    return instance;
  }

  @Override
  public void parseField(TTCInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("bill".equals(fieldName)) {
      // A number or a numeric string is read. Any other value gives 0.
      instance.bill = (float) jsonParser.getValueAsDouble();
    } else if ("blocked".equals(fieldName)) {
      // True only for true, a non-zero integer or the string "true". Null and anything else give
      // false.
      instance.blocked = jsonParser.getValueAsBoolean();
    } else if ("ttc_history".equals(fieldName)) {
      ArrayList<TTCTripInfo> collection1 = null;
      // A null or non-array value leaves collection1 null, and initHistory later replaces it with
      // an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        collection1 = new ArrayList<TTCTripInfo>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          TTCTripInfo value1 = TTC_TRIP_INFO_MAPPER.parse(jsonParser);
          // Entries that are not objects are dropped, so the adapter never binds a null trip.
          if (value1 != null) {
            collection1.add(value1);
          }
        }
      }
      instance.ttcHistory = collection1;
    }
  }

  @Override
  public void serialize(TTCInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Written even when 0, since a float has no missing state.
    jsonGenerator.writeNumberField("bill", object.getBill());
    jsonGenerator.writeBooleanField("blocked", object.isBlocked());
    List<TTCTripInfo> list1 = object.getTtcHistory();
    if (list1 != null) {
      jsonGenerator.writeFieldName("ttc_history");
      jsonGenerator.writeStartArray();
      for (TTCTripInfo item1 : list1) {
        if (item1 != null) {
          TTC_TRIP_INFO_MAPPER.serialize(item1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
