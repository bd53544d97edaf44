/*
 * Shows one trip's price with a fixed suffix and its name. The description is cut at the first
 * occurrence of a fixed separator, and a description without that separator is shown whole.
 */
package ui.holders;

import com.wellenor.model.ttc.TTCTripInfo;

import app.binding.TtcTripItemBinding;

public class TripInfoHolder extends BindingHolder<TtcTripItemBinding> {
    public TripInfoHolder(TtcTripItemBinding binding) {
        super(binding);
    }

    public void bind(TTCTripInfo transaction) {
        binding.billText.setText(String.format("%s \u20bd", transaction.getPrice()));
        binding.operationDateText.setText(transaction.getName());
        binding.placeText.setText(transaction.getDescription().split(", \u0437\u043e\u043d\u044b")[0]);
    }
}
