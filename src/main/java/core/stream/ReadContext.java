/*
 * Tracks where a reader is in nested JSON. Each array or object level records its type, entry
 * index, current field name and start line and column, and chains to its parent. Entering a level
 * reuses the single cached child after resetting it, and leaving returns the parent. When a
 * duplicate detector is present, each level has its own, and field names are checked as they are
 * set.
 */
package core.stream;

import com.fasterxml.jackson.core.JsonLocation;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;

/**
 * Reader-side context chain. Each level holds at most one child, which is reused for every nested
 * array or object.
 */
public final class ReadContext extends JsonStreamContext {

    protected final ReadContext parent;
    protected DuplicateDetector duplicateDetector;
    protected ReadContext child;
    protected String currentName;
    protected Object currentValue;
    protected int lineNr;
    protected int columnNr;

    public ReadContext(ReadContext parent, DuplicateDetector dd, int type, int lineNr, int columnNr) {
        this.parent = parent;
        duplicateDetector = dd;
        this._type = type;
        this.lineNr = lineNr;
        this.columnNr = columnNr;
        // Starting at -1 makes the first advanceIndex reach 0.
        _index = -1;
    }

    /**
     * Method for constructing a root-level context
     */
    public static ReadContext createRoot(DuplicateDetector dd) {
        return new ReadContext(null, dd, TYPE_ROOT, 1, 0);
    }

    @Override
    public String getCurrentName() {
        return currentName;
    }

    public ReadContext closeAndGetParent() {
        currentValue = null;
        return parent;
    }

    public ReadContext createChildArray(int lineNr, int colNr) {
        ReadContext ctxt = child;
        if (ctxt == null) {
            // The child is built once per level with a fresh copy of the detector, which keeps the
            // owner but no names. Later calls reset and return the same object, so a previously
            // returned child must no longer be in use.
            child = ctxt = new ReadContext(this, (duplicateDetector == null) ? null : duplicateDetector.copy(),
                    TYPE_ARRAY, lineNr, colNr);
        } else {
            ctxt.reset(TYPE_ARRAY, lineNr, colNr);
        }
        return ctxt;
    }

    public ReadContext createChildObject(int lineNr, int colNr) {
        ReadContext ctxt = child;
        if (ctxt == null) {
            child = ctxt = new ReadContext(this, (duplicateDetector == null) ? null : duplicateDetector.copy(),
                    TYPE_OBJECT, lineNr, colNr);
        } else {
            ctxt.reset(TYPE_OBJECT, lineNr, colNr);
        }
        return ctxt;
    }

    /**
     * Moves to the next entry.
     *
     * @return true if an entry came before this one and the context is not the root
     */
    public boolean advanceIndex() {
        // Example in an array: the first call gives index 0 and false, and the second gives 1 and
        // true. At root it is always false.
        return (++_index > 0) && _type != TYPE_ROOT;
    }

    private void checkDuplicate(DuplicateDetector dd, String currentName) {
        if (dd.checkDuplicate(currentName)) {
            Object src = dd.getOwner();
            // The owner becomes the exception's parser only when it is a JsonParser; otherwise
            // null is passed.
            throw sneakyThrow(new JsonParseException((src instanceof JsonParser) ? (JsonParser) src : null,
                    "Duplicate field '" + currentName + "'"));
        }
    }

    public ReadContext getParent() {
        return parent;
    }

    public JsonLocation createStartLocation(Object srcRef) {
        // Uses -1 as the character offset, keeping only line and column.
        return new JsonLocation(srcRef, -1L, lineNr, columnNr);
    }

    protected void reset(int type, int lineNr, int colNr) {
        this._type = type;
        _index = -1;
        this.lineNr = lineNr;
        this.columnNr = colNr;
        currentName = null;
        currentValue = null;
        if (duplicateDetector != null) {
            duplicateDetector.reset();
        }
    }

    public void setCurrentName(String name) {
        // The name is stored before the check, so it stays set even when a duplicate throws.
        currentName = name;
        if (duplicateDetector != null) {
            checkDuplicate(duplicateDetector, name);
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception leaves without a throws clause. The
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
