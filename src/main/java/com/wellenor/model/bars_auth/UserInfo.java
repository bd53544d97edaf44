/*
 * Holds a user's account data read from JSON: name, role, session ids, numeric ids, the list of
 * children and an optional error. The mapper sets most fields directly, then calls
 * onParseComplete, which sets the anonymous flag. isParent gives a role check, and toString gives
 * a compact one-line form.
 */
package com.wellenor.model.bars_auth;

import android.text.TextUtils;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.bluelinelabs.logansquare.annotation.OnJsonParseComplete;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

@JsonObject
public class UserInfo implements Serializable {
    @JsonField(name = "fio")
    String fullName;
    @JsonField
    String role;
    @JsonField(name = "session_id")
    String sessionId;
    @JsonField(name = "profile_id")
    long profileId;
    @JsonField(name = "user_id")
    Long userId;
    @JsonField
    List<ChildInfo> pupils;
    @JsonField(name = "encrypted_session_id")
    String encryptedSessionId;
    @JsonField(name = "error")
    AuthError error;

    /**
     * Starts true and is recomputed by onParseComplete, after which it is true only when user_id
     * was absent or null.
     */
    private boolean anonymous = true;

    public String getEncryptedSessionId() {
        return encryptedSessionId;
    }

    public AuthError getError() {
        return error;
    }

    public long getProfileId() {
        return profileId;
    }

    public String getFullName() {
        return fullName;
    }

    public Long getUserId() {
        return userId;
    }

    public List<ChildInfo> getPupils() {
        return pupils;
    }

    public String getRole() {
        return role;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isParent() {
        // TextUtils.equals accepts nulls, so a missing role gives false instead of throwing. The
        // match is case-sensitive.
        return TextUtils.equals(role, "parent");
    }

    @Override
    public String toString() {
        // The format is userId;profileId;fullName;role; for example 7;42;A B;parent; and a null
        // userId prints as null. The default locale decides which digit characters are used.
        return String.format(Locale.getDefault(), "%d;%d;%s;%s;", userId, profileId, fullName, role);
    }

    public void setPupils(List<ChildInfo> pupils) {
        this.pupils = pupils;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @OnJsonParseComplete
    void onParseComplete() {
        // Runs after every field is read, so a user_id given anywhere in the object is taken into
        // account.
        anonymous = userId == null;
    }
}
