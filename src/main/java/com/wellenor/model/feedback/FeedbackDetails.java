/*
 * Holds the full details of one feedback record as read from JSON, plus aliases that expose the
 * same values under the names the details screen uses. finishParsing turns the numeric status into
 * a name from the parent's table, and uses the attachment URL as the name when no name was given.
 */
package com.wellenor.model.feedback;

import android.text.TextUtils;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.bluelinelabs.logansquare.annotation.OnJsonParseComplete;

@JsonObject
public class FeedbackDetails extends FeedbackStatusModel {

    @JsonField
    String answer;

    @JsonField
    String attachmentName;

    @JsonField
    String attachmentUrl;

    @JsonField(name = "creationDate")
    String creationDate;

    @JsonField(name = "questionText")
    String questionText;

    @JsonField(name = "rubricName")
    String rubricName;

    /**
     * Expected to be 1 to 6, one value for each entry in statusNames.
     */
    @JsonField(name = "statusID")
    int statusId;

    @JsonField(name = "topicText")
    String topicText;

    public String getAnswer() {
        return answer;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getRubricName() {
        return rubricName;
    }

    public int getStatusId() {
        return statusId;
    }

    public String getTopicText() {
        return topicText;
    }

    @OnJsonParseComplete
    protected void finishParsing() {
        // statusID is 1-based, so statusId 3 selects index 2, the third name. The lookup expects a
        // value from 1 to 6.
        this.status = statusNames[statusId - 1];
        // TextUtils.isEmpty treats null and "" alike. With a URL present and an empty name, the
        // whole URL string becomes the name, not just its last segment.
        if (!TextUtils.isEmpty(this.attachmentUrl) && TextUtils.isEmpty(this.attachmentName)) {
            this.attachmentName = this.attachmentUrl;
        }
    }

    /*
     * The names the details screen reads these by.
     */
    public String getDate() { return getCreationDate(); }
    public String getTheme() { return getTopicText(); }
    public String getText() { return getQuestionText(); }
    public String getRubric() { return getRubricName(); }
}
