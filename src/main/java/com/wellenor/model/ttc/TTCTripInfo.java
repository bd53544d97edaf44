/*
 * One trip as three strings, compared by value so that histories can be checked for equality and
 * trips can be used as hash keys.
 */
package com.wellenor.model.ttc;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.Objects;

/**
 * One trip of the transport card history, built from a history_row tuple and kept in the cached
 * TTCInfo. list_item_ttc shows name in operation_date, description in place and price in ttc_bill,
 * so name holds the operation time (tuple 4), price the fare (tuple 6) and description the route
 * and zones (tuple 7).
 */
@JsonObject
public class TTCTripInfo implements Serializable {
    @JsonField
    String description;
    @JsonField
    String price;
    @JsonField
    String name;

    /**
     * The mapper needs this: it creates the object empty and fills the fields directly.
     */
    public TTCTripInfo() {
    }

    /**
     * The arguments come in the order description, price, name.
     */
    public TTCTripInfo(String description, String price, String name) {
        this.description = description;
        this.price = price;
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also accepts subclasses and is false for null.
        if (!(o instanceof TTCTripInfo)) return false;
        TTCTripInfo other = (TTCTripInfo) o;
        // Objects.equals treats two nulls as equal, so trips missing the same fields still match.
        return Objects.equals(description, other.description)
                && Objects.equals(price, other.price)
                && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, so equal trips hash alike in a HashSet or
        // HashMap.
        return Objects.hash(description, price, name);
    }
}
