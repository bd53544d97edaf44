package app.listener;

/**
 * Told when a feedback row is tapped.
 */
public interface FeedbackCallbacks {

    /**
     * @param position adapter position of the row
     */
    void onItemClick(int position);
}
