/*
 * A single LiveData carries the picked end date as a string; the tabs react to each new value.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Shared by the marks activity and its tabs: the end date of the period picked in the toolbar,
 * which the tabs observe to load their marks.
 */
public class MarksViewModel extends ViewModel {

    public final MutableLiveData<String> selectedDate = new MutableLiveData<>();
}
