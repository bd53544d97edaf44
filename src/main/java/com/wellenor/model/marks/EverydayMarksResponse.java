/*
 * Holds an everyday marks reply: kind and subperiod strings and a map from key to a list of
 * EverydayMark entries. There is no post-parse step, so data stays null when the JSON lacks a data
 * object.
 */
package com.wellenor.model.marks;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

@JsonObject
public class EverydayMarksResponse implements Serializable {
    @JsonField
    String kind;
    @JsonField
    String subperiod;
    @JsonField
    HashMap<String, List<EverydayMark>> data;

    public HashMap<String, List<EverydayMark>> getData() {
        return data;
    }

    public String getKind() {
        return kind;
    }

    public String getSubperiod() {
        return subperiod;
    }
}
