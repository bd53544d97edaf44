package core.stream;

import java.util.HashSet;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

/**
 * Helper class used to detect duplicate field names.
 */
public class DuplicateDetector {
    /**
     * Parser or generator that owns this detector.
     */
    protected final Object owner;

    protected String firstName;
    protected String secondName;
    protected HashSet<String> seenNames;

    private DuplicateDetector(Object owner) {
        this.owner = owner;
    }

    public static DuplicateDetector forGenerator(JsonGenerator owner) {
        return new DuplicateDetector(owner);
    }

    public static DuplicateDetector forParser(JsonParser owner) {
        return new DuplicateDetector(owner);
    }

    /**
     * The copy keeps the owner but has no names seen.
     */
    public DuplicateDetector copy() {
        return new DuplicateDetector(owner);
    }

    public Object getOwner() {
        return owner;
    }

    /**
     * Returns true if the name was already seen since the last reset.
     */
    public boolean checkDuplicate(String key) {
        // The first two names are kept in fields, so objects with two or fewer fields never
        // allocate a set. The set is created only at the third distinct name.
        if (firstName == null) {
            firstName = key;
            return false;
        }
        if (key.equals(firstName)) {
            return true;
        }
        if (secondName == null) {
            secondName = key;
            return false;
        }
        if (key.equals(secondName)) {
            return true;
        }
        if (seenNames == null) {
            // From the third name on, names are tracked in a set
            seenNames = new HashSet<>(16);
            seenNames.add(firstName);
            seenNames.add(secondName);
        }
        return !seenNames.add(key);
    }

    /**
     * Clears all names so the detector can be reused for the next object.
     */
    public void reset() {
        firstName = secondName = null;
        seenNames = null;
    }
}
