/*
 * Holds a period types reply: kind, period and success strings and a list of PeriodTypes read from
 * the period_types field. The matching mapper fills the object through these setters while
 * parsing, so renaming or removing them breaks reading.
 */
package com.wellenor.model.marks;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class PeriodTypesResponse {
    @JsonField
    String kind;
    @JsonField
    String success;
    @JsonField
    String period;
    @JsonField(name = "period_types")
    List<PeriodTypes> periodTypes;

    public String getKind() {
        return kind;
    }

    public String getPeriod() {
        return period;
    }

    public List<PeriodTypes> getPeriodTypes() {
        return periodTypes;
    }

    public String getSuccess() {
        return success;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPeriodTypes(List<PeriodTypes> periodTypes) {
        this.periodTypes = periodTypes;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

}
