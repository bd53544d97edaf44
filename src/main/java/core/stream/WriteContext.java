/*
 * Tracks where a generator is in nested JSON and tells it which separator comes next.
 * setCurrentName and advanceToken return status codes that say whether a name or value is allowed
 * and what to write before it. Nested levels reuse one cached child after a reset, and each level
 * has its own optional duplicate check on names.
 */
package core.stream;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonStreamContext;

public class WriteContext extends JsonStreamContext {

    protected final WriteContext parent;
    protected DuplicateDetector duplicateDetector;
    protected WriteContext child;
    protected String currentName;
    protected Object currentValue;
    protected boolean hasCurrentName;

    protected WriteContext(int type, WriteContext parent, DuplicateDetector dups) {
        this._type = type;
        this.parent = parent;
        duplicateDetector = dups;
        _index = -1;
    }

    public static WriteContext createRoot(DuplicateDetector dups) {
        return new WriteContext(TYPE_ROOT, null, dups);
    }

    @Override
    public final String getCurrentName() {
        return currentName;
    }

    public WriteContext getParent() {
        // Clears this level's current value before handing back the parent.
        currentValue = null;
        return parent;
    }

    public WriteContext createChildArray() {
        WriteContext ctxt = child;
        if (ctxt == null) {
            // The first nesting creates the child with an empty copy of the detector; later ones
            // reset and reuse it.
            child = ctxt = new WriteContext(TYPE_ARRAY, this, (duplicateDetector == null) ? null : duplicateDetector.copy());
            return ctxt;
        }
        return ctxt.reset(TYPE_ARRAY);
    }

    public WriteContext createChildObject() {
        WriteContext ctxt = child;
        if (ctxt == null) {
            child = ctxt = new WriteContext(TYPE_OBJECT, this, (duplicateDetector == null) ? null : duplicateDetector.copy());
            return ctxt;
        }
        return ctxt.reset(TYPE_OBJECT);
    }

    protected WriteContext reset(int type) {
        this._type = type;
        _index = -1;
        currentName = null;
        hasCurrentName = false;
        currentValue = null;
        if (duplicateDetector != null) {
            duplicateDetector.reset();
        }
        return this;
    }

    // Status codes: 0 as is, 1 after comma, 2 after colon, 3 after space, 4 value expected, 5 field name expected
    public int setCurrentName(String name) {
        // A name is refused with 4 outside objects, or when a name is already waiting for its
        // value.
        if (_type != TYPE_OBJECT || hasCurrentName) {
            return 4;
        }
        hasCurrentName = true;
        currentName = name;
        if (duplicateDetector != null) {
            checkDuplicate(duplicateDetector, name);
        }
        // Returns 0 for the first field and 1 for any later one, since _index only grows once a
        // value follows a name.
        return (_index < 0) ? 0 : 1;
    }

    public int advanceToken() {
        // Example for {"a":1,"b":2}: name a gives 0, its value gives 2 and index 0, name b gives
        // 1, and its value gives 2. A value with no name gives 5.
        if (_type == TYPE_OBJECT) {
            if (hasCurrentName) {
                hasCurrentName = false;
                _index++;
                return 2;
            }
            return 5;
        }
        if (_type == TYPE_ARRAY) {
            // Arrays give 0 for the first element and 1 after it. Root gives 0 for the first value
            // and 3 for each later one.
            return (_index++ >= 0) ? 1 : 0;
        }
        return (++_index != 0) ? 3 : 0;
    }

    private final void checkDuplicate(DuplicateDetector dd, String currentName) {
        if (dd.checkDuplicate(currentName)) {
            Object src = dd.getOwner();
            throw sneakyThrow(new JsonGenerationException("Duplicate field '" + currentName + "'",
                    (src instanceof JsonGenerator) ? (JsonGenerator) src : null));
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
