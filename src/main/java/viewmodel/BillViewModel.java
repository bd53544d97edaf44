/*
 * Holds the transport card balance and its loading and failure flags as LiveData. title,
 * loadingBarVisible and hasStops are the same objects as bill, loading and failed, so a value set
 * under either name is seen under both.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The balance of the transport card: its text, and whether it is loading or failed to load.
 */
public class BillViewModel extends ViewModel {

    /** The balance text, e.g. "12.5 ₽"; a balance shown ends the loading. */
    public final MutableLiveData<String> bill = new ChangeAwareLiveData<>(() -> this.loading.setValue(false));
    public final MutableLiveData<String> title = bill;

    /**
     * bill's change action sets this to false each time a balance is set.
     */
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingBarVisible = loading;

    /** True once loading the balance failed; the layout then shows its image in its place. */
    public final MutableLiveData<Boolean> failed = new MutableLiveData<>();
    public final MutableLiveData<Boolean> hasStops = failed;
}
