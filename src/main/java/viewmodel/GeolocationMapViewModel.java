/*
 * Three LiveData values, each also exposed under a second name: title, isActive and isTracking are
 * the same objects as lastUpdateText, loading and leaving. The layout and the code therefore see
 * every change under both names.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the geolocation map: the time of the last position, whether the map data loads, and
 * whether leaving the spectator mode runs. The map layout reads these under other names.
 */
public class GeolocationMapViewModel extends ViewModel {

    /** E.g. "Last update: 12:30". */
    public final MutableLiveData<String> lastUpdateText = new MutableLiveData<>();
    public final MutableLiveData<String> title = lastUpdateText;

    /** True while the coordinates load; the refresh image turns into a spinner. */
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isActive = loading;

    /** True while the request that leaves the spectator mode runs. */
    public final MutableLiveData<Boolean> leaving = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isTracking = leaving;
}
