/*
 * Holds a feedback summary: ids, creation and modification dates, question, rubric and topic. The
 * status name is derived from statusId after parsing. isSameItem tells two summaries apart using
 * only the id, status and modification date.
 */
package com.wellenor.model.feedback;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.bluelinelabs.logansquare.annotation.OnJsonParseComplete;

@JsonObject
public class FeedbackListItem extends FeedbackStatusModel {

    @JsonField(name = "creationDate")
    String creationDate;

    @JsonField(name = "feedbackID")
    int feedbackId;

    @JsonField
    String modificationDate;

    @JsonField(name = "questionText")
    String questionText;

    @JsonField(name = "rubricName")
    String rubricName;

    @JsonField(name = "statusID")
    int statusId;

    @JsonField(name = "topicText")
    String topicText;

    /**
     * Returns true only when feedbackId, statusId and modificationDate all match. Question, topic
     * and rubric text are not compared, so a text change with an unchanged modificationDate counts
     * as the same item. Expects modificationDate on this object to be non-null.
     */
    public boolean isSameItem(FeedbackListItem right) {
        if (this.feedbackId != right.feedbackId) {
            return false;
        }
        if (this.statusId != right.statusId) {
            return false;
        }
        if (!this.modificationDate.equals(right.modificationDate)) {
            return false;
        }
        return true;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public String getModificationDate() {
        return modificationDate;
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
        // The index is statusId minus 1, so statusID 5 gives the fifth of the six names. Expects a
        // value from 1 to 6.
        this.status = statusNames[statusId - 1];
    }

    /**
     * The title of the request in the toolbar: its topic.
     */
    public String getTitle() {
        return topicText;
    }
}
