/*
 * Keeps the card data as LoganSquare fields and keeps ttcHistory non-null in three ways: the field
 * initializer, the setter's null check and the after-parse hook. matchesHistory compares a fresh
 * trip list with the stored one.
 */
package com.wellenor.model.ttc;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.bluelinelabs.logansquare.annotation.OnJsonParseComplete;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the TTC screen keeps of a transport card: the balance, the blocked flag and the last trip
 * history. It is never sent by the server, only cached as "ttcinfo" for the user.
 */
@JsonObject
public class TTCInfo implements Serializable {
    @JsonField
    float bill;
    @JsonField
    boolean blocked;
    @JsonField(name = "ttc_history")
    List<TTCTripInfo> ttcHistory = new ArrayList<>();

    public float getBill() {
        return bill;
    }

    /**
     * Never null.
     */
    public List<TTCTripInfo> getTtcHistory() {
        return ttcHistory;
    }

    public boolean isBlocked() {
        return blocked;
    }

    /**
     * True when trips holds the same trips in the same order as the stored history.
     */
    public boolean matchesHistory(List<TTCTripInfo> trips) {
        // List.equals compares entry by entry with TTCTripInfo.equals, so trips with equal field
        // values count as the same. [A, B] against [B, A] gives false, and a null trips gives
        // false.
        return ttcHistory.equals(trips);
    }

    public void setBill(float bill) {
        this.bill = bill;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * A null list is stored as an empty one.
     */
    public void setTtcHistory(List<TTCTripInfo> ttcHistory) {
        this.ttcHistory = ttcHistory == null ? new ArrayList<>() : ttcHistory;
    }

    @OnJsonParseComplete
    void initHistory() {
        if (ttcHistory == null) {
            ttcHistory = new ArrayList<>();
        }
    }
}
