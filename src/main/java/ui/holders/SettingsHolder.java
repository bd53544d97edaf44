/*
 * Binds one settings row and maps taps on the first three positions to setting ids.
 */
package ui.holders;

import android.text.TextUtils;
import android.view.View;

import com.wellenor.fragment.settings.SettingsListener;

import app.binding.SettingsItemBinding;

public class SettingsHolder extends BindingHolder<SettingsItemBinding> {
    private final SettingsListener listener;

    public SettingsHolder(SettingsItemBinding binding, SettingsListener listener) {
        super(binding);
        this.listener = listener;
    }

    @Override
    public void onItemClick(View view) {
        // Positions 0, 1 and 2 select settings 1, 2 and 3, and any other position does nothing.
        if (getAdapterPosition() == 0) {
            listener.onSettingSelected(1);
        }

        if (getAdapterPosition() == 1) {
            listener.onSettingSelected(2);
        }

        if (getAdapterPosition() == 2) {
            listener.onSettingSelected(3);
        }
    }

    public void bind(String label, String value) {
        // A null label hides the whole row, and the secondary value is shown only when non-empty.
        if (label == null) {
            binding.rootLayout.setVisibility(View.GONE);
        } else {
            binding.rootLayout.setVisibility(View.VISIBLE);
        }

        binding.valueText.setText(label);

        if (!TextUtils.isEmpty(value)) {
            binding.label.setText(value);
            binding.label.setVisibility(View.VISIBLE);
        } else {
            binding.label.setVisibility(View.GONE);
        }
    }
}
