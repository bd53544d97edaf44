/*
 * A meeting record compared by content: isSameMeeting matches on title, date and place with
 * null-safe equality. markAsRead only ever sets the flag. The mapper writes the package-private
 * fields directly.
 */
package com.wellenor.model.meetings;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.Objects;

/**
 * A parents' meeting. title, date and place come from the server; read is kept only in the local
 * cache, so a fresh response has every meeting unread until it is merged with the cached list.
 */
@JsonObject
public class Meeting implements Serializable {
    @JsonField
    String title;
    @JsonField
    String date;
    @JsonField
    String place;
    @JsonField
    boolean read;

    public String getDate() {
        return date;
    }

    public String getPlace() {
        return place;
    }

    public boolean getRead() {
        return read;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The server gives meetings no id, so two entries are the same meeting when title, date and
     * place all match. The read flag is not compared.
     */
    public boolean isSameMeeting(Meeting other) {
        // Two nulls count as equal under Objects.equals. Example: two entries titled "Class
        // meeting" with no place, both on "05.03", are the same meeting.
        return other != null
                && Objects.equals(title, other.title)
                && Objects.equals(date, other.date)
                && Objects.equals(place, other.place);
    }

    public void markAsRead() {
        // Nothing here resets the flag, so it only ever moves from false to true.
        read = true;
    }
}
