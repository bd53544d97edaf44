package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.wellenor.R;
import com.wellenor.fragment.feedback.FeedbackListener;
import com.wellenor.model.feedback.FeedbackListItem;

import java.util.ArrayList;
import java.util.List;

import ui.holders.FeedbackListHolder;

import app.binding.FeedbackItemBinding;

import viewmodel.FeedbackItemViewModel;
import app.adapter.base.DataAdapterBase;
import app.listener.FeedbackCallbacks;

/**
 * Адаптер для списка обратной связи.
 */
public class FeedbackAdapter extends DataAdapterBase<FeedbackListHolder, List>
        implements FeedbackCallbacks {

    /**
     * Элементы списка.
     */
    private final ArrayList<Object> items = new ArrayList<>();

    /**
     * ViewModel фрагмента,
     * в котором находится список.
     */
    private final FeedbackItemViewModel viewModel;

    /**
     * Слушатель для перехода на другой фрагмент.
     */
    private final FeedbackListener listener;

    /**
     * Создаёт адаптер с ссылками на ViewModel и FeedbackListener.
     *
     * @param viewModel ViewModel фрагмента,
     *                  в котором находится список.
     * @param listener  Слушатель для перехода на другой фрагмент.
     */
    public FeedbackAdapter(FeedbackItemViewModel viewModel, FeedbackListener listener) {
        this.viewModel = viewModel;
        this.listener = listener;
    }

    /**
     * Очищает список.
     */
    public void clearItems() {
        setItems(new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(FeedbackListHolder holder, int position) {
        // The list is untyped. Every element must be a FeedbackListItem, or the casts here and in
        // onItemClick fail.
        holder.bind((FeedbackListItem) items.get(position));
    }

    @Override
    public FeedbackListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FeedbackItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.list_item_feedback,
                parent,
                false
        );
        // The adapter itself, which implements FeedbackCallbacks, is passed to each holder.
        return new FeedbackListHolder(binding, this);
    }


    /**
     * Устанавливает элементы списка.
     *
     * @param items Элементы списка.
     */
    public void setItems(List items) {
        // The argument must not be null. Entries are copied, so the caller's list can change
        // afterwards without affecting the rows.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public void onItemClick(int position) {
        // Переход выполняется один раз, после чего наблюдатель снимается.
        viewModel.selectedItem.observeForever(new Observer<Object>() {
            @Override
            public void onChanged(Object data) {
                // Null data returns before navigating and before removeObserver.
                if (data == null) {
                    return;
                }
                listener.navigate(1);
                // The item is looked up by the position captured at click time, when onChanged
                // runs. The list must not have been replaced in between. Status id 5 additionally
                // triggers statusFlag.setValue(true).
                if (((FeedbackListItem) items.get(position)).getStatusId() == 5) {
                    viewModel.statusFlag.setValue(true);
                }
                viewModel.selectedItem.removeObserver(this);
            }
        });
        // A new observer is created on every click and registered through observeForever before
        // setValue receives the clicked item.
        viewModel.selectedItem.setValue((FeedbackListItem) items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
