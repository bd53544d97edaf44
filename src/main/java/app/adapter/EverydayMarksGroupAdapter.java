/*
 * Shows expandable groups of marks, one per title. Each group's keys and values arrive as
 * '#'-joined strings. setData copies the titles and raw strings, collapses any open row, and runs
 * groupMarks, which builds per-row lists of distinct keys with their values joined.
 * onBindViewHolder reads the raw and grouped lists at the same position, so groupMarks must run
 * before notifyDataSetChanged.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wellenor.R;

import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

import ui.holders.ExpandableHolder;

import app.binding.ExpandableDiaryBinding;

import app.data.MarksGroupData;
import app.adapter.base.ExpandableAdapterBase;
import listener.MarkClickListener;

/**
 * Адаптер для сгруппированного списка оценок
 * с раскрывающимися элементами.
 */
@SuppressLint("ResourceAsColor")
public class EverydayMarksGroupAdapter extends ExpandableAdapterBase<ExpandableHolder, MarksGroupData> {

    /**
     * Ключи оценок, разделённые символом «#».
     */
    private final ArrayList<String> markKeys = new ArrayList<>();

    /**
     * Значения оценок, разделённые символом «#».
     */
    private final ArrayList<String> markValues = new ArrayList<>();

    /**
     * Заголовки элементов.
     */
    private final ArrayList<String> titles = new ArrayList<>();

    /**
     * Слушатель клика по оценке для подробности.
     */
    private final MarkClickListener clickListener;

    /**
     * Ключи оценок без повторов для каждого элемента.
     */
    private ArrayList<ArrayList<String>> groupedKeys;

    /**
     * Значения оценок, объединённые по ключам, для каждого элемента.
     */
    private ArrayList<ArrayList<String>> groupedValues;


    /**
     * Создаёт адаптер с информацией об оценках.
     *
     * @param clickListener Слушатель клика по оценке.
     * @param parent        Родительский RecyclerView.
     */
    public EverydayMarksGroupAdapter(
            MarkClickListener clickListener,
            RecyclerView parent
    ) {
        // The parent RecyclerView goes to the base class, which handles expansion.
        super(parent);
        this.clickListener = clickListener;
    }

    /**
     * Метод для группировки оценок: значения с одинаковым ключом
     * объединяются через запятую.
     */
    private void groupMarks() {
        // Both lists are rebuilt from scratch, so a new setData never keeps groups from earlier
        // data.
        groupedValues = new ArrayList<>();
        groupedKeys = new ArrayList<>();
        // The loop stops at the shorter of the two raw lists, so groupedKeys and groupedValues
        // have that many rows.
        for (int i = 0; i < markKeys.size() && i < markValues.size(); ++i) {
            // String.split drops trailing empty pieces, so a string ending in '#' yields no empty
            // last key or value.
            String[] keysSplit = markKeys.get(i).split("#");
            String[] valuesSplit = markValues.get(i).split("#");

            ArrayList<String> newGroupedKeys = new ArrayList<>();
            ArrayList<String> newGroupedValues = new ArrayList<>();
            // Pieces pair up by index, and extra keys or values beyond the shorter split are
            // ignored.
            for (int j = 0; j < keysSplit.length && j < valuesSplit.length; ++j) {
                // The first time a key appears, it is added along with its value, which keeps
                // first-seen order.
                if (!newGroupedKeys.contains(keysSplit[j])) {
                    newGroupedKeys.add(keysSplit[j]);
                    newGroupedValues.add(valuesSplit[j]);
                } else {
                    // A repeated key appends its value to the existing entry with a comma; keys
                    // "A#B#A" and values "5#4#3" give keys [A, B] and values ["5,3", "4"].
                    newGroupedValues.set(newGroupedKeys.indexOf(keysSplit[j]), String.format("%s,%s", newGroupedValues.get(newGroupedKeys.indexOf(keysSplit[j])), valuesSplit[j]));
                }
            }

            groupedKeys.add(newGroupedKeys);
            groupedValues.add(newGroupedValues);
        }
    }

    /**
     * Очищает адаптер.
     */
    public void clearItems() {
        // With null data, setData empties every list and groupMarks produces empty grouped lists,
        // so the item count becomes 0.
        setData(null);
    }


    @Override
    public void onBindViewHolder(ExpandableHolder holder, int position) {
        // All four lists are indexed by the same position, so each must hold at least
        // getItemCount() entries.
        holder.bind(
                titles.get(position),
                markValues.get(position),
                groupedKeys.get(position),
                groupedValues.get(position),
                position == expandedPosition
        );
    }

    @Override
    public ExpandableHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ExpandableDiaryBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.group_list_item_everyday_marks,
                parent,
                false
        );
        return new ExpandableHolder(
                binding,
                this,
                this,
                this,
                clickListener
        );
    }


    /**
     * Устанавливает данные в адаптер.
     *
     * @param data Данные об оценках.
     */
    public void setData(MarksGroupData data) {
        // A newly loaded data set starts with every row collapsed.
        expandedPosition = RecyclerView.NO_POSITION;

        markKeys.clear();
        markValues.clear();
        titles.clear();

        if (data != null) {
            markKeys.addAll(data.getMarkKeys());
            markValues.addAll(data.getMarkValues());
            titles.addAll(data.getTitles());
        }

        // Grouping runs before the notify, so the grouped lists match the raw lists when the rows
        // rebind.
        groupMarks();
        notifyDataSetChanged();
    }


    @Override
    public ExpandableLayout getExpandableLayout(ViewDataBinding viewDataBinding) {
        // The cast holds for bindings inflated from group_list_item_everyday_marks.
        return ((ExpandableDiaryBinding) viewDataBinding).detailsLayout;
    }

    @Override
    public int getItemCount() {
        // The row count follows the titles alone.
        return titles != null ? titles.size() : 0;
    }
}
