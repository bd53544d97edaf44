/*
 * Shows settings as rows that pair a name with its value. The names and values are two lists
 * matched by index and kept as given. The row count comes from the names, and every holder
 * receives the same click listener.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.wellenor.R;
import com.wellenor.fragment.settings.SettingsListener;

import java.util.List;

import ui.holders.SettingsHolder;

import app.binding.SettingsItemBinding;

import app.adapter.base.ItemAdapterBase;

/**
 * Адаптер для настроек.
 */
public class SettingsAdapter extends ItemAdapterBase<SettingsHolder> {

    /**
     * Слушатель нажатий по элементам.
     */
    private final SettingsListener listener;

    /**
     * Названия элементов настроек.
     */
    private final List<String> keys;

    /**
     * Значения настроек.
     */
    private final List<String> values;

    /**
     * Создаёт адаптер с заданными данными.
     *
     * @param keys     Названия элементов настроек.
     * @param values   Значения настроек.
     * @param listener Слушатель нажатий по элементам.
     */
    public SettingsAdapter(
            List<String> keys,
            List<String> values,
            SettingsListener listener
    ) {
        // The lists are stored, not copied, so changes the caller makes later still show up once
        // the view is notified.
        this.listener = listener;
        this.keys = keys;
        this.values = values;
    }


    @Override
    public void onBindViewHolder(SettingsHolder holder, int position) {
        // The name and value at the same index form one row, so values must hold at least as many
        // entries as keys.
        holder.bind(
                keys.get(position),
                values.get(position)
        );
    }

    @Override
    public SettingsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SettingsItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.list_item_settings,
                parent,
                false
        );
        // The same listener is passed to every holder.
        return new SettingsHolder(binding, listener);
    }

    @Override
    public int getItemCount() {
        // The count comes from keys only, with values read at the same positions.
        return keys.size();
    }
}
