/*
 * Holds a download link and a key string, read from the JSON names downloadlink and key. Only the
 * key has a setter, so the mapper writes the link field directly.
 */
package com.wellenor.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class KasperskyKey {
    @JsonField (name = "downloadlink")
    String downloadLink;
    @JsonField
    String key;

    public String getDownloadLink() {
        return downloadLink;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
