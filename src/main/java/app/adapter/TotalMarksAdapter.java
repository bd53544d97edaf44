/*
 * Shows final marks as one grid row per subject. setResponse stores the response and copies its
 * subject names into an array in key-set order. onBindViewHolder looks up each subject's list of
 * marks and pads it with "0" until it fills the required number of columns. The row count comes
 * from the response's subject map.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.wellenor.R;
import com.wellenor.model.marks.TotalMarksResponse;

import java.util.List;

import ui.holders.GradesGridHolder;

import app.binding.LinearRowBinding;

import app.adapter.base.DataAdapterBase;

/**
 * Адаптер для списка итоговых оценок.
 */
public class TotalMarksAdapter extends DataAdapterBase<GradesGridHolder, TotalMarksResponse> {

    /**
     * Количество необходимых отображаемых колонок.
     */
    private final int requiredCount;

    /**
     * Данные об оценках.
     */
    private TotalMarksResponse response;

    /**
     * Названия предметов.
     */
    private String[] subjects;

    /**
     * Создаёт адаптер с необходимым количеством колонок.
     *
     * @param requiredCount Количество колонок.
     */
    public TotalMarksAdapter(int requiredCount) {
        // The holder receives requiredCount + 1 values per row.
        this.requiredCount = requiredCount;
    }

    /**
     * Очищает адаптер.
     */
    public void clearResponse() {
        setResponse(null);
    }

    @Override
    public void onBindViewHolder(GradesGridHolder holder, int position) {
        // subjects and response.getSubjects() come from the same setResponse call, so each name is
        // a key in the map.
        String subject = subjects[position];
        List<String> values = response
                .getSubjects()
                .get(subject);
        if (values != null) {
            // Дополняем список нулями до нужного количества колонок.
            while (requiredCount + 1 > values.size()) {
                values.add(values.size(), "0");
            }
        }
        // A subject whose lookup gives null is passed on as null, without padding.
        holder.bind(subject, values);
    }

    @Override
    public GradesGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearRowBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.list_item_total_marks,
                parent,
                false
        );
        return new GradesGridHolder(binding);
    }


    /**
     * Устанавливает данные об оценках.
     *
     * @param response Данные об оценках.
     */
    public void setResponse(TotalMarksResponse response) {
        // When the response or its subject map is null, subjects keeps its previous contents, but
        // getItemCount returns 0, so the array is not read.
        this.response = response;
        if (response != null && response.getSubjects() != null) {
            this.subjects = new String[this.response.getSubjects().keySet().size()];
            // Row order follows the map's key-set iteration order.
            this.response.getSubjects().keySet().toArray(subjects);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // The count uses the same key set that filled subjects, so positions never go past the
        // array.
        return response == null || response.getSubjects() == null
                ? 0 : response.getSubjects().keySet().size();
    }
}
