/*
 * Holds a single file name read from the "filename" key of a JSON object.
 */
package com.wellenor.model.diary;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class AttachmentFile implements Serializable {
    @JsonField (name = "filename")
    String filename;

    public String getFilename() {
        return filename;
    }
}
