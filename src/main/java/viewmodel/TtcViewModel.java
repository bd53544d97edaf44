package viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

/**
 * The list state of the transport card screen (its trips), with the card number on top. The
 * feedback list uses it as a plain list state.
 */
public class TtcViewModel extends ListViewModel {

    /** The card number shown above the trips. */
    public final MutableLiveData<String> number = new ChangeAwareLiveData<>(this::updateNumberVisible);

    /** Derived: a card number is set. */
    public final MutableLiveData<Boolean> numberVisible = new MutableLiveData<>(false);

    /** The refresh indicator of the trips list. */
    public final MutableLiveData<Boolean> progress = refreshing;

    private void updateNumberVisible() {
        numberVisible.setValue(!TextUtils.isEmpty(number.getValue()));
    }
}
