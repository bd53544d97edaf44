/*
 * Shows the given count with a leading plus sign, so "3" becomes "+3".
 */
package ui.holders;

import app.binding.SingleTextBinding;

public class PlusCountHolder extends BindingHolder<SingleTextBinding> {
    public PlusCountHolder(SingleTextBinding binding) {
        super(binding);
    }

    public void bind(String count) {
        binding.singleTextView.setText(String.format("+%s", count));
    }
}
