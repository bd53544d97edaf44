package callbacks;

/**
 * Turns marks into HTML text for the mark rows, each mark in its colour.
 */
public interface MarkFormatter {

    /**
     * @param marks marks to show
     * @return the marks joined by commas, as HTML
     */
    String formatMarks(String[] marks);

    /**
     * @param mark one mark
     * @return the mark as HTML
     */
    String formatSubject(String mark);
}
