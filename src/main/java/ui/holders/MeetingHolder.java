/*
 * Shows a meeting's title, date and place in the bound text views, and tints the attachment layout
 * by read state.
 */
package ui.holders;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.wellenor.R;
import com.wellenor.model.meetings.Meeting;

import app.binding.MeetingItemBinding;

public class MeetingHolder extends BindingHolder<MeetingItemBinding> {
    public MeetingHolder(MeetingItemBinding binding) {
        super(binding);
    }

    public void bind(Meeting meeting) {
        binding.statusText.setText(meeting.getTitle());
        binding.attachmentText.setText(meeting.getDate());
        binding.dateText.setText(meeting.getPlace());
        // Read meetings get their own color; unread ones use the main background.
        @ColorRes int resId = meeting.getRead() ? R.color.colorMeetingItemRead : R.color.colorBackgroundMain;
        int color = ContextCompat.getColor(binding.getRoot().getContext(), resId);
        binding.attachmentLayout.setBackgroundColor(color);
    }
}
