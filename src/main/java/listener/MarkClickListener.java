package listener;

/**
 * Told when a mark row is tapped.
 */
public interface MarkClickListener {

    /**
     * @param label label of the mark row (a subject name)
     * @param date  date of the marks
     */
    void onMarkClicked(String label, String date);
}
