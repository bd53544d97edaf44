/*
 * Builds a feedback form whose shape depends on whether the user is authorized. Authorized users
 * pick a rubric fetched from the server. Other users see a name field and a single fixed support
 * category, and must give a valid email. onViewCreated binds a FeedbackViewModel form state, then
 * either loads rubrics or fills the spinner directly. sendFeedback checks the required fields and
 * routes to one of two send methods; spinner items and rubrics share indices, and a successful
 * send sets the shared refreshNeeded flag and goes back.
 */
package com.wellenor.fragment.feedback;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.bluelinelabs.logansquare.LoganSquare;
import com.wellenor.R;
import com.wellenor.fragment.base.BaseFragment;
import com.wellenor.model.feedback.FeedbackRubric;

import spinner.SpinnerArrayAdapter;

import app.binding.FeedbackCreateBinding;

import task.BarsTask;

import viewmodel.FeedbackItemViewModel;
import viewmodel.FeedbackViewModel;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class FeedbackCreateFragment extends BaseFragment {

    private static final Pattern emailPattern = Pattern.compile("[a-zA-Zа-яА-ЯЁё0-9+._%\\-]{1,256}" + "@" + "[a-zA-Zа-яА-ЯЁё0-9][a-zA-Zа-яА-ЯЁё0-9\\-]{0,64}" + "(" + "\\." + "[a-zA-Zа-яА-ЯЁё0-9][a-zA-Zа-яА-ЯЁё0-9\\-]{0,25}" + ")+");

    private FeedbackViewModel feedbackForm;
    private FeedbackItemViewModel viewModel;
    private FeedbackCreateBinding binding;
    /**
     * Names shown by the category spinner. In the authorized case, position i matches
     * rubrics.get(i), because loadRubrics adds the names in list order.
     */
    private final ArrayList<String> spinnerItems = new ArrayList<>();
    /**
     * Stays null until the rubric request parses successfully, and it is read only in
     * sendRubricFeedback.
     */
    private ArrayList<FeedbackRubric> rubrics;

    public static FeedbackCreateFragment newInstance() {
        return new FeedbackCreateFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_feedback_create, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.setFragment(this);

        // Scoped to the host, so this is the same instance that the other feedback screens read
        // selectedItem and refreshNeeded from.
        viewModel = new ViewModelProvider(host).get(FeedbackItemViewModel.class);
        // The second argument is true only for unauthorized users, who are the ones that send by
        // email.
        feedbackForm = new FeedbackViewModel(host, !viewModel.isAuthorized(), true);
        binding.setViewModel(feedbackForm);

        // Must run after viewModel is assigned, because the hint choice reads the authorization
        // state.
        updateEmailHint();

        if (viewModel.isAuthorized()) {
            loadRubrics();
        } else {
            // Nothing is fetched in this case, so the name field is shown, the one support
            // category is added, and content is marked loaded at once.
            binding.fioLayout.setVisibility(View.VISIBLE);
            spinnerItems.add(getString(R.string.tech_support));
            feedbackForm.setContentLoaded(true);
            setupSpinner();
        }
    }

    /**
     * Called from the layout through the binding's fragment reference. If required fields are
     * missing, it shows an error and clears the sending flag. Otherwise it branches on
     * authorization, and the email path adds its own address check.
     */
    public void sendFeedback() {
        logger.log(getCanonicalClassName(), String.format("sendFeedback with email %s, name %s and message %s", feedbackForm.getEmail().trim(), feedbackForm.getName().trim(), feedbackForm.getMessage().trim()));
        logger.logEvent("Send feedback", "");

        if (feedbackForm.hasRequiredFields()) {
            if (!viewModel.isAuthorized()) {
                sendEmailFeedback();
            } else {
                sendRubricFeedback();
            }
        } else {
            host.showMessage(R.string.error_empty_field);
            feedbackForm.setSending(false);
        }
    }

    private void loadRubrics() {
        final BarsTask task = new BarsTask() {

            @Override
            public void onError() {
                // As in onSuccess: the request can fail after the host is gone.
                if (host == null) {
                    return;
                }
                host.showError(getString(R.string.error_server_connection));
                host.onBackPressed();
            }

            @Override
            public void onFinish() {
                // onStart clears contentLoaded and onFinish sets it again, so the loading state
                // lasts for the whole request, whatever its outcome.
                feedbackForm.setContentLoaded(true);
            }

            @Override
            public void onStart() {
                feedbackForm.setContentLoaded(false);
            }

            @Override
            public void onSuccess() {
                if (host == null) {
                    return;
                }
                try {
                    // Names are appended in the same order as rubrics to keep the indices aligned.
                    // A parse failure goes to onError, which reports the error and leaves the
                    // screen.
                    rubrics = (ArrayList<FeedbackRubric>) LoganSquare.parseList(getResponse(), FeedbackRubric.class);
                    for (FeedbackRubric item : rubrics) {
                        spinnerItems.add(item.getRubricName());
                    }
                    setupSpinner();
                } catch (Exception e) {
                    onError();
                }
            }
        };

        apiClient.requestRubrics(task.toCallback());
    }

    private void updateEmailHint() {
        // When authorized, the same field serves as a theme field, so only its hint text changes.
        int resourceId = viewModel.isAuthorized() ? R.string.feedback_theme : R.string.feedback_mail;
        String emailHint = getString(resourceId);

        feedbackForm.setEmailHint(emailHint);
    }

    private boolean isEmailValid() {
        String email = feedbackForm.getEmail();
        return !email.isEmpty() && emailPattern.matcher(email).matches();
    }

    private void sendEmailFeedback() {
        if (isEmailValid()) {
            // Device description sent with the message, built from android.os.Build fields and the
            // app's version string resource.
            String deviceInfo = String.format("%s %s, OS version: %s, OS Build Number: %s, Prog. version: %s", Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, Build.DISPLAY, getString(R.string.version));

            final BarsTask task = new BarsTask(true, true) {

                @Override
                public void onFinish() {
                    feedbackForm.setSending(false);
                }

                @Override
                public void onStart() {
                    feedbackForm.setSending(true);
                }

                @Override
                public void onSuccess() {
                    if (host == null) {
                        return;
                    }
                    // Marks the shared view model so that observers of refreshNeeded can reload
                    // after this screen closes.
                    viewModel.refreshNeeded.setValue(true);
                    host.onBackPressed();
                }
            };

            // The name, email and message are trimmed here, at send time.
            serviceApi.requestSendSupportFeedback(task.toCallback(), feedbackForm.getName().trim(), feedbackForm.getEmail().trim(), feedbackForm.getMessage().trim(), deviceInfo);
        } else {
            host.showMessage(R.string.error_invalid_email);
        }
    }

    private void sendRubricFeedback() {
        final BarsTask task = new BarsTask(false, true) {

            @Override
            public void onFinish() {
                feedbackForm.setSending(false);
            }

            @Override
            public void onStart() {
                feedbackForm.setSending(true);
            }

            @Override
            public void onSuccess() {
                if (host == null) {
                    return;
                }
                host.showMessage(R.string.success_feedback_bars);
                viewModel.refreshNeeded.setValue(true);
                host.onBackPressed();
            }
        };

        // Relies on the spinner position matching the index in rubrics, as set up by loadRubrics.
        int rubricIndex = binding.categorySpinner.getSelectedItemPosition();
        FeedbackRubric rubric = rubrics.get(rubricIndex);

        apiClient.requestSendFeedback(task.toCallback(), rubric.getRubricId(), feedbackForm.getEmail().trim(), feedbackForm.getMessage().trim());
    }

    private void setupSpinner() {
        // Built from spinnerItems, which both branches of onViewCreated fill before calling this
        // method.
        ArrayAdapter adapter = new SpinnerArrayAdapter(host, R.layout.spinner_item_gray, spinnerItems);

        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_gray);
        binding.categorySpinner.setAdapter(adapter);
    }

}
