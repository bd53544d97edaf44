/*
 * Models a diary reply: a kind string and the list of lessons.
 */
package com.wellenor.model.diary;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonObject
public class DiaryResponse implements Serializable {
    @JsonField
    String kind;

    @JsonField
    List<DiaryLesson> lessons;


    public String getKind() {
        return kind;
    }

    public List<DiaryLesson> getLessons() {
        // A null list is replaced by a fresh empty list on each call, so items added to that list
        // are not kept.
        return lessons == null ? new ArrayList<>() : lessons;
    }
}
