/*
 * Bindable state of the feedback details screen, built on BaseObservable. Each setter stores its
 * value and then announces it, either under one fixed property id or, for both setStatus
 * overloads, with notifyChange, which refreshes every binding. Setter and field names differ, and
 * the property id links each setter to the getter the layout reads; for example, setDate stores
 * into statusText and fires the status-text id that getStatusText answers. The loading, loaded and
 * closing flags drive the progress views and are read through isEmpty, isLoaded and isSending.
 */
package viewmodel;

import androidx.databinding.BaseObservable;

/**
 * What the feedback details screen shows of one request and its answer, and its request states.
 * The property ids are the ones the details layout watches.
 *
 * <p>Where the screen's values go: the status name is the clickable line that opens the history,
 * the creation date sits under it, the rubric is the author line, the theme is the title over the
 * text, the answer is the reply, and the answer's attachment link fills the date line of the
 * reply, which the screen makes clickable.
 */
public class FeedbackDetailsModel extends BaseObservable {

    /**
     * Each id must match the property the layout binds to; otherwise the change fires but the
     * bound view stays stale.
     */
    private static final int PROPERTY_TITLE = 4;
    private static final int PROPERTY_DATE = 5;
    private static final int PROPERTY_EMPTY = 9;
    private static final int PROPERTY_AUTHOR = 10;
    private static final int PROPERTY_LOADED = 32;
    private static final int PROPERTY_SENDING = 34;
    private static final int PROPERTY_STATUS_TEXT = 41;
    private static final int PROPERTY_COMMENT = 47;
    private static final int PROPERTY_REPLY = 49;

    /**
     * The int status and the text description are set separately: setStatus(int) sets only the
     * int, setStatus(String) only the text.
     */
    private int status;
    private CharSequence description;
    private CharSequence statusText;
    private CharSequence author;
    private CharSequence title;
    private CharSequence comment;
    private CharSequence reply;
    private CharSequence date;
    private boolean loading;
    private boolean loaded;
    private boolean closing;

    /** The status id. 1 hides the history line; 5 and above show the answer. */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        // notifyChange refreshes all bindings, because the status id decides which parts are
        // visible.
        notifyChange();
    }

    /** The status name, shown as the line that opens the history. */
    public void setStatus(String statusName) {
        this.description = statusName;
        notifyChange();
    }

    public CharSequence getDescription() {
        return description;
    }

    /** The creation date. */
    public void setDate(CharSequence date) {
        // Stored in statusText and announced under the status-text id, which getStatusText reads
        // back.
        this.statusText = date;
        notifyPropertyChanged(PROPERTY_STATUS_TEXT);
    }

    public CharSequence getStatusText() {
        return statusText;
    }

    public void setRubric(CharSequence rubric) {
        // The rubric is kept in author and read through getAuthor.
        this.author = rubric;
        notifyPropertyChanged(PROPERTY_AUTHOR);
    }

    public CharSequence getAuthor() {
        return author;
    }

    public void setTheme(CharSequence theme) {
        // The theme is kept in title and read through getTitle.
        this.title = theme;
        notifyPropertyChanged(PROPERTY_TITLE);
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setText(CharSequence text) {
        // The text is kept in comment and read through getComment.
        this.comment = text;
        notifyPropertyChanged(PROPERTY_COMMENT);
    }

    public CharSequence getComment() {
        return comment;
    }

    public void setAnswer(CharSequence answer) {
        // The answer is kept in reply and read through getReply.
        this.reply = answer;
        notifyPropertyChanged(PROPERTY_REPLY);
    }

    public CharSequence getReply() {
        return reply;
    }

    /** The link to the answer's file. */
    public void setAttachment(CharSequence attachment) {
        // The link is kept in date and read through getDate, under the date id.
        this.date = attachment;
        notifyPropertyChanged(PROPERTY_DATE);
    }

    public CharSequence getDate() {
        return date;
    }

    /** While the details load, the screen shows a progress bar and its button is disabled. */
    public void setLoading(boolean loading) {
        this.loading = loading;
        // Announced under the empty id that isEmpty answers, so isEmpty is true while the details
        // load.
        notifyPropertyChanged(PROPERTY_EMPTY);
    }

    public boolean isEmpty() {
        return loading;
    }

    /** The details and the history both arrived; the content is shown. */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
        notifyPropertyChanged(PROPERTY_LOADED);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** While the request is being closed, a small progress bar is shown. */
    public void setClosing(boolean closing) {
        this.closing = closing;
        // Read through isSending, under the sending id.
        notifyPropertyChanged(PROPERTY_SENDING);
    }

    public boolean isSending() {
        return closing;
    }
}
