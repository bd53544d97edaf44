package callbacks;

/**
 * Told when a row starts to expand, so that the list can remember it and scroll to it.
 */
public interface Expander {

    /**
     * @param position adapter position of the row that expands
     * @param delay    milliseconds after which the row has finished expanding
     */
    void expand(int position, long delay);
}
