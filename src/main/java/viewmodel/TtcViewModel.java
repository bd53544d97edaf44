package viewmodel;

import androidx.lifecycle.MutableLiveData;

/**
 * The list state of the transport card screen (its trips), with its notice (no trips, a blocked
 * card) on top. The feedback list uses it as a plain list state.
 */
public class TtcViewModel extends ListViewModel {

    /** The notice shown above the trips (the screen writes it as message). */
    public final MutableLiveData<String> number = message;

    /** Derived: a notice is set and nothing is loading. */
    public final MutableLiveData<Boolean> numberVisible = emptyVisible;

    /** The refresh indicator of the trips list. */
    public final MutableLiveData<Boolean> progress = refreshing;
}
