/*
 * Shows the history entries of one feedback item, one row each. The list given to the constructor
 * is kept as it is, not copied, and there is no setter, so the rows always come from that list.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.wellenor.R;
import com.wellenor.model.feedback.FeedbackHistoryItem;

import java.util.ArrayList;

import ui.holders.FeedbackHistoryHolder;

import app.binding.FeedbackHistoryItemBinding;

import app.adapter.base.ItemAdapterBase;

/**
 * Адаптер для истории обратной связи.
 */
public class FeedbackHistoryAdapter extends ItemAdapterBase<FeedbackHistoryHolder> {
    /**
     * Данные об истории отзыва.
     */
    private final ArrayList<FeedbackHistoryItem> items;

    /**
     * Создаёт адаптер с заданными элементами.
     *
     * @param items Данные об истории отзыва.
     */
    public FeedbackHistoryAdapter(ArrayList<FeedbackHistoryItem> items) {
        // The reference is stored rather than copied, so later changes to the caller's list show
        // up once the view is notified.
        this.items = items;
    }

    @Override
    public void onBindViewHolder(FeedbackHistoryHolder holder, int position) {
        // Each holder receives the whole history item for its position.
        holder.bind(items.get(position));
    }

    @Override
    public FeedbackHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FeedbackHistoryItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.list_item_feedback_history,
                parent,
                false
        );
        // Holders need only their binding, with no listener attached.
        return new FeedbackHistoryHolder(binding);
    }

    @Override
    public int getItemCount() {
        // The count follows the size of the stored list.
        return items.size();
    }
}
