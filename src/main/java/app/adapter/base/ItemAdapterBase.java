/*
 * Hooks RecyclerView's attach and detach callbacks so that each holder's attachListeners and
 * detachListeners run after the base adapter's handling, once each time its view enters or leaves
 * the window.
 */
package app.adapter.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ui.holders.BaseHolder;

/**
 * RecyclerView adapter whose holders take their click listeners while their view is on screen and
 * drop them when it leaves.
 */
public abstract class ItemAdapterBase<H extends BaseHolder> extends RecyclerView.Adapter<H> {

    @Override
    public void onViewAttachedToWindow(@NonNull H holder) {
        super.onViewAttachedToWindow(holder);
        holder.attachListeners();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull H holder) {
        super.onViewDetachedFromWindow(holder);
        holder.detachListeners();
    }
}
