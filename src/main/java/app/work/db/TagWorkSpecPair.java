/*
 * Immutable value that pairs a work tag with the id of the work spec it labels; both fields are
 * set once in the constructor.
 */
package app.work.db;

public final class TagWorkSpecPair {

    private final String tag;

    private final String workSpecId;

    public TagWorkSpecPair(String tag, String workSpecId) {
        this.tag = tag;
        this.workSpecId = workSpecId;
    }

    public final String getTag() {
        return this.tag;
    }

    public final String getWorkSpecId() {
        return this.workSpecId;
    }
}
