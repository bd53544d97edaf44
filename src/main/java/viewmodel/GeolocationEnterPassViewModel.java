/*
 * Bindable state of the password form: the hint, the typed password and a loading flag. setHint
 * and setLoading call notifyChange, so every binding of the form refreshes. setPasswordInput
 * writes without any notification, so typing is not echoed back into the field.
 */
package viewmodel;

import android.content.Context;

import androidx.databinding.BaseObservable;

/**
 * The form that enters the geolocation spectator mode: the password typed and whether the request
 * runs. Each screen creates its own, so nothing carries over between views.
 */
public class GeolocationEnterPassViewModel extends BaseObservable {

    private String hint;
    /**
     * Empty, not null, until setHint or the user's typing replaces it.
     */
    private String passwordInput = "";
    private boolean loading;

    /** Created with the host activity, like the app's other form models. */
    public GeolocationEnterPassViewModel(Context context) {
    }

    /** Sets the hint of the password field and replaces what was typed. */
    public void setHint(String hint, String passwordInput) {
        this.hint = hint;
        // For example, setHint(h, "") clears the field, and notifyChange then rebinds it with the
        // new hint.
        this.passwordInput = passwordInput;
        notifyChange();
    }

    public String getHint() {
        return hint;
    }

    public String getPasswordInput() {
        return passwordInput;
    }

    /**
     * Stores what the user typed. The layout writes it back through its text watcher, so no
     * change is announced; announcing it would rebind the field on every key.
     */
    public void setPasswordInput(String passwordInput) {
        this.passwordInput = passwordInput;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyChange();
    }

    /** True while the request runs; the layout then shows its progress bar instead of the text. */
    public boolean isLoading() {
        return loading;
    }
}
