/*
 * Models a reply carrying a list of attachments and a success flag that reads false when absent.
 */
package com.wellenor.model.diary;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class AttachmentResponse {
    @JsonField
    List<Attachment> data;

    @JsonField
    boolean success;

    public List<Attachment> getData() {
        return data;
    }

    public boolean getSuccess() {
        return success;
    }
}
