/*
 * An immutable pair of the message text and the time it was shown as a long, both set once in the
 * constructor.
 */
package db;

/**
 * A push message the app has shown as a notification.
 */
public class PushMessage {

    private final String message;
    private final long shownAt;

    public PushMessage(String message, long shownAt) {
        this.message = message;
        this.shownAt = shownAt;
    }

    public String getMessage() {
        return message;
    }

    public long getShownAt() {
        return shownAt;
    }
}
