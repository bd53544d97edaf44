/*
 * Lists meetings, one row each, from a list owned by the adapter. setMeetings replaces its
 * contents and reloads every row. updateMeeting marks one meeting read and rebinds only that row.
 * The adapter also keeps a reference to the holder it created last.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.wellenor.R;
import com.wellenor.model.meetings.Meeting;

import java.util.ArrayList;
import java.util.List;

import ui.holders.MeetingHolder;

import app.binding.MeetingItemBinding;

import app.adapter.base.DataAdapterBase;

/**
 * Адаптер для собраний.
 */
public class MeetingsAdapter extends DataAdapterBase<MeetingHolder, List<Meeting>> {

    /**
     * Собрания.
     */
    private final List<Meeting> meetings = new ArrayList<>();

    /**
     * Последний созданный holder.
     */
    MeetingHolder currentHolder;

    /**
     * Очищает адаптер.
     */
    public void clearMeetings() {
        // Clearing goes through setMeetings with an empty list.
        setMeetings(new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(MeetingHolder holder, int position) {
        holder.bind(meetings.get(position));
    }

    @Override
    public MeetingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MeetingItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.list_item_meeting,
                parent,
                false
        );
        // Each newly created holder replaces the previous one in currentHolder, which therefore
        // points only at the most recently created holder, not the one bound last.
        currentHolder = new MeetingHolder(binding);
        return currentHolder;
    }


    /**
     * Устанавливает список собраний.
     *
     * @param meetings Собрания.
     */
    public void setMeetings(List<Meeting> meetings) {
        // The meetings are copied into the adapter's list, so the caller's list can change
        // afterwards without affecting the rows.
        this.meetings.clear();
        this.meetings.addAll(meetings);
        notifyDataSetChanged();
    }

    /**
     * Отмечает собрание прочитанным и обновляет элемент.
     *
     * @param position Позиция собрания.
     */
    public void updateMeeting(int position) {
        // The Meeting object is marked read in place before its row is rebound; position must be a
        // valid index.
        meetings.get(position).markAsRead();
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return meetings.size();
    }
}
