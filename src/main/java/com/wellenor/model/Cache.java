/*
 * Stores a cached server response with the time it was written and the pupil and part it belongs
 * to, and answers whether it may still be used. The check methods all lead to isCacheValid and
 * differ only in the part and the time window they pass. date holds epoch milliseconds as text:
 * the DateTime constructors write it, and the check parses it back.
 */
package com.wellenor.model;

import android.text.TextUtils;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

@JsonObject
public class Cache  {

    @JsonField
    String date;

    @JsonField
    long pupil;

    @JsonField
    String info;

    @JsonField
    String part;

    /**
     * Empty date and info make every check on a default Cache fail.
     */
    public Cache() {
        this("", 0, "", "");
    }

    public Cache(String date, long pupil, String info, String part) {
        this.date = date;
        this.pupil = pupil;
        this.info = info;
        this.part = part;
    }

    public Cache(DateTime date, long pupil, String info) {
        this(String.valueOf(date.getMillis()), pupil, info, "");
    }

    public Cache(DateTime date, long pupil, String info, String part) {
        this(String.valueOf(date.getMillis()), pupil, info, part);
    }

    /**
     * Valid only when date is set, info parses as a JSON object or array, part and pupil match,
     * and less than one whole timespan in seconds has passed. With timespan 3600, a cache written
     * 59 minutes ago gives 3540 / 3600 = 0 and passes; one written 90 minutes ago gives 5400 /
     * 3600 = 1 and fails.
     */
    private boolean isCacheValid(DateTime now, long pupil, String part, int timespan) {
        long cachedAtMillis = DateTime.now().getMillis();
        boolean cacheContainsJson = false;
        try {
            cachedAtMillis = Long.parseLong(date);

            new JSONObject(info);
            cacheContainsJson = true;

        } catch (Exception ignored) {
        }

        if (!cacheContainsJson) {
            try {
                new JSONArray(info);
                cacheContainsJson = true;
            } catch (Exception ignored) {
            }
        }

        long elapsedTimespans;

        // A timespan of 0 makes the division throw, and the check returns false.
        try {
            // number of whole timespans elapsed since the cache was written
            elapsedTimespans = TimeUnit.MILLISECONDS.toSeconds(now.getMillis() - cachedAtMillis) / timespan;
        } catch (Exception e) {
            return false;
        }

        return !(date.isEmpty() ||
                !cacheContainsJson ||
                !TextUtils.equals(this.part, part) ||
                elapsedTimespans >= 1 ||
                this.pupil != pupil);
    }

    public String getDate() {
        return date;
    }

    public String getInfo() {
        return info;
    }

    public String getPart() {
        return part;
    }

    public long getPupil() {
        return pupil;
    }

    public boolean isValidDefault(DateTime now, long pupil) {
        return isValidForHour(now, pupil, "");
    }

    /**
     * Matches only an empty part; timespan is in seconds.
     */
    public boolean isValidWithin(DateTime now, long pupil, int timespan) {
        return isCacheValid(now, pupil, "", timespan);
    }

    public boolean isValidForHour(DateTime now, long pupil, String part) {
        return isCacheValid(now, pupil, part, 60 * 60);
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public void setPupil(long pupil) {
        this.pupil = pupil;
    }

    /**
     * The name the average marks check the cache by: valid for an hour, for this pupil and part.
     */
    public boolean isValid(DateTime now, long pupil, String part) {
        return isValidForHour(now, pupil, part);
    }
}
