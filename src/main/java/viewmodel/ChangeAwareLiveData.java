/*
 * Overrides setValue so the action runs after the observers have been notified, on the main
 * thread, once for every set, even when the value is unchanged.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;

/**
 * A MutableLiveData that runs an action after each new value, so that a view model can keep the
 * values it derives from it up to date. postValue ends in setValue on the main thread, so it is
 * covered too.
 */
class ChangeAwareLiveData<T> extends MutableLiveData<T> {

    private final Runnable onChange;

    ChangeAwareLiveData(Runnable onChange) {
        this.onChange = onChange;
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
        onChange.run();
    }
}
