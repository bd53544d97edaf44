/*
 * Holds the marks for one date, each string key holding a list of mark strings; marks is null when
 * the JSON had no marks object.
 */
package com.wellenor.model.marks;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

@JsonObject
public class EverydayMark implements Serializable {
    @JsonField
    String date;
    @JsonField
    HashMap<String, List<String>> marks;

    public String getDate() {
        return date;
    }

    public HashMap<String, List<String>> getMarks() {
        return marks;
    }
}
