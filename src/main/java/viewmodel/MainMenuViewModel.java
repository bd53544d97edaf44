/*
 * Keeps the main menu's state in LiveData. contentVisible follows loading and loaded through the
 * shared observer, and menuContainerHeight is topOffset plus a stored status bar height,
 * recomputed when either changes. setLayoutHeight lets a layout apply that height to a view.
 */
package viewmodel;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

/**
 * State of the main menu: session loading, the user's role, and the height of the header area
 * that holds the children pager.
 */
public class MainMenuViewModel extends ViewModel {

    /**
     * Read by observer, where a null in either counts as false.
     */
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loaded = new MutableLiveData<>();

    /** True for a parent. A parent gets the pager of children in the header. */
    public final MutableLiveData<Boolean> isParent = new MutableLiveData<>();
    /** The name the app bar layout reads the role under: it opens the header for the pager. */
    public final MutableLiveData<Boolean> drawerOpen = isParent;

    /** Height of the children pager, in pixels. */
    public final MutableLiveData<Float> topOffset = new ChangeAwareLiveData<>(this::updateMenuContainerHeight);
    /** Derived: the pager height plus the status bar height that the header is padded by. */
    public final MutableLiveData<Float> menuContainerHeight = new MutableLiveData<>();

    /** Derived: the menu bar is shown once the session has loaded and nothing is loading. */
    public final MutableLiveData<Boolean> contentVisible = new MutableLiveData<>();

    /** The activity observes loading and loaded with this, which keeps contentVisible current. */
    public final Observer<Boolean> observer = value -> contentVisible.setValue(
            Boolean.TRUE.equals(loaded.getValue()) && !Boolean.TRUE.equals(loading.getValue()));

    /**
     * Zero until setStatusBarHeight is called.
     */
    private int statusBarHeight;

    public void setStatusBarHeight(int height) {
        statusBarHeight = height;
        updateMenuContainerHeight();
    }

    /**
     * Nothing is written while topOffset is null. Example: offset 300f and status bar 72 give
     * 372f.
     */
    private void updateMenuContainerHeight() {
        Float offset = topOffset.getValue();
        if (offset != null) {
            menuContainerHeight.setValue(offset + statusBarHeight);
        }
    }

    /** Binding adapter: sets the layout height of a view, in pixels. */
    public static void setLayoutHeight(View view, float height) {
        // The view must already have layout params; the float is truncated, so 372.9 becomes 372.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = (int) height;
        view.setLayoutParams(params);
    }
}
