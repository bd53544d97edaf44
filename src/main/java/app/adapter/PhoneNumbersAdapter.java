/*
 * Shows phone numbers as single-text rows from a list owned by the adapter. setPhoneNumbers
 * replaces its contents and reloads every row.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.wellenor.R;

import java.util.ArrayList;

import ui.holders.PlusCountHolder;

import app.binding.SingleTextBinding;

import app.adapter.base.DataAdapterBase;

/**
 * Адаптер для телефонных номеров.
 */
public class PhoneNumbersAdapter extends DataAdapterBase<PlusCountHolder, ArrayList<String>> {

    /**
     * Телефонные номера.
     */
    private final ArrayList<String> phoneNumbers = new ArrayList<>();

    /**
     * Удаляет телефонные номера.
     */
    public void clearPhoneNumbers() {
        // Clearing goes through setPhoneNumbers with an empty list.
        setPhoneNumbers(new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(PlusCountHolder holder, int position) {
        // Each holder binds one number string.
        holder.bind(phoneNumbers.get(position));
    }

    @Override
    public PlusCountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SingleTextBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.list_item_phone_numbers,
                parent,
                false
        );
        return new PlusCountHolder(binding);
    }

    /**
     * Устанавливает телефонные номера.
     *
     * @param phoneNumbers Телефонные номера.
     */
    public void setPhoneNumbers(ArrayList<String> phoneNumbers) {
        // The numbers are copied into the adapter's list, so later changes to the argument do not
        // affect the rows. A null argument is not handled here.
        this.phoneNumbers.clear();
        this.phoneNumbers.addAll(phoneNumbers);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count follows the adapter's own copy of the numbers.
        return phoneNumbers.size();
    }
}
