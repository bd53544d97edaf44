/*
 * Shows a child's average marks for a date chosen elsewhere, caching the server reply per child. A
 * date view model scoped to the host activity drives loading: each new date clears the list and
 * starts a background thread that renders the cached reply or asks the server, while
 * pull-to-refresh always asks the server. Replies are stored with the request time and date, and
 * rendering is posted to the Handler's thread. On errors the fragment re-renders a cache that
 * still matches the selected period, or shows a retry view that refetches the last date.
 */
package com.wellenor.fragment.marks;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bluelinelabs.logansquare.LoganSquare;
import com.wellenor.R;
import com.wellenor.activity.Marks;
import com.wellenor.fragment.base.BaseFragment;
import com.wellenor.model.Cache;
import com.wellenor.model.marks.AverageMarksResponse;

import task.RequestTask;

import viewmodel.ListViewModel;
import viewmodel.MarksViewModel;

import java.io.IOException;

import org.joda.time.DateTime;

import listener.RetryClickListener;

import app.adapter.AverageMarksAdapter;
import app.binding.AverageMarksBinding;
import app.ui.ErrorViewController;
import app.core.AppHelper;

public class AverageMarksFragment extends BaseFragment {
    /**
     * Fragment-scoped list state: adapter, loading and refreshing flags, the empty-list message
     * and the error message that drives the retry view.
     */
    private ListViewModel viewModel;
    private MarksViewModel dateViewModel;
    private AverageMarksBinding binding;
    private Cache cache;
    private String date;
    /**
     * Handler() binds to the looper of the thread that constructs the fragment; renderMarksLater
     * posts here so rendering runs there even when triggered from the loader thread.
     */
    private final Handler handler = new Handler();
    private AverageMarksAdapter adapter;
    /**
     * Set just before the cache check, so a fetched reply is stamped with the time the request
     * began rather than when it returned.
     */
    private DateTime requestTime;
    private ErrorViewController stateView;

    public static AverageMarksFragment newInstance() {
        return new AverageMarksFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_marks_average, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.setFragment(this);
        binding.setLifecycleOwner(this);

        viewModel = new ViewModelProvider(this).get(ListViewModel.class);
        binding.setData(viewModel);
        viewModel.bindRecyclerView(binding.recyclerView);
        // Scoped to the host activity rather than this fragment, so a date picked anywhere in the
        // activity reaches this fragment.
        dateViewModel = new ViewModelProvider(host).get(MarksViewModel.class);

        setupViews();
    }

    /**
     * Reads the reply only from the cache field, so a fetch must store its new cache before this
     * runs. An empty item list shows the reply's kind text as the empty message, or the default
     * string if that text is empty; the response still goes to the adapter. Loading and refreshing
     * are cleared even when parsing throws.
     */
    private void renderMarks() {
        try {
            final AverageMarksResponse response = LoganSquare.parse(cache.getInfo(), AverageMarksResponse.class);

            if (response.getSelf().getItems().isEmpty()) {
                String errorMessage = response.getKind();
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = getString(R.string.empty_marks_list);
                }
                viewModel.emptyMessage.setValue(errorMessage);
            }

            adapter.setResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(getCanonicalClassName(), AppHelper.getCallerName(), e);
        }

