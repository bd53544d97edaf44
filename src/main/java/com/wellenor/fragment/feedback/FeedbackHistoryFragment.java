/*
 * Shows the feedback history list passed in the fragment arguments under historyItems, the key
 * FeedbackDetailsFragment uses. onCreate reads the list, and onViewCreated binds a fragment-scoped
 * ListViewModel to the RecyclerView. showHistory sets an empty message when the list is null or
 * empty, and it installs a FeedbackHistoryAdapter in every case.
 */
package com.wellenor.fragment.feedback;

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
import com.wellenor.model.feedback.FeedbackHistoryItem;

import app.binding.FeedbackHistoryBinding;

import com.google.android.gms.common.util.CollectionUtils;

import app.adapter.FeedbackHistoryAdapter;

import viewmodel.ListViewModel;

import java.util.ArrayList;

public class FeedbackHistoryFragment extends BaseFragment {

    private ListViewModel viewModel;
    private FeedbackHistoryBinding binding;
    private ArrayList<FeedbackHistoryItem> historyItems;

    public static FeedbackHistoryFragment newInstance() {
        return new FeedbackHistoryFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        if (arguments != null) {
            // Left null when there are no arguments, and the empty check in showHistory covers
            // that case.
            historyItems = arguments.getParcelableArrayList("historyItems");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_feedback_history_list, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.setFragment(this);
        // Gives the binding a lifecycle so that the LiveData values emptyMessage and adapter
        // update the layout.
        binding.setLifecycleOwner(this);
        // Scoped to this fragment rather than the host, so the list state is not shared with the
        // other feedback screens.
        viewModel = new ViewModelProvider(this).get(ListViewModel.class);
        binding.setViewModel(viewModel);
        viewModel.bindRecyclerView(binding.feedbackList);

        showHistory();
    }

    private void showHistory() {
        if (CollectionUtils.isEmpty(historyItems)) {
            viewModel.emptyMessage.setValue(getString(R.string.empty_feedback_history_list));
        }

        // The adapter is created even when the list is null or empty, alongside the empty message.
        viewModel.adapter.setValue(new FeedbackHistoryAdapter(historyItems));
    }

}
