/*
 * Holds the meetings answer as LoganSquare fields, with plain getters and setters and an
 * after-parse hook that turns a missing list into an empty one.
 */
package com.wellenor.model.meetings;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.bluelinelabs.logansquare.annotation.OnJsonParseComplete;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The meetings response, also used as the cached form. kind is the server's notice text, shown
 * when there are no meetings.
 */
@JsonObject
public class MeetingsResponse implements Serializable {
    @JsonField
    String kind;
    @JsonField
    List<Meeting> data;

    public List<Meeting> getData() {
        return data;
    }

    public String getKind() {
        return kind;
    }

    public void setData(List<Meeting> data) {
        this.data = data;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    /**
     * The mapper calls this once the whole object is read, so getData is non-null after a parse. A
     * later setData(null) can still leave it null.
     */
    @OnJsonParseComplete
    void initData() {
        if (data == null) {
            data = new ArrayList<>();
        }
    }
}
