/*
 * Two separate LiveData flags with no initial value, so getValue returns null until a screen sets
 * them.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the geolocation agreement: whether the user ticked the agreement, and whether the
 * request that activates tracking runs.
 */
public class GeolocationAgreementViewModel extends ViewModel {

    public final MutableLiveData<Boolean> trackingChecked = new MutableLiveData<>();

    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
}
