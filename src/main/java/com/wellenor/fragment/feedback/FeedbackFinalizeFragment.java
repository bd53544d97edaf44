/*
 * Lets the user resend an existing feedback entry with a new message. onViewCreated takes the
 * feedback id from the shared FeedbackItemViewModel's selected item and binds a FeedbackViewModel
 * form. resendFeedback is called from the layout and checks the required fields. It then sends the
 * id and trimmed message. On success it sets refreshNeeded and notifies the activity's
 * FeedbackListener.
 */
package com.wellenor.fragment.feedback;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.wellenor.R;
import com.wellenor.fragment.base.BaseFragment;
import com.wellenor.model.feedback.FeedbackListItem;

import app.binding.FeedbackFinalizeBinding;

import task.BarsTask;

import viewmodel.FeedbackItemViewModel;
import viewmodel.FeedbackViewModel;

public class FeedbackFinalizeFragment extends BaseFragment {

    private FeedbackFinalizeBinding binding;
    private FeedbackItemViewModel viewModel;
    private FeedbackViewModel feedbackForm;
    private FeedbackListener listener;

    /**
     * Stays 0 when the shared view model has no selected item.
     */
    private int feedbackId = 0;

    public static FeedbackFinalizeFragment newInstance() {
        return new FeedbackFinalizeFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws if the hosting context does not implement FeedbackListener. onDetach
        // clears the reference.
        listener = (FeedbackListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_feedback_finalize, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Only onError clears the sending flag, so after a success the flag stays set while the
     * listener takes over.
     */
    public void resendFeedback() {
        if (feedbackForm.hasRequiredFields()) {
            final BarsTask task = new BarsTask(true, true) {

                @Override
                public void onError() {
                    feedbackForm.setSending(false);
                }

                @Override
                public void onStart() {
                    feedbackForm.setSending(true);
                    // Logging happens in onStart, so nothing is logged when the required fields
                    // check fails.
                    logger.log(getCanonicalClassName(), "resendFeedback with message " + feedbackForm.getMessage().trim());
                    logger.logEvent("Resend feedback", "");
                }

                @Override
                public void onSuccess() {
                    // The flag is set before notifying the listener so other screens reload
                    // afterwards. Once the user has left this screen there is no listener.
                    viewModel.refreshNeeded.setValue(true);
                    if (listener != null) {
                        listener.onFeedbackResent();
                    }
                }
            };

            apiClient.requestResendFeedback(task.toCallback(), feedbackId, feedbackForm.getMessage().trim());
        } else {
            host.showMessage(R.string.error_empty_field);
            feedbackForm.setSending(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel = new ViewModelProvider(host).get(FeedbackItemViewModel.class);

        FeedbackListItem item = viewModel.selectedItem.getValue();

        if (item != null) {
            feedbackId = item.getFeedbackId();
        }

        binding.setFragment(this);
        // Both flags are false here, whereas the create form passes the negated authorization
        // state and true.
        feedbackForm = new FeedbackViewModel(host, false, false);
        binding.setViewModel(feedbackForm);
    }

}
