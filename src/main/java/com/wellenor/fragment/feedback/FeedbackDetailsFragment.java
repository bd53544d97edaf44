/*
 * Shows one feedback entry chosen elsewhere. It reads the id from the shared
 * FeedbackItemViewModel, fetches the details, and then, only if they parse, fetches the history.
 * The history is sorted newest first, and both results are copied into a FeedbackDetailsModel
 * bound to the layout. Loading stays on across both requests, and loaded becomes true only when
 * both parsed. Debounced layout handlers open the history list, open the finalize screen through
 * the activity's FeedbackListener, or close the feedback, which sets refreshNeeded and goes back.
 */
package com.wellenor.fragment.feedback;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.bluelinelabs.logansquare.LoganSquare;
import com.wellenor.R;
import com.wellenor.fragment.base.BaseFragment;
import com.wellenor.model.feedback.FeedbackDetails;
import com.wellenor.model.feedback.FeedbackHistoryItem;
import com.wellenor.model.feedback.FeedbackListItem;

import app.core.AppHelper;

import app.binding.FeedbackDetailsBinding;

import task.BarsTask;

import click.ClickDebouncer;

import app.utils.DateUtils;

import viewmodel.FeedbackDetailsModel;
import viewmodel.FeedbackItemViewModel;

import java.util.ArrayList;
import java.util.Collections;

public class FeedbackDetailsFragment extends BaseFragment {

    private FeedbackItemViewModel viewModel;
    private FeedbackDetailsBinding binding;
    /**
     * Observable state that the layout binds to; this fragment only writes to it.
     */
    private final FeedbackDetailsModel detailsState = new FeedbackDetailsModel();

    private FeedbackListener listener;
    private FeedbackDetails details;
    private ArrayList<FeedbackHistoryItem> historyItems;
    /**
     * Stays 0 if the shared view model has no selected item, and the requests below send the value
     * as it is.
     */
    private int feedbackId = 0;
    private String servicePath;

    public static FeedbackDetailsFragment newInstance() {
        return new FeedbackDetailsFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws if the hosting context does not implement FeedbackListener. onDetach
        // clears the reference.
        listener = (FeedbackListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_feedback_details, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Base that answer attachment paths are appended to when the link is built.
        servicePath = requireContext().getString(R.string.path_service_bars);

        viewModel = new ViewModelProvider(host).get(FeedbackItemViewModel.class);

        FeedbackListItem item = viewModel.selectedItem.getValue();

        if (item != null) {
            feedbackId = item.getFeedbackId();
        }

        binding.setFragment(this);
        binding.setDetails(detailsState);

        // Runs after detailsState is bound, so the loading flag set in onStart shows in the
        // layout.
        loadDetails();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public void onHistoryClicked() {
        ClickDebouncer.run(this::openHistoryList);
    }

    public void onFinalizeClicked() {
        ClickDebouncer.run(this::openFinalizeScreen);
    }

    public void onCloseClicked() {
        ClickDebouncer.run(this::closeFeedback);
    }

    private void loadDetails() {
        final BarsTask task = new BarsTask(false, true) {

            @Override
            public void onError() {
                // onSuccess does not clear loading, so loading stays on while loadHistory runs,
                // and its onFinish turns it off.
                detailsState.setLoading(false);
            }

            @Override
            public void onStart() {
                detailsState.setLoading(true);
            }

            @Override
            public void onSuccess() {
                try {
                    details = LoganSquare.parse(getResponse(), FeedbackDetails.class);
                    // History is requested only when the details parse. If parsing throws, no
                    // history request is made.
                    loadHistory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        apiClient.requestFeedbackDetails(task.toCallback(), feedbackId);
    }

    private void loadHistory() {
        final BarsTask task = new BarsTask(false, true) {

            @Override
            public void onFinish() {
                detailsState.setLoading(false);
                // A history parse failure leaves historyItems null, so loaded stays false.
                boolean hasFullData = details != null && historyItems != null;
                detailsState.setLoaded(hasFullData);
            }

            @Override
            public void onSuccess() {
                try {
                    historyItems = (ArrayList<FeedbackHistoryItem>) LoganSquare.parseList(getResponse(), FeedbackHistoryItem.class);
                    // Sorting comes before binding so that findAnswerItem returns the newest entry
                    // with status id 5.
                    sortHistory();
                    bindDetails();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        apiClient.requestFeedbackHistory(task.toCallback(), feedbackId);
    }

    private void closeFeedback() {
        final BarsTask task = new BarsTask(false, true) {

            @Override
            public void onError() {
                detailsState.setClosing(false);
            }

            @Override
            public void onStart() {
                detailsState.setClosing(true);
            }

            @Override
            public void onSuccess() {
                // The flag is set even when the host is gone, so the shared view model still
                // records the change.
                viewModel.refreshNeeded.setValue(true);
                // Once the user has left this screen there is no host to go back in.
                if (host != null) {
                    host.onBackPressed();
                }
            }
        };

        apiClient.requestCloseFeedback(task.toCallback(), feedbackId);
    }

    private void openFinalizeScreen() {
        listener.navigate(3);
    }

    private void openHistoryList() {
        Bundle arguments = new Bundle();
        // Passes the sorted list under the key that FeedbackHistoryFragment reads in onCreate. The
        // list is null if history has not loaded.
        arguments.putParcelableArrayList("historyItems", historyItems);

        listener.openScreen(4, null, arguments);
    }

    private void bindDetails() {
        detailsState.setStatus(details.getStatus());
        detailsState.setStatus(details.getStatusId());
        detailsState.setDate(DateUtils.formatDisplayDate(details.getDate(), true, true, false));
        detailsState.setTheme(details.getTheme());
        detailsState.setText(details.getText());
        detailsState.setRubric(details.getRubric());

        // Status ids of 4 or lower stop here, which leaves the answer and attachment unset. Only
        // higher ids look for an answer in the history.
        if (details.getStatusId() <= 4)  {
            return;
        }

        FeedbackHistoryItem answerItem = findAnswerItem();

        if (answerItem == null) return;

        detailsState.setAnswer(answerItem.getComment());

        if (TextUtils.isEmpty(answerItem.getFilePath())) return;

        String filePath = answerItem.getFilePath();
        String linkUrl = servicePath + filePath;

        // The link URL is the service path with the file path appended directly, and the file name
        // becomes the link text. LinkMovementMethod makes the links in dateText respond to taps.
        String fullString = String.format("<a href=\"%s\">%s</a>", linkUrl, answerItem.getFileName());
        detailsState.setAttachment(AppHelper.htmlToSpanned(fullString));
        binding.dateText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private FeedbackHistoryItem findAnswerItem() {
        // The list is sorted, so the first match is the newest entry with status id 5.
        for (FeedbackHistoryItem item : historyItems) {
            if (item.getStatusId() == 5) {
                return item;
            }
        }
        return null;
    }

    private void sortHistory() {
        Collections.sort(historyItems, (item1, item2) -> compareByDate(item1, item2));
    }

    // Newest entries first
    private static int compareByDate(FeedbackHistoryItem item1, FeedbackHistoryItem item2) {
        try {
            // Returns 1 when item1 is earlier than item2, which places later dates first. Dates
            // that cannot be parsed compare as 0.
            return DateUtils.parseIsoDate(item1.getDate()).isBefore(DateUtils.parseIsoDate(item2.getDate())) ? 1 : -1;
        } catch (Exception e) {
            return 0;
        }
    }

}
