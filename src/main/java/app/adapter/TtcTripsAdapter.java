/*
 * Lists trips, one row per TTCTripInfo, from a list owned by the adapter. setTrips replaces its
 * contents, treats null as empty, and reloads every row.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.wellenor.R;
import com.wellenor.model.ttc.TTCTripInfo;

import java.util.ArrayList;
import java.util.List;

import ui.holders.TripInfoHolder;

import app.binding.TtcTripItemBinding;

import app.adapter.base.DataAdapterBase;

/**
 * Адаптер для списка поездок.
 */
public class TtcTripsAdapter extends DataAdapterBase<TripInfoHolder, List<TTCTripInfo>> {

    /**
     * Список поездок.
     */
    private final List<TTCTripInfo> trips = new ArrayList<>();

    @Override
    public void onBindViewHolder(TripInfoHolder holder, int position) {
        // Each holder receives the whole trip object for its position.
        holder.bind(trips.get(position));
    }

    @Override
    public TripInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TtcTripItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.list_item_ttc,
                parent,
                false
        );
        return new TripInfoHolder(binding);
    }


    /**
     * Устанавливает список поездок.
     *
     * @param trips Список поездок.
     */
    public void setTrips(List<TTCTripInfo> trips) {
        // The old trips are cleared first, so passing null leaves the list empty and getItemCount
        // returns 0.
        this.trips.clear();
        if (trips != null) {
            // The trips are copied into the adapter's own list, so later changes to the argument
            // do not affect the rows.
            this.trips.addAll(trips);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // The count follows the adapter's copy, which is never null.
        return trips.size();
    }
}
