/*
 * Holds an account record read from and written to JSON by its LoganSquare mapper, plus a session
 * value kept only in memory. Besides plain accessors, it derives a request signature from esiaId
 * and a device id. buildLoginUrl and the card requests use that signature. It also formats the
 * user's name.
 */
package com.wellenor.model;

import android.content.Context;
import android.text.TextUtils;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.wellenor.R;

import java.util.Locale;

import app.utils.Hashes;

@JsonObject
public class EsiaInfo {

    @JsonField
    private boolean active;
    @JsonField
    private String birthDay;
    /**
     * JSON key "esia", exposed as isEsiaLinked and setEsiaLinked.
     */
    @JsonField
    private boolean esia;
    @JsonField
    private String esiaEmail;
    @JsonField
    private int esiaId;
    @JsonField
    private String esiaPhoneNumber;
    @JsonField
    private String esiaRefreshToken;
    @JsonField
    private String esiaSnils;
    @JsonField
    private String fatherName;
    @JsonField
    private String firstName;
    /**
     * JSON key "id", reached through getUserId and setUserId.
     */
    @JsonField
    private int id;
    @JsonField
    private String lastLogin;
    @JsonField
    private String lastName;
    private String esiaSession;
    @JsonField
    private boolean merged;
    @JsonField
    private String phoneNumber;

    public void setEsiaPhoneNumber(String esiaPhoneNumber) {
        this.esiaPhoneNumber = esiaPhoneNumber;
    }

    public void setEsiaRefreshToken(String esiaRefreshToken) {
        this.esiaRefreshToken = esiaRefreshToken;
    }

    public void setEsiaSnils(String esiaSnils) {
        this.esiaSnils = esiaSnils;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setUserId(int userId) {
        this.id = userId;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMerged(boolean merged) {
        this.merged = merged;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Fills the resource string with esiaId and the signature for deviceId, then replaces every
     * space with %20, so "a b" becomes "a%20b".
     */
    public String buildLoginUrl(Context context, String deviceId) {
        return context.getString(
                R.string.path_bars_esia_login,
                esiaId,
                computeSignature(deviceId)
        ).replaceAll(" ", "%20");
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getEsiaSession() {
        return esiaSession;
    }

    public String getEsiaEmail() {
        return esiaEmail;
    }

    public int getEsiaId() {
        return esiaId;
    }

    public String getEsiaPhoneNumber() {
        return esiaPhoneNumber;
    }

    public String getEsiaRefreshToken() {
        return esiaRefreshToken;
    }

    public String getEsiaSnils() {
        return esiaSnils;
    }

    public String getFatherName() {
        return fatherName;
    }

    /**
     * String.format prints a null name as "null": firstName "Ann" with no lastName gives "Ann
     * null". hasName tells whether both names are set.
     */
    public String getFullName() {
        return String.format("%s %s", firstName, lastName);
    }

    public String getFirstName() {
        return firstName;
    }

    public int getUserId() {
        return id;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Two rounds of Hashes.sha1. The first hashes "esiaId,deviceId", for example "42,abc". The
     * second hashes that result with a fixed suffix appended. Locale.US formats %d, so the
     * digits of esiaId are ASCII whatever the device's locale, as the server hashes them.
     */
    public String computeSignature(String deviceId) {
        return Hashes.sha1(Hashes.sha1(String.format(
                Locale.US,
                "%d,%s",
                esiaId,
                deviceId
        )) + "YOUR_SIGNATURE_SALT");
    }

    public boolean isActive() {
        return active;
    }

    public boolean isEsiaLinked() {
        return esia;
    }

    public boolean isMerged() {
        return merged;
    }

    /**
     * True only when both names are non-null and non-empty, since TextUtils.isEmpty treats null as
     * empty.
     */
    public boolean hasName() {
        return !TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setEsiaLinked(boolean esiaLinked) {
        this.esia = esiaLinked;
    }

    public void setEsiaSession(String esiaSession) {
        this.esiaSession = esiaSession;
    }

    public void setEsiaEmail(String esiaEmail) {
        this.esiaEmail = esiaEmail;
    }

    /**
     * Changing esiaId changes every signature computed afterwards, since computeSignature reads it
     * on each call.
     */
    public void setEsiaId(int esiaId) {
        this.esiaId = esiaId;
    }
}
