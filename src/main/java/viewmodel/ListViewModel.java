/*
 * Holds one list screen's state as LiveData that screens write and layouts bind, with many public
 * names pointing at the same few objects. loading and emptyMessage are ChangeAwareLiveData built
 * with updateDerived, which recomputes emptyVisible and containerVisibility, clears the last error
 * and stops refreshing. The adapter reaches bindings two ways: as LiveData, and through setAdapter
 * as a property change for bindings that watch the model itself. A layout manager exists only
 * after bindRecyclerView, which the two-argument constructor calls.
 */
package viewmodel;

import android.text.TextUtils;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * State of a screen that shows one list: its adapter, the loading and refresh flags, the text
 * shown when there is nothing to list, and the last error. The screens write this state and the
 * layouts read it. The screens and layouts name the same value in several ways, so several fields
 * below are one LiveData under another name.
 *
 * <p>The expandable rows of the everyday marks list build one of these per row with the
 * RecyclerView constructor and watch it as an Observable for a new adapter.
 */
public class ListViewModel extends ViewModel implements Observable {

    /** Property id sent when setAdapter replaces the adapter; MarkItemBinding watches it. */
    private static final int PROPERTY_ADAPTER = 2;

    /** True while the screen loads its content; the list is then replaced by a progress bar. */
    public final MutableLiveData<Boolean> loading = new ChangeAwareLiveData<>(this::updateDerived);
    /**
     * These three names are the very object loading is, so a write through any of them reaches
     * every observer and is handled by the same ChangeAwareLiveData.
     */
    public final MutableLiveData<Boolean> isLoading = loading;
    public final MutableLiveData<Boolean> showProgress = loading;
    public final MutableLiveData<Boolean> progressVisibility = loading;

    /** True while a pull-to-refresh runs; drives the refresh indicator, which stops when loading ends. */
    public final MutableLiveData<Boolean> refreshing = new MutableLiveData<>();
    /**
     * Both names share refreshing; updateDerived sets it to false whenever loading is not true,
     * null included.
     */
    public final MutableLiveData<Boolean> isRefreshing = refreshing;
    public final MutableLiveData<Boolean> swipeEnabled = refreshing;

    /**
     * No value until a screen sets one. Writing it directly skips the property change that
     * setAdapter sends, so Observable watchers see only setAdapter's writes.
     */
    public final MutableLiveData<RecyclerView.Adapter> adapter = new MutableLiveData<>();
    public final MutableLiveData<RecyclerView.Adapter> adapterData = adapter;
    public final MutableLiveData<RecyclerView.Adapter> adapterItems = adapter;

    /** The last error text. The screens observe it and show their error view. */
    public final MutableLiveData<String> error = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessage = error;

    /** The notice shown in place of the list, e.g. when the server returns nothing for a day. */
    public final MutableLiveData<String> emptyMessage = new ChangeAwareLiveData<>(this::updateDerived);
    /**
     * All six names are emptyMessage, so setting title or subtitle also changes the notice and
     * emptyVisible.
     */
    public final MutableLiveData<String> message = emptyMessage;
    public final MutableLiveData<String> notice = emptyMessage;
    public final MutableLiveData<String> warning = emptyMessage;
    public final MutableLiveData<String> title = emptyMessage;
    public final MutableLiveData<String> subtitle = emptyMessage;

    /** Derived: a notice is set and nothing is loading. */
    public final MutableLiveData<Boolean> emptyVisible = new MutableLiveData<>(false);
    /**
     * Written by updateDerived from loading and emptyMessage; a direct write holds only until the
     * next recompute.
     */
    public final MutableLiveData<Boolean> empty = emptyVisible;
    public final MutableLiveData<Boolean> titleVisible = emptyVisible;
    public final MutableLiveData<Boolean> emptyVisibility = emptyVisible;

    /** Derived: the list container is shown whenever nothing is loading. */
    public final MutableLiveData<Boolean> containerVisibility = new MutableLiveData<>(true);

    /** Set by the screens when they clear the list for a fresh load. */
    public final MutableLiveData<Boolean> contentShown = new MutableLiveData<>();

    /** Set when a slow (forced) reload is wanted. */
    public final MutableLiveData<Boolean> refreshRequested = new MutableLiveData<>();

    /**
     * Null until bindRecyclerView runs; the no-argument constructor leaves it null.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Created on the first added callback; while it is null, removal and notification return at
     * once.
     */
    private transient PropertyChangeRegistry callbacks;

    /**
     * No-argument form, as a ViewModelProvider's default factory needs; no RecyclerView is bound.
     */
    public ListViewModel() {
    }

    /**
     * For a list built outside a ViewModelProvider, e.g. the list inside an expandable row. A
     * nested list leaves scrolling to the list around it.
     */
    public ListViewModel(RecyclerView recyclerView, boolean nested) {
        // The layout manager is set before nested scrolling is changed; nested true turns nested
        // scrolling off.
        bindRecyclerView(recyclerView);
        recyclerView.setNestedScrollingEnabled(!nested);
    }

    /**
     * Gives the list a vertical layout manager, which the layouts read back through
     * getLayoutManager. A RecyclerView takes a layout manager only once, so each new view gets a
     * new one.
     */
    public void bindRecyclerView(RecyclerView recyclerView) {
        // Each call replaces the stored manager, so getLayoutManager returns the one of the view
        // bound last.
        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Reads the adapter LiveData, so it also sees values written through adapterData or
     * adapterItems; null before any set.
     */
    public RecyclerView.Adapter getAdapter() {
        return adapter.getValue();
    }

    /** Replaces the adapter and tells the bindings that watch this model as an Observable. */
    public void setAdapter(RecyclerView.Adapter newAdapter) {
        // The LiveData is set first so that a callback reading getAdapter during the notification
        // already gets the new adapter.
        adapter.setValue(newAdapter);
        notifyPropertyChanged(PROPERTY_ADAPTER);
    }

    /**
     * Example: loading true with emptyMessage "none" gives emptyVisible false and
     * containerVisibility false; loading then false gives emptyVisible true, containerVisibility
     * true and refreshing false. A null loading counts as not busy. setValue needs the main
     * thread, so the writes that lead here must run on it.
     */
    private void updateDerived() {
        boolean busy = Boolean.TRUE.equals(loading.getValue());
        // A new load clears the last error, so that the screen's error view gives way to it.
        if (busy && error.getValue() != null) error.setValue(null);
        // TextUtils.isEmpty treats null and an empty string alike, so neither shows a notice.
        emptyVisible.setValue(!busy && !TextUtils.isEmpty(emptyMessage.getValue()));
        containerVisibility.setValue(!busy);
        if (!busy) {
            refreshing.setValue(false);
        }
    }

    /**
     * The lock guards only the lazy creation, so two first callers share one registry.
     */
    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (this) {
            if (callbacks == null) {
                callbacks = new PropertyChangeRegistry();
            }
        }
        callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (this) {
            if (callbacks == null) {
                return;
            }
        }
        callbacks.remove(callback);
    }

    private void notifyPropertyChanged(int propertyId) {
        synchronized (this) {
            if (callbacks == null) {
                return;
            }
        }
        callbacks.notifyCallbacks(this, propertyId, null);
    }
}
