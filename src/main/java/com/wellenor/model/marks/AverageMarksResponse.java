/*
 * Holds one average marks reply: its kind and subperiod strings and three AverageMark groups read
 * from the self, classyear and level fields.
 */
package com.wellenor.model.marks;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class AverageMarksResponse implements Serializable {
    @JsonField
    String kind;
    @JsonField
    String subperiod;
    /**
     * Any of the three groups stays null when its field is absent or not an object, since this
     * class has no post-parse step.
     */
    @JsonField
    AverageMark self;
    @JsonField(name = "classyear")
    AverageMark classyear;
    @JsonField
    AverageMark level;

    public AverageMark getClassyear() {
        return classyear;
    }

    public String getKind() {
        return kind;
    }

    public AverageMark getLevel() {
        return level;
    }

    public AverageMark getSelf() {
        return self;
    }

    public String getSubperiod() {
        return subperiod;
    }
}
