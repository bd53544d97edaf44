/*
 * Plain LiveData written by the PIN screen and bound by its layout; each extra name is the same
 * object as the field above it.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the PIN screen: the digits typed so far, the screen type, the first PIN while a new
 * one is confirmed, and whether the sign-in runs.
 */
public class PinCodeViewModel extends ViewModel {

    /** The digits typed so far; the layout shows one filled dot per digit. */
    public final MutableLiveData<String> pin = new MutableLiveData<>();

    /** 1 while a new PIN is chosen, 2 while the saved PIN is entered. */
    public final MutableLiveData<Integer> pinType = new MutableLiveData<>();
    /**
     * Same object as pinType, so it holds 1 or 2 as well.
     */
    public final MutableLiveData<Integer> counter = pinType;

    /** The first entry of a new PIN; set, the layout asks to repeat it. */
    public final MutableLiveData<String> firstPin = new MutableLiveData<>();
    /**
     * Same object as firstPin; null until a first entry is stored.
     */
    public final MutableLiveData<String> subtitle = firstPin;

    /** True while signing in; the keypad is then replaced by a progress bar. */
    public final MutableLiveData<Boolean> authorizing = new MutableLiveData<>();
    /**
     * Same object as authorizing.
     */
    public final MutableLiveData<Boolean> loading = authorizing;
}
