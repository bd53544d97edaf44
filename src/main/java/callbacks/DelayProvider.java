package callbacks;

/**
 * Tells an expandable row how long to wait before it toggles, so that another row can close first.
 */
public interface DelayProvider {

    /**
     * @param position adapter position of the row that was tapped
     * @return delay in milliseconds before the row toggles
     */
    long getDelay(int position);
}
