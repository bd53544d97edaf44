/*
 * One LiveData under two names: displayDate and titleText are the same object, so a value set
 * under either is seen under both.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The date shown in the diary's header.
 */
public class DateViewModel extends ViewModel {

    public final MutableLiveData<String> displayDate = new MutableLiveData<>();
    /** The name the diary layout reads the date under. */
    public final MutableLiveData<String> titleText = displayDate;
}
