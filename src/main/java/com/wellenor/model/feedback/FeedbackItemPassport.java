/*
 * Holds one message with its email, text, author, topic and time, filled from JSON. After parsing,
 * one specific topic id is swapped for a display name and the timestamp is rewritten through
 * DateUtils. It is Serializable and, unlike the other feedback models, has no parent model and no
 * status.
 */
package com.wellenor.model.feedback;

import android.text.TextUtils;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.bluelinelabs.logansquare.annotation.OnJsonParseComplete;

import java.io.Serializable;

import app.utils.DateUtils;

@JsonObject
public class FeedbackItemPassport implements Serializable {
    @JsonField
    String email;

    @JsonField
    String message;

    @JsonField(name = "authorName")
    String authorName;

    @JsonField(name = "timestamp")
    String timestamp;

    @JsonField(name = "topicName")
    String topicName;

    public String getTimestamp() {
        return timestamp;
    }

    public String getEmail() {
        return email;
    }

    public String getMessage() {
        return message;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getTopicName() {
        return this.topicName;
    }

    /**
     * Replaces the server's technical support topic id with its display name
     * and converts the timestamp for display.
     */
    @OnJsonParseComplete
    void finishParsing() {
        // TextUtils.equals handles null, so a missing topicName stays null.
        if (TextUtils.equals(this.topicName, "Education72Tech")) {
            this.topicName = "Техническая поддержка";
        }
        try {
            // If the conversion throws, the assignment never happens and timestamp keeps its
            // server value. The error is only printed.
            timestamp = DateUtils.isoDateTimeToDotDate(timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The title of the message in the toolbar: its topic.
     */
    public String getTitle() {
        return topicName;
    }
}
