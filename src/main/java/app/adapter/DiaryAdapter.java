/*
 * Lists the lessons of one diary day as rows that can expand. setLessons copies the given lessons
 * into the adapter's own list and collapses any open row before reloading. setAttachments later
 * updates a single lesson in place. Expansion state lives in the inherited expandedPosition and is
 * passed to each holder when it binds.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wellenor.R;
import com.wellenor.model.diary.Attachment;
import com.wellenor.model.diary.DiaryLesson;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import app.binding.ExpandableItemBinding;
import ui.holders.DiaryLessonHolder;
import app.adapter.base.ExpandableAdapterBase;

/**
 * Адаптер для дневника.
 */
public class DiaryAdapter extends ExpandableAdapterBase<DiaryLessonHolder, List<DiaryLesson>> {

    /**
     * Уроки текущего дня.
     */
    private final List<DiaryLesson> lessons = new ArrayList<>();

    /**
     * Создаёт адаптер с указанием родительского RecyclerView
     *
     * @param parent Родительский RecyclerView.
     */
    public DiaryAdapter(RecyclerView parent) {
        super(parent);
    }

    /**
     * Очищает адаптер, удаляя уроки.
     */
    public void clearLessons() {
        // Goes through setLessons, so clearing also collapses the expanded row.
        setLessons(new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(DiaryLessonHolder holder, int position) {
        // Only the row whose position equals expandedPosition binds as expanded.
        holder.bind(lessons.get(position), position == expandedPosition);
    }

    @Override
    public DiaryLessonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ExpandableItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.group_list_item_diary,
                parent,
                false
        );
        // The adapter itself fills three of the holder's constructor roles.
        return new DiaryLessonHolder(binding, this, this, this);
    }


    /**
     * Устанавливает список вложений для выбранного урока
     *
     * @param attachments Вложения.
     * @param position Позиция занятия в дневнике.
     */
    public void setAttachments(List<Attachment> attachments, int position) {
        // The lesson object is changed in place and only its row is rebound; position must be a
        // valid index into the current lessons.
        lessons.get(position).setAttachments(attachments);
        notifyItemChanged(position);
    }

    /**
     * Устанавливает список уроков и перезагружает информацию на экране.
     *
     * @param lessons Список уроков.
     */
    public void setLessons(List<DiaryLesson> lessons) {
        // The lessons are copied into the adapter's list, so later changes to the caller's list do
        // not alter the rows.
        this.lessons.clear();
        this.lessons.addAll(lessons);
        // Resetting here keeps an old expanded index from opening an unrelated lesson in the new
        // list.
        expandedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }


    @Override
    public ExpandableLayout getExpandableLayout(ViewDataBinding viewDataBinding) {
        // The cast holds for bindings inflated from group_list_item_diary in onCreateViewHolder.
        return ((ExpandableItemBinding) viewDataBinding).expandableLayout;
    }

    @Override
    public int getItemCount() {
        return lessons.size();
    }
}
