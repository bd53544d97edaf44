/*
 * Abstract RecyclerView view holder whose subclasses must supply a pair of hooks that install and
 * remove their view listeners.
 */
package ui.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseHolder extends RecyclerView.ViewHolder {
    public BaseHolder(View itemView) {
        super(itemView);
    }

    public abstract void attachListeners();

    public abstract void detachListeners();
}
