/*
 * Holds one child's names, ids, school, class year and card id as read from JSON, plus two display
 * names built from surname and firstname. Only onParseComplete sets the display names, so they
 * stay null in an instance that was not produced by the JSON parse.
 */
package com.wellenor.model.bars_auth;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.bluelinelabs.logansquare.annotation.OnJsonParseComplete;

import java.io.Serializable;

@JsonObject
public class ChildInfo implements Serializable {
    /**
     * Surname and firstname joined by a space. It is filled only after parsing and is not part of
     * the JSON output.
     */
    private String fullName;
    /**
     * Surname and firstname on separate lines. For example, surname A and firstname B give "A\nB".
     */
    private String fullNameMultiline;
    @JsonField
    String surname;
    @JsonField
    String firstname;
    @JsonField(name = "child_id")
    long childId;
    @JsonField(name = "child_person_id")
    long childPersonId;
    @JsonField
    String school;
    @JsonField(name = "class_year")
    String classYear;
    @JsonField(name = "card_id")
    String cardId;

    public String getCardId() {
        return cardId;
    }

    public String getClassYear() {
        return classYear;
    }

    public String getFullNameMultiline() {
        return fullNameMultiline;
    }

    public String getFirstname() {
        return firstname;
    }

    public long getChildId() {
        return childId;
    }

    public long getChildPersonId() {
        return childPersonId;
    }

    public String getSchool() {
        return school;
    }

    public String getSurname() {
        return surname;
    }

    private void buildNames() {
        // String.format prints a null argument as the text null, so surname A with no firstname
        // gives "A null" and "A\nnull".
        fullName = String.format("%s %s", surname, firstname);
        fullNameMultiline = String.format("%s\n%s", surname, firstname);
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    @OnJsonParseComplete
    void onParseComplete() {
        buildNames();
    }

    /*
     * The names the screens read these by.
     */
    public long getId() {
        // Returns the same child_id value as getChildId, since both read one field.
        return childId;
    }

    public String getCardNumber() {
        // Returns the same card_id value as getCardId.
        return cardId;
    }
}
