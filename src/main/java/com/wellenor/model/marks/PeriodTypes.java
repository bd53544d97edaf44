/*
 * A named period with its start and end dates as strings. The mapper fills the package-private
 * fields through the empty constructor, and other code builds a period directly with all three
 * values. It is Serializable, so the whole object can be written with Java serialization.
 */
package com.wellenor.model.marks;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * One learning period of the periods response, also built by Marks from the bundled quarter
 * borders. Both dates are in dot format, e.g. "01.09.2020".
 */
@JsonObject
public class PeriodTypes implements Serializable {
    @JsonField
    String name;
    @JsonField(name = "start_date")
    String startDate;
    @JsonField(name = "end_date")
    String endDate;

    public PeriodTypes() {
    }

    /**
     * The dates are kept exactly as given; they are not parsed or checked.
     */
    public PeriodTypes(String name, String startDate, String endDate) {
        this.name = name;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }
}
