/*
 * Holds one set of average marks: an overall total string and a map from key to mark string.
 */
package com.wellenor.model.marks;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.bluelinelabs.logansquare.annotation.OnJsonParseComplete;

import java.io.Serializable;
import java.util.HashMap;

@JsonObject
public class AverageMark implements Serializable {
    @JsonField
    String total;
    @JsonField
    HashMap<String, String> data;

    public HashMap<String, String> getData() {
        return data;
    }

    public String getTotal() {
        return total;
    }

    @OnJsonParseComplete
    void initData() {
        // Runs after parsing, so getData and getItems return an empty map instead of null when the
        // JSON had no usable data object.
        if (data == null) {
            data = new HashMap<>();
        }
    }

    /**
     * The name the average marks screen reads the marks by.
     */
    public HashMap<String, String> getItems() {
        return data;
    }
}
