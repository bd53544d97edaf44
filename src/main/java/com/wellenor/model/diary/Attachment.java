/*
 * Holds one file attached to a diary entry, a display name and a path, filled from JSON or from a
 * two-item list.
 */
package com.wellenor.model.diary;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

@JsonObject
public class Attachment implements Serializable {
    @JsonField (name = {"name", "description"})
    String name;

    @JsonField
    String file;


    public Attachment() {}

    /**
     * Takes the name from index 0 and the path from index 1; a list with fewer than two items
     * throws IndexOutOfBoundsException.
     */
    public Attachment(List<String> list) {
        name = list.get(0);
        file = list.get(1);
    }

    public String getFile() {
        return file;
    }

    public String getExtension() {
        String ext;

        try {
            // Keeps the dot, so "docs/a.pdf" gives ".pdf"; with no dot lastIndexOf returns -1,
            // substring throws, and the result is "", as it is for a null file.
            ext = file.substring(file.lastIndexOf("."));
        } catch (Exception e) {
            ext = "";
            e.printStackTrace();
        }

        return ext;
    }

    public String getFileName() {
        String filename;

        try {
            // With no slash, -1 + 1 = 0 keeps the whole string; "docs/a.pdf" gives "a.pdf".
            filename = file.substring(file.lastIndexOf("/") + 1);
        } catch (Exception e) {
            filename = "";
            e.printStackTrace();
        }

        return filename;
    }

    public String getName() {
        return name;
    }
}
