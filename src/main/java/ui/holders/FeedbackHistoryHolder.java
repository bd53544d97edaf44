/*
 * Binds one feedback history entry: the user name, creation date and status, plus an optional
 * comment block and an optional attachment link, each hidden when its text is empty.
 */
package ui.holders;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.wellenor.R;
import com.wellenor.model.feedback.FeedbackHistoryItem;

import app.binding.FeedbackHistoryItemBinding;
import app.core.AppHelper;
import app.utils.DateUtils;

public class FeedbackHistoryHolder extends BindingHolder<FeedbackHistoryItemBinding> {
    public FeedbackHistoryHolder(FeedbackHistoryItemBinding binding) {
        super(binding);
    }

    public void bind(FeedbackHistoryItem historyItem) {
        CharSequence value = AppHelper.htmlToSpanned(historyItem.getUserName());
        // When htmlToSpanned yields null, a fixed fallback label is shown instead.
        binding.themeText.setText(value != null ? value : "\u041d\u0435 \u0443\u043a\u0430\u0437\u0430\u043d");
        binding.rubricText.setText(DateUtils.formatDisplayDate(historyItem.getCreationDate(), true, false, false));
        binding.subjectText.setText(AppHelper.htmlToSpanned(historyItem.getStatus()));

        if (!TextUtils.isEmpty(historyItem.getCommentText())) {
            binding.titleText.setText(AppHelper.htmlToSpanned(historyItem.getCommentText()));
            binding.infoLayout.setVisibility(View.VISIBLE);
        } else {
            binding.infoLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(historyItem.getAttachmentUrl())) {
            binding.statusLayout.setVisibility(View.VISIBLE);
            // The link target is a base path from a string resource followed by the attachment
            // URL. It is wrapped in an anchor with the attachment name as its text, and
            // LinkMovementMethod makes it tappable.
            String filePath = itemView.getContext().getString(R.string.path_service_bars) + historyItem.getAttachmentUrl();
            binding.dateText.setText(AppHelper.htmlToSpanned(String.format("<a href=\"%s\">%s</a>", filePath, historyItem.getAttachmentName())));
            binding.dateText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            binding.statusLayout.setVisibility(View.GONE);
        }
    }
}
