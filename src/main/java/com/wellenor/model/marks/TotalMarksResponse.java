/*
 * Holds a total marks reply: its kind, the list of period type names, and subjects mapping a key
 * to a list of mark strings.
 */
package com.wellenor.model.marks;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.bluelinelabs.logansquare.annotation.OnJsonParseComplete;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

@JsonObject
public class TotalMarksResponse implements Serializable {
    @JsonField
    String kind;
    @JsonField(name = "period_types")
    List<String> periodTypes;
    @JsonField
    HashMap<String, List<String>> subjects;

    public String getKind() {
        return kind;
    }

    public List<String> getPeriodTypes() {
        return periodTypes;
    }

    public HashMap<String, List<String>> getSubjects() {
        return subjects;
    }

    @OnJsonParseComplete
    void initSubjects() {
        // Runs after parsing, so getSubjects returns an empty map rather than null when the JSON
        // had no subjects object; periodTypes gets no such default.
        if (subjects == null) {
            subjects = new HashMap<>();
        }
    }
}
