/*
 * Read-only error details, a numeric code and a message, filled from JSON by its mapper. It is
 * Serializable so that a UserInfo holding one can itself be serialized.
 */
package com.wellenor.model.bars_auth;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class AuthError implements Serializable {
    @JsonField
    String message;
    @JsonField
    int code;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
