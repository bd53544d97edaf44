/*
 * Binds one feedback list row and forwards taps to the callbacks with the row's adapter position.
 * The row background depends on the item's status.
 */
package ui.holders;

import android.view.View;

import com.wellenor.R;
import com.wellenor.model.feedback.FeedbackListItem;

import app.binding.FeedbackItemBinding;
import app.core.AppHelper;
import app.utils.DateUtils;

import app.listener.FeedbackCallbacks;

public class FeedbackListHolder extends BindingHolder<FeedbackItemBinding> {
    private final FeedbackCallbacks clickHandler;

    public FeedbackListHolder(FeedbackItemBinding binding, FeedbackCallbacks clickHandler) {
        super(binding);
        this.clickHandler = clickHandler;
    }

    @Override
    public void onItemClick(View view) {
        clickHandler.onItemClick(getAdapterPosition());
    }

    public void bind(FeedbackListItem item) {
        binding.rubricText.setText(item.getRubricName());
        binding.dateText.setText(DateUtils.formatDisplayDate(item.getCreationDate(), true, true, false));
        binding.statusText.setText(AppHelper.htmlToSpanned(item.getStatus()));
        binding.themeText.setText(AppHelper.htmlToSpanned(item.getTopicText()));
        // Status id 5 selects the unviewed background, and every other id uses the normal one.
        int drawableResId = item.getStatusId() == 5 ? R.drawable.background_list_item_unviewed : R.drawable.background_list_item;
        itemView.setBackgroundResource(drawableResId);
    }
}
