/*
 * Carries a numeric barsId, a phone number and a list of child ids. The full constructor fills all
 * three. The mapper calls the empty constructor and then sets the fields directly.
 */
package com.wellenor.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class UserGeolocationInfo {
    @JsonField
    long barsId;
    @JsonField
    String phoneNumber;
    @JsonField
    List<Long> childs;

    public UserGeolocationInfo(long barsId, String phoneNumber, List<Long> childs) {
        this.barsId = barsId;
        this.phoneNumber = phoneNumber;
        this.childs = childs;
    }

    public UserGeolocationInfo() {
    }
}
