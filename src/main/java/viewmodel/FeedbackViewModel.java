/*
 * Bindable form state for sending feedback: text fields that each have getters under two names,
 * the sending and categories-loaded flags, and a check that the needed fields are filled. The two
 * required flags are fixed at construction and are read only by hasRequiredFields. Each setter
 * announces its own property id, except setSending, which uses notifyChange because both isSending
 * and isLoading read the sending flag.
 */
package viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.BaseObservable;

/**
 * The form of a new feedback message or a reply to one: name, e-mail (or theme), message, and
 * the sending and loading state. The property ids are the ones the feedback layouts watch.
 */
public class FeedbackViewModel extends BaseObservable {

    /**
     * Ids the feedback layouts bind to; each setter fires the id that matches its field.
     */
    private static final int PROPERTY_MAIL = 13;
    private static final int PROPERTY_MESSAGE_TITLE = 14;
    private static final int PROPERTY_FIO = 27;
    private static final int PROPERTY_MESSAGE = 41;
    private static final int PROPERTY_CATEGORIES_LOADED = 44;

    private final boolean nameRequired;
    private final boolean emailRequired;

    /**
     * These start empty rather than null, so hasRequiredFields fails until a message is typed.
     */
    private String fio = "";
    private String mail = "";
    private String message = "";
    /**
     * Has no default and stays null until setEmailHint is called.
     */
    private String messageTitle;
    private boolean sending;
    private boolean categoriesLoaded;

    /**
     * @param context the host activity
     * @param nameRequired whether the sender's name must be filled (anonymous support requests)
     * @param emailRequired whether the e-mail or theme field must be filled (new messages)
     */
    public FeedbackViewModel(Context context, boolean nameRequired, boolean emailRequired) {
        this.nameRequired = nameRequired;
        this.emailRequired = emailRequired;
    }

    public String getFio() {
        return fio;
    }

    /**
     * Announced under the fio id; getName reads the same field.
     */
    public void setFio(String fio) {
        this.fio = fio;
        notifyPropertyChanged(PROPERTY_FIO);
    }

    /** The sender's name, the same as getFio. */
    public String getName() {
        return fio;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
        notifyPropertyChanged(PROPERTY_MAIL);
    }

    /** The e-mail, or the theme for signed-in users; the same as getMail. */
    public String getEmail() {
        return mail;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
        notifyPropertyChanged(PROPERTY_MESSAGE);
    }

    /** The label of the e-mail field, which tells whether it takes an e-mail or a theme. */
    public String getMessageTitle() {
        return messageTitle;
    }

    public void setEmailHint(String emailHint) {
        this.messageTitle = emailHint;
        notifyPropertyChanged(PROPERTY_MESSAGE_TITLE);
    }

    public boolean isSending() {
        return sending;
    }

    /** A reply screen shows its progress while the reply is sent. */
    public boolean isLoading() {
        return sending;
    }

    public void setSending(boolean sending) {
        this.sending = sending;
        // notifyChange, so the bindings on both isSending and isLoading refresh.
        notifyChange();
    }

    public boolean isCategoriesLoaded() {
        return categoriesLoaded;
    }

    public void setContentLoaded(boolean loaded) {
        this.categoriesLoaded = loaded;
        notifyPropertyChanged(PROPERTY_CATEGORIES_LOADED);
    }

    /** The message, and the name and e-mail where this form needs them, are not blank. */
    public boolean hasRequiredFields() {
        // For example, a message of "  " fails at once. With message "Hi", nameRequired false,
        // emailRequired true and mail "", the check fails on the mail part only.
        return !isBlank(message)
                && (!nameRequired || !isBlank(fio))
                && (!emailRequired || !isBlank(mail));
    }

    private static boolean isBlank(String value) {
        // The value is trimmed first, so whitespace alone counts as blank; null counts as blank
        // too.
        return value == null || TextUtils.isEmpty(value.trim());
    }
}
