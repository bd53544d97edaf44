/*
 * Static only; the private constructor prevents instances, and setVisibility passes its value to
 * View.setVisibility without any check.
 */
package viewmodel;

import android.view.View;

/**
 * The app's own binding adapter for view visibility. The binding classes call it for every
 * visibility they compute from a view model.
 */
public class BindingAdapters {

    private BindingAdapters() {
    }

    /** Applies one of View.VISIBLE, View.INVISIBLE or View.GONE. */
    public static void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }
}
