/*
 * Generic holder around a data binding whose root view becomes the item view. attachListeners
 * routes taps on that view through a RetryClickListener to onItemClick, which subclasses override,
 * and detachListeners clears it again.
 */
package ui.holders;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import listener.RetryClickListener;

public class BindingHolder<B extends ViewDataBinding> extends BaseHolder {
    public RetryClickListener clickListener = new RetryClickListener(this::onItemClick);
    protected B binding;

    public BindingHolder(B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void attachListeners() {
        itemView.setOnClickListener(clickListener);
    }

    @Override
    public void detachListeners() {
        itemView.setOnClickListener(null);
    }

    public void onItemClick(View view) {
    }
}