        viewModel.refreshing.setValue(Boolean.FALSE);
        viewModel.loading.setValue(Boolean.FALSE);
    }

    private void renderMarksLater() {
        // When host is null nothing is posted, so no render happens.
        if (host == null) {
            return;
        }
        handler.post(this::renderMarks);
    }

    private void fetchMarks(String date) {
        final RequestTask task = new RequestTask() {
            @Override
            public void onError() {
                // With a non-empty cache whose subperiod matches the period selected in the
                // activity, the error is only shown as a message and the old data is re-rendered;
                // otherwise the error view replaces the list.
                if (!cache.getInfo().isEmpty() && isCacheForSelectedPeriod(cache)) {
                    host.showMessage(getErrorMessage());

                    viewModel.refreshing.setValue(Boolean.FALSE);
                    renderMarksLater();
                } else {
                    viewModel.errorMessage.setValue(getErrorMessage());
                }
            }

            @Override
            public void onStart() {
                viewModel.refreshing.setValue(Boolean.TRUE);
            }

            @Override
            public void onSuccess() {
                // Stores the requested date with the time and child id, the same three values
                // loadMarks later passes to isValid.
                cache = new Cache(requestTime, apiClient.getSelectedChild().getId(), getResponse(), date);
                cacheStore.putCache(cache, "averagemarks", apiClient.getSelectedChild().getId());
                // Clearing the error message makes showError remove the retry view.
                viewModel.errorMessage.setValue(null);

                renderMarksLater();
            }
        };

        apiClient.requestAverageMarks(task.build(), date);
    }

    private void setupViews() {
        adapter = new AverageMarksAdapter(apiClient.getSelectedChild());

        viewModel.adapter.setValue(adapter);
        binding.swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        binding.recyclerView.setHasFixedSize(true);

        dateViewModel.selectedDate.observe(getViewLifecycleOwner(), this::onDateChanged);
        setupStateView();
    }

    private void setupStateView() {
        stateView = new ErrorViewController(binding.contentLayout, new RetryClickListener(this::onRetryClicked));
        viewModel.errorMessage.observe(getViewLifecycleOwner(), this::showError);
    }

    public SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return this::onRefresh;
    }

    /**
     * Retry goes straight to the server with the last requested date, skipping the cache check.
     */
    private void onRetryClicked(View v) {
        fetchMarks(date);
    }

    private void onRefresh() {
        requestMarks(this.date, true);
    }

    /**
     * A non-empty message shows the error with a retry label and empties the list; null or empty,
     * as set after a successful fetch, removes the error view.
     */
    private void showError(String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            stateView.showErrorDelayed(errorMessage, getString(R.string.try_again));
            stateView.centerErrorView();
            adapter.clearSubjects();

            return;
        }

        stateView.removeErrorView();
    }

    /**
     * Casts host to the marks activity; an IOException while parsing counts as a different period,
     * so onError then shows the error view.
     */
    private Boolean isCacheForSelectedPeriod(Cache cache) {
        Boolean isForSelectedPeriod;
        try {
            AverageMarksResponse response = LoganSquare.parse(cache.getInfo(), AverageMarksResponse.class);

            final String subperiod = ((Marks) host).getSelectedPeriodName();

            isForSelectedPeriod = response.getSubperiod().equals(subperiod);
        } catch (IOException e) {
            isForSelectedPeriod = false;
        }

        return isForSelectedPeriod;
    }

    /**
     * A refresh keeps the current list and the swipe spinner, while a date change clears the list
     * and shows the loading indicator. Cache reading and the validity check then run off the
     * calling thread.
     */
    private void requestMarks(String date, boolean refresh) {
        if (!refresh) {
            viewModel.loading.setValue(Boolean.TRUE);
            adapter.clearSubjects();
        }

        new Thread(() -> loadMarks(date, refresh)).start();
    }

    private void onDateChanged(String date) {
        if (date != null) {
            requestMarks(date, false);
        }
    }

    private void loadMarks(String date, boolean refresh) {
        logger.debug(getCanonicalClassName(), "Get data with date " + date);
        // Stored so retry and refresh reuse the last requested date.
        this.date = date;

        // Check current child
        if (apiClient.getSelectedChild() == null) {
            // postValue rather than setValue, because this runs on the background thread started
            // by requestMarks.
            viewModel.errorMessage.postValue(getString(R.string.error_child_not_selected));

            return;
        }

        // Load cache
        cache = cacheStore.getCache("averagemarks", apiClient.getSelectedChild().getId());

        requestTime = DateTime.now();

        // Request the server on refresh or when the cache is not valid, otherwise use the cache
        if (refresh || !cache.isValid(requestTime, apiClient.getSelectedChild().getId(), date)) {
            fetchMarks(date);
        } else {
            renderMarksLater();
        }
    }
}
