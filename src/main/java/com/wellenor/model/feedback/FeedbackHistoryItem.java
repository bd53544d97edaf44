/*
 * Holds a feedback record with user name, comment, attachment and status. It is filled from JSON
 * and can be carried in an Android Parcel. finishParsing derives the status text from statusId and
 * fills in a missing attachment name. The Parcel constructor and writeToParcel carry the
 * already-derived status, so nothing needs recomputing after unparcelling.
 */
package com.wellenor.model.feedback;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.bluelinelabs.logansquare.annotation.OnJsonParseComplete;

@JsonObject
public class FeedbackHistoryItem extends FeedbackStatusModel implements Parcelable {
    @JsonField
    String attachmentName;

    @JsonField
    String attachmentUrl;

    @JsonField
    String commentText;

    @JsonField(name = "creationDate")
    String creationDate;

    @JsonField(name = "statusID")
    int statusId;

    @JsonField(name = "userName")
    String userName;

    public FeedbackHistoryItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering one side without the
     * other shifts every value into the wrong field.
     */
    public FeedbackHistoryItem(Parcel in) {
        this.userName = in.readString();
        this.commentText = in.readString();
        this.attachmentUrl = in.readString();
        this.attachmentName = in.readString();
        this.creationDate = in.readString();
        // status is restored directly because finishParsing does not run on this path.
        this.status = in.readString();
        this.statusId = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0, because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userName);
        dest.writeString(this.commentText);
        dest.writeString(this.attachmentUrl);
        dest.writeString(this.attachmentName);
        dest.writeString(this.creationDate);
        dest.writeString(this.status);
        dest.writeInt(this.statusId);
    }

    /**
     * Parcelable needs this so Android can rebuild single items and arrays of them from a Parcel.
     */
    public static final Creator<FeedbackHistoryItem> CREATOR = new Creator<FeedbackHistoryItem>() {
        @Override
        public FeedbackHistoryItem createFromParcel(Parcel source) {
            return new FeedbackHistoryItem(source);
        }

        @Override
        public FeedbackHistoryItem[] newArray(int size) {
            return new FeedbackHistoryItem[size];
        }
    };

    public String getAttachmentName() {
        return attachmentName;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public String getCommentText() {
        return commentText;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public int getStatusId() {
        return statusId;
    }

    public String getUserName() {
        return userName;
    }

    @OnJsonParseComplete
    protected void finishParsing() {
        // Uses a 1-based lookup: statusId 1 gives the first name in statusNames. The lookup
        // expects a value from 1 to 6.
        this.status = statusNames[statusId - 1];
        if (!TextUtils.isEmpty(this.attachmentUrl) && TextUtils.isEmpty(this.attachmentName)) {
            this.attachmentName = this.attachmentUrl;
        }
    }

    /*
     * The names the details screen reads these by.
     */
    public String getDate() { return getCreationDate(); }
    public String getComment() { return getCommentText(); }
    /**
     * For an object that went through finishParsing, getFileName is non-empty whenever getFilePath
     * is non-empty, because the URL fills a missing name.
     */
    public String getFilePath() { return getAttachmentUrl(); }
    public String getFileName() { return getAttachmentName(); }
}
