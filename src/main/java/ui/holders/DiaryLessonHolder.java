/*
 * Binds one diary lesson into an expandable card. The header shows the discipline, date, start
 * time and a short subject summary, an attendance icon carries a tooltip, and a chain of detail
 * sections holds the homework, the attachments and a full per-mark subject listing. bind stores
 * the lesson, which the binding helpers and the header color logic then read. Tapping the card
 * asks the delay provider for a delay, tells the expander before a collapsed card opens, and
 * toggles the layout after that delay. Expansion updates recolor the header on each animation
 * step, and attachment and web link taps are posted to the default EventBus.
 */
package ui.holders;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.wellenor.R;
import com.wellenor.model.diary.Attachment;
import com.wellenor.model.diary.DiaryLesson;

import app.binding.ExpandableItemBinding;
import app.binding.SubcategoryItemBindingBase;
import app.core.AppHelper;
import event.AttachmentClickEvent;
import event.UrlClickEvent;

import callbacks.DelayProvider;
import callbacks.Expander;
import callbacks.MarkFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DiaryLessonHolder extends BindingHolder<ExpandableItemBinding> {
    private final DelayProvider delayProvider;
    private final Expander expander;
    private final MarkFormatter subjectFormatter;
    /**
     * Set by bind and read by each helper; only applyHeaderColors checks it for null.
     */
    private DiaryLesson lesson;

    public DiaryLessonHolder(ExpandableItemBinding binding, DelayProvider delayProvider, Expander expander,
                             MarkFormatter subjectFormatter) {
        super(binding);
        this.delayProvider = delayProvider;
        this.expander = expander;
        this.subjectFormatter = subjectFormatter;
    }

    private void bindHeader() {
        binding.detailText.setText(lesson.getDiscipline());
        binding.valueText.setText(String.format("%s - %s", lesson.getLessonDate(), lesson.getLessonType()));
        String time = lesson.getLessonTime();
        // The lesson time must contain a hyphen: "08:30-09:15" shows "08:30", while a time without
        // one makes subSequence(0, -1) throw.
        binding.footerText.setText(time.subSequence(0, time.indexOf("-")));

        // The summary is hidden when empty; the full per-mark listing goes to the detail sections.
        LessonTexts texts = buildSubjectsInfo();
        binding.subtitleText.setText(AppHelper.htmlToSpanned(texts.summary));
        binding.subtitleText.setVisibility(TextUtils.isEmpty(texts.summary) ? View.GONE : View.VISIBLE);
        bindSections(texts.details);
    }

    /**
     * Returns null for a null or empty list. Otherwise it builds one line per
     * attachment with a name, and only the action text is clickable.
     */
    private SpannableStringBuilder buildAttachmentText(List<Attachment> attachments) {
        SpannableStringBuilder spannableString = null;
        ArrayList<AttachmentSpan> spans;

        if (!com.google.android.gms.common.util.CollectionUtils.isEmpty(attachments)) {
            spans = new ArrayList<>();
            spannableString = new SpannableStringBuilder();

            for (int i = 0; i < attachments.size(); ++i) {
                Attachment attachment = attachments.get(i);

                if (TextUtils.isEmpty(attachment.getName()))
                    continue;

                // This is where the action text starts, past the name and the two characters " ("
                // written below. For a first attachment "hw" with action "open", the line is "hw
                // (open)" and the span starts at 0 + 2 + 2 = 4.
                int spanStart = spannableString.length() + attachment.getName().length() + 2;
                SpannableStringBuilder linkString = new SpannableStringBuilder();

                if (TextUtils.isEmpty(attachment.getFile())) {
                    spannableString.append(attachment.getName());
                } else {
                    // The action label is one string resource if the file already exists in the
                    // cache directory and another if it does not; both are formatted with the
                    // extension.
                    File file = new File(itemView.getContext().getCacheDir(), attachment.getFileName());
                    String action = itemView.getContext().getString(file.exists() ? R.string.file_open : R.string.file_load,
                            attachment.getExtension()).trim();
                    // linkString is still empty here, so the recorded range begins exactly at
                    // spanStart.
                    spans.add(new AttachmentSpan(attachment, action, linkString.toString(), spanStart));
                    linkString.append(action);
                    spannableString.append(String.format("%s (%s)", attachment.getName(), linkString.toString()));
                }

                if (i != attachments.size() - 1) {
                     spannableString.append("\n");
                }
            }

            // In the example the click span covers 4 to 8, the word "open".
            for (AttachmentSpan span : spans) {
                ClickableSpan clickableSpan = new AttachmentClickSpan(span.attachment);
                spannableString.setSpan(clickableSpan, span.spanStart, span.spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            return spannableString;
        }

        return spannableString;
    }

    /**
     * Builds two texts. The summary joins the short form of every subject across all marks with ",
     * ". The details hold one block per mark, separated by a blank line. A mark titled "A" with
     * value "A", subjects x and y and first note "c" gives "A: x, y (c)"; a following mark "B"
     * with value "5", subject z and no notes adds "\n\nB (5): z".
     */
    private LessonTexts buildSubjectsInfo() {
        StringBuilder titles = new StringBuilder();
        StringBuilder titlesFull = new StringBuilder();

        for (int markIndex = 0; markIndex < lesson.getMarkCount(); markIndex++) {
            List<String> subjects = lesson.getMarkWeights(markIndex);
            List<String> markComments = lesson.getMarkNotes(markIndex);
            String markTitle = lesson.getMarkTitle(markIndex);
            String markValue = lesson.getMarkValue(markIndex);

            if (markIndex != 0) {
                titlesFull.append("\n\n");
            }

            titlesFull.append(TextUtils.equals(markTitle, markValue) ? String.format("%s:", markTitle)
                    : String.format("%s (%s):", markTitle, markValue));

            for (int subjectIndex = 0; subjectIndex < subjects.size(); subjectIndex++) {
                String subjectName = subjects.get(subjectIndex);
                String subjectShort = subjectFormatter.formatSubject(subjectName);

                if (titles.length() != 0) {
                    titles.append(", ");
                }

                titles.append(subjectShort);
                titlesFull.append(" ").append(subjectName);

                if (subjectIndex != subjects.size() - 1) {
                    titlesFull.append(",");
                } else {
                    String comment = null;
                    // Only the first note is used; a null or empty notes list is caught here,
                    // which leaves comment null so nothing is appended.
                    try {
                        comment = markComments.get(0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if (TextUtils.isEmpty(comment)) {
                        continue;
                    }

                    titlesFull.append(" (").append(comment).append(")");
                }
            }
        }

        return new LessonTexts(titles.toString(), titlesFull.toString());
    }

    private void applyExpansion() {
        binding.expandableLayout.toggle();
    }

    /**
     * Any nonzero height counts as expanded, so the header colors switch as soon as opening starts
     * and revert only when the layout is fully closed.
     */
    private void onExpansionChanged(float fraction, int currentHeight) {
        applyHeaderColors(currentHeight != 0);
    }

    /**
     * Returns true, after posting a UrlClickEvent, only when Patterns.WEB_URL matches the url.
     */
    private static boolean onTextClicked(TextView textView, String url) {
        if (android.util.Patterns.WEB_URL.matcher(url).matches()) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new UrlClickEvent(url));
            return true;
        }

        return false;
    }

    /**
     * Any first attendance value other than the empty string, null included, shows the icon. Two
     * specific literals each get their own drawable and every other value gets the absent one, and
     * the second attendance value becomes the tooltip.
     */
    private void bindMark() {
        String mark = lesson.getAttendanceFirst();
        boolean attendance = !TextUtils.equals(mark, "");

        if (attendance) {
            binding.arrowImage.setVisibility(View.VISIBLE);

            int attendanceResId = TextUtils.equals(mark, "\u0411") ? R.drawable.ic_diary_sick : R.drawable.ic_diary_absent;

            if (TextUtils.equals(mark, "\u041e")) {
                attendanceResId = R.drawable.ic_diary_late;
            }

            Drawable drawable = ResourcesCompat.getDrawable(binding.arrowImage.getResources(), attendanceResId, null);
            binding.arrowImage.setImageDrawable(drawable);
            // A tap is turned into a long click, which is what shows the tooltip set below.
            binding.arrowImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.performLongClick();
                }
            });

            TooltipCompat.setTooltipText(binding.arrowImage, lesson.getAttendanceSecond());
        } else {
            binding.arrowImage.setVisibility(View.GONE);
        }
    }

    /**
     * Absent means a non-empty first attendance value other than the literal that selects the late
     * icon in bindMark. The text color goes through setExpandedHeight and the background through
     * setCollapsedHeight, each only when it differs, so repeated animation updates leave unchanged
     * values alone.
     */
    private void applyHeaderColors(boolean expand) {
        @ColorRes int resId;
        boolean absent = lesson != null && !TextUtils.equals(lesson.getAttendanceFirst(), "") && !TextUtils.equals(lesson.getAttendanceFirst(), "\u041e");

        if (absent) {
            resId = expand ? R.color.colorBackgroundHeaderAbsentExpanded : R.color.colorBackgroundHeaderAbsent;
        } else {
            resId = expand ? R.color.colorBackgroundHeader : R.color.colorBackgroundMain;
        }

        Integer color = ContextCompat.getColor(itemView.getContext(), resId);
        Integer textColor = ContextCompat.getColor(itemView.getContext(), absent ? R.color.colorTextLightAbsent : R.color.colorTextLight);

        if (!textColor.equals(binding.getExpandedHeight())) {
            binding.setExpandedHeight(textColor);
        }

        if (!color.equals(binding.getCollapsedHeight())) {
            binding.setCollapsedHeight(color);
        }
    }

    private void bindExpansion(boolean isExpanded) {
        // toggle(false) is called only when isExpanded and the layout's isExpanded() disagree.
        if (isExpanded ^ binding.expandableLayout.isExpanded()) {
            binding.expandableLayout.toggle(false);
        }

        // Colors are read from the layout after it has been synced, so they match the state
        // actually shown.
        applyHeaderColors(binding.expandableLayout.isExpanded());
        binding.expandableLayout.setOnExpansionUpdateListener(this::onExpansionChanged);
    }

    private void linkifyLinks(SubcategoryItemBindingBase statusBinding) {
        me.saket.bettermovementmethod.BetterLinkMovementMethod.linkify(Linkify.WEB_URLS, statusBinding.statusText)
                .setOnLinkClickListener(DiaryLessonHolder::onTextClicked);
    }

    /**
     * Each call passes the next section as toggle and enables it when the current section is
     * enabled or has content, so the call order fixes which section each enabled state follows.
     * Homework attachments replace the plain homework text whenever that list is non-null.
     */
    private void bindSections(String subjectsFull) {
        bindTextField(binding.itemSix, binding.itemFour, lesson.getTeacher());
        bindTextField(binding.itemFour, binding.itemSeven, lesson.getRoom());
        bindTextField(binding.itemSeven, binding.itemOne, lesson.getSubject());

        List<Attachment> attachmentList = lesson.getHomeworkAttachments();

        if (attachmentList != null) {
            bindAttachments(binding.itemOne, binding.headerRow, attachmentList);
        } else {
            bindTextField(binding.itemOne, binding.headerRow, lesson.getHomework());
        }
        bindAttachments(binding.headerRow, binding.itemTwo, lesson.getAttachments());
        bindAttachments(binding.itemTwo, binding.itemThree, lesson.getIndividualHomeworkAttachments());
        bindTextField(binding.itemThree, binding.itemFive, subjectsFull);
        bindTextField(binding.itemFive, null, lesson.getRemark());
    }

    /**
     * setLoading receives whether value is empty, and the text is written only when it is
     * non-empty; comparing getEnabled() with Boolean.TRUE treats a null state as false.
     */
    private void bindTextField(SubcategoryItemBindingBase statusBinding, SubcategoryItemBindingBase toggle, SpannableStringBuilder value) {
        boolean isEmpty = TextUtils.isEmpty(value);

        statusBinding.setLoading(isEmpty);
        if (!isEmpty) {
            statusBinding.statusText.setText(value);
        }

        if (toggle != null) {
            toggle.setEnabled(statusBinding.getEnabled() == Boolean.TRUE || !isEmpty);
        }

        linkifyLinks(statusBinding);
    }

    private void bindTextField(SubcategoryItemBindingBase statusBinding, SubcategoryItemBindingBase toggle, String value) {
        if (value == null) {
            value = "";
        }

        bindTextField(statusBinding, toggle, new SpannableStringBuilder(value));
    }

    /**
     * LinkMovementMethod lets the attachment click spans react to taps, and it replaces the
     * movement method that linkify installed inside bindTextField.
     */
    private void bindAttachments(SubcategoryItemBindingBase statusBinding, SubcategoryItemBindingBase toggle, List<Attachment> attachmentList) {
        bindTextField(statusBinding, toggle, buildAttachmentText(attachmentList));
        statusBinding.statusText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void attachListeners() {
        binding.rootLayout.setOnClickListener(clickListener);
    }

    @Override
    public void detachListeners() {
        binding.rootLayout.setOnClickListener(null);
    }

    @Override
    public void onItemClick(View view) {
        // For example, a delay of 100 ms runs applyExpansion at 100 ms. When collapsed at click
        // time, expander also receives 325 ms.
        long delay = delayProvider.getDelay(getAdapterPosition());

        // The collapsed check runs at click time, before the delayed toggle, so the expander hears
        // only about openings.
        if (!binding.expandableLayout.isExpanded()) {
            expander.expand(getAdapterPosition(), 225L + delay);
        }

        binding.expandableLayout.postDelayed(this::applyExpansion, delay);
    }

    /**
     * lesson must be stored first because each step below reads it.
     */
    public void bind(DiaryLesson lesson, boolean isExpanded) {
        this.lesson = lesson;

        bindExpansion(isExpanded);
        bindHeader();
        bindMark();
    }

    private static class LessonTexts {
        String summary, details;

        LessonTexts(String subjects, String subjectsFull) {
            this.summary = subjects;
            this.details = subjectsFull;
        }
    }

    private static class AttachmentSpan {
        public int spanStart, spanEnd;
        public Attachment attachment;

        /**
         * With spanStart 4, an empty prefix and action "open", the range is 4 to 8.
         */
        AttachmentSpan(Attachment attachment, String action, String prefix, int spanStart) {
            this.attachment = attachment;
            this.spanStart = spanStart + prefix.length();
            this.spanEnd = this.spanStart + action.length();
        }
    }

    /**
     * As an inner class it reads the holder's adapter position at tap time and posts it with the
     * attachment.
     */
    private class AttachmentClickSpan extends ClickableSpan {
        private final Attachment attachment;

        AttachmentClickSpan(Attachment attachment) {
            this.attachment = attachment;
        }

        @Override
        public void onClick(View widget) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new AttachmentClickEvent(attachment, getAdapterPosition()));
        }
    }
}
