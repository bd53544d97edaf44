/*
 * A plain Serializable pair of rubric id and name, filled from the rubricID and rubricName JSON
 * keys with no post-processing.
 */
package com.wellenor.model.feedback;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class FeedbackRubric implements Serializable {
    @JsonField(name = "rubricID")
    int rubricId;
    @JsonField(name = "rubricName")
    String rubricName;

    public int getRubricId() {
        return rubricId;
    }

    public String getRubricName() {
        return rubricName;
    }
}
