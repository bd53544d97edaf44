/*
 * Three LiveData a marks screen fills and its layout binds: dataReady decides whether the spinner
 * shows, and the other two supply the spinner's items and listener.
 */
package viewmodel;

import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The subject filter above the everyday marks: the spinner's items and listener, and whether the
 * marks are ready so that the spinner is shown.
 */
public class MarksFilterState extends ViewModel {

    public final MutableLiveData<Boolean> dataReady = new MutableLiveData<>();

    public final MutableLiveData<SpinnerAdapter> spinnerAdapter = new MutableLiveData<>();

    public final MutableLiveData<AdapterView.OnItemSelectedListener> selectionListener = new MutableLiveData<>();
}
