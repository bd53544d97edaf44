/*
 * One log record of five strings that AppLogger builds, stores as JSON and uploads. The
 * four-argument constructor stamps the current time and is the one AppLogger uses. The empty
 * constructor is for the JSON mapper, which then fills the public fields itself.
 */
package com.wellenor.help.log;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * One record of the app's log, as AppLogger keeps it and the log service receives it. type is one
 * of the TYPE_ values.
 */
@JsonObject
public class Log {

    /**
     * The form of every timestamp sent to the log service, for example 2024-03-05T14:07:09.123+05:00.
     */
    public static final DateTimeFormatter TIMESTAMP_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");

    /**
     * type holds one of these values and is compared with equals; AppLogger checks TYPE_DEBUG to
     * choose logcat's debug level.
     */
    public static final String TYPE_DEBUG = "Debug";
    public static final String TYPE_INFO = "Info";
    public static final String TYPE_EVENT = "Event";
    public static final String TYPE_ERROR = "Error";
    public static final String TYPE_SERVER_ERROR = "ServerError";
    public static final String TYPE_CRITICAL_ERROR = "CriticalError";

    @JsonField(name = "timestamp")
    public String timestamp;

    @JsonField(name = "type")
    public String type;

    @JsonField(name = "tag")
    public String tag;

    @JsonField(name = "method")
    public String method;

    @JsonField(name = "message")
    public String message;

    /**
     * Left empty for the mapper, so timestamp stays null until it is parsed; a field that is still
     * null is left out on writing.
     */
    public Log() {
    }

    public Log(String type, String tag, String method, String message) {
        // Stamped at creation in the device's default time zone, so the offset reflects the
        // device's zone setting.
        this.timestamp = TIMESTAMP_FORMAT.print(DateTime.now());
        this.type = type;
        this.tag = tag;
        this.method = method;
        this.message = message;
    }
}
