/*
 * Shows a child's report card of marks per period, either from a cached server response or from a
 * fresh request. onViewCreated prepares the binding, view model, request key and an empty adapter;
 * startLoading then runs fetchData on a worker thread, which either uses a still-valid cache or
 * calls loadMarks. The request callbacks store the body as the new cache and call refreshUi, which
 * posts displayMarks to the handler. displayMarks parses the cache, labels the period columns and
 * replaces the adapter, while errors travel through viewModel.errorMessage to showError.
 */
package com.wellenor.fragment.marks;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bluelinelabs.logansquare.LoganSquare;
import com.wellenor.R;
import com.wellenor.fragment.base.BaseFragment;
import com.wellenor.model.Cache;
import com.wellenor.model.marks.TotalMarksResponse;

import app.adapter.TotalMarksAdapter;
import app.binding.TotalMarksBinding;
import app.core.AppHelper;
import app.utils.DateUtils;
import task.RequestTask;
import app.ui.ErrorViewController;
import viewmodel.ListViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listener.RetryClickListener;

import org.joda.time.DateTime;

public class TotalMarksFragment extends BaseFragment {

    /**
     * Built with the default constructor, so it is bound to the looper of the thread that creates
     * the fragment; refreshUi uses it to run displayMarks there instead of on fetchData's worker
     * thread.
     */
    private final Handler handler = new Handler();

    private TotalMarksBinding marksBinding;

    private ListViewModel viewModel;

    private TotalMarksAdapter adapter;

    private ErrorViewController statusView;

    /**
     * The last loaded or saved response for the selected child; displayMarks parses its info and
     * loadMarks' onComplete checks it for emptiness.
     */
    private Cache cache;

    /**
     * Set in fetchData just before the validity check; onRemoteLoaded stamps the new cache with
     * this same time.
     */
    private DateTime lastUpdate;

    /**
     * Built once per view from the current time via DateUtils and passed to runTask with every
     * marks request.
     */
    private String requestKey;

    /**
     * Runs from onViewCreated and again from each displayMarks; every call makes a new controller
     * and adds another errorMessage observer tied to the view lifecycle.
     */
    private void initErrorView() {
        statusView = new ErrorViewController(
            marksBinding.placeholderLayout,
            new RetryClickListener(this::onRetryClick)
        );

        viewModel.errorMessage.observe(getViewLifecycleOwner(), this::showError);
    }

    private void onRetryClick(View view) {
        loadMarks();
    }

    /**
     * A non-empty message shows a delayed error with a retry label and empties the current table;
     * null or "" removes the error view, as onRemoteLoaded does by setting null.
     */
    private void showError(String message) {
        if (!TextUtils.isEmpty(message)) {
            statusView.showErrorDelayed(message, getString(R.string.try_again));
            statusView.centerErrorView();

            adapter.clearResponse();
        } else {
            statusView.removeErrorView();
        }
    }

    /**
     * Из кеша получает текущие оценки
     */
    private void fetchData(boolean fast) {
        logger.d(getCanonicalClassName(), "Get data");

        // With no selected child there is no cache key, so an error is posted and nothing loads;
        // postValue is needed because this runs on the worker thread.
        if (apiClient.getSelectedChild() == null) {
            viewModel.errorMessage.postValue(getString(R.string.error_child_not_selected));
            return;
        }

        // Entries are keyed by "totalmarks" plus the child id, the same pair onRemoteLoaded saves
        // under.
        cache = cacheStore.loadCache("totalmarks", apiClient.getSelectedChild().getId());
        lastUpdate = DateTime.now();

        // The request is skipped only when fast is true and the cache passes isValidDefault for
        // this time and child; otherwise loadMarks runs, still on the worker thread.
        if (fast && cache.isValidDefault(lastUpdate, apiClient.getSelectedChild().getId())) {
            refreshUi();
        } else {
            loadMarks();
        }
    }

    private void displayMarks() {
        try {
            // cache.getInfo() is the raw JSON body saved by onRemoteLoaded; any parse or binding
            // failure is only logged, and loading is still turned off below.
            TotalMarksResponse response = LoganSquare.parse(cache.getInfo(), TotalMarksResponse.class);

            if (response.getSubjects() == null || response.getSubjects().isEmpty()) {
                // An empty subject list is not treated as an error: the response's kind becomes
                // the warning and the columns are still built.
                viewModel.warning.setValue(response.getKind());
            }

            // The column count includes every period type, but fillQuarterLabels labels only known
            // names; for example, with 5 types of which 1 is unknown, the adapter gets 5 columns
            // and 4 headers are filled.
            int numberColumns = response.getPeriodTypes().size();
            fillQuarterLabels(response.getPeriodTypes());

            // Replaces the adapter from onViewCreated or an earlier draw, so showError afterwards
            // clears this newest one.
            adapter = new TotalMarksAdapter(numberColumns);
            viewModel.adapterData.setValue(adapter);

            marksBinding.swipeRefresh.setColorSchemeResources(R.color.colorAccent);

            initErrorView();

            adapter.setResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
            logger.e(getCanonicalClassName(), AppHelper.getCallerName(), e);
        }

        viewModel.loading.setValue(Boolean.FALSE);
    }

    /**
     * Возвращает экземпляр фрагмента
     * @return Фрагмент
     */
    public static TotalMarksFragment newInstance() {
        return new TotalMarksFragment();
    }

    /**
     * Начало загрузки данных
     */
    private void startLoading() {
        viewModel.loading.setValue(Boolean.TRUE);
        // True unless refreshRequested holds FALSE, so an unset value also counts as true and lets
        // fetchData show a valid cache without a request.
        boolean slow = viewModel.refreshRequested.getValue() != Boolean.FALSE;

        new Thread(() -> fetchData(slow)).start();
    }

    /**
     * Метод обновляет интерфейс
     */
    private void refreshUi() {
        // With no host the redraw is dropped, while the loaded cache stays for a later refreshUi.
        if (host == null) {
            return;
        }

        handler.post(this::displayMarks);
    }

    /**
     * Событие на обновление
     */
    public SwipeRefreshLayout.OnRefreshListener getRefreshListener() {
        // The listener calls loadMarks directly, bypassing fetchData's cache check and the worker
        // thread.
        return this::loadMarks;
    }

    /**
     * Maps server period names, with both letter cases, to display strings and drops unknown ones.
     * Labels fill the last slots of periodsContainer. For example, 6 slots and 4 known names: slots
     * 2–5 get the labels and slots 0–1 are hidden. The known names must not outnumber the slots.
     */
    public void fillQuarterLabels(List<String> quarterLabel) {
        Map<String, String> quartersList = new HashMap<>();

        quartersList.put("1 Четверть", getResources().getString(R.string.name_quarter_1));
        quartersList.put("2 Четверть", getResources().getString(R.string.name_quarter_2));
        quartersList.put("3 Четверть", getResources().getString(R.string.name_quarter_3));
        quartersList.put("4 Четверть", getResources().getString(R.string.name_quarter_4));

        quartersList.put("1 полугодие", getResources().getString(R.string.name_quarter_5));
        quartersList.put("1 Полугодие", getResources().getString(R.string.name_quarter_5));
        quartersList.put("2 полугодие", getResources().getString(R.string.name_quarter_6));
        quartersList.put("2 Полугодие", getResources().getString(R.string.name_quarter_6));

        quartersList.put("Промежуточная аттестация", getResources().getString(R.string.name_intermediate));

        quartersList.put("Годовая", getResources().getString(R.string.name_quarter_total_year));
        quartersList.put("Итоговая", getResources().getString(R.string.name_quarter_total));
        quartersList.put("Промежуточная аттестация - д/о", getResources().getString(R.string.name_intermediate));

        quartersList.put("1 триместр", getResources().getString(R.string.name_trim_1));
        quartersList.put("2 триместр", getResources().getString(R.string.name_trim_2));
        quartersList.put("3 триместр", getResources().getString(R.string.name_trim_3));
        quartersList.put("4 триместр", getResources().getString(R.string.name_trim_4));
        quartersList.put("5 триместр", getResources().getString(R.string.name_trim_5));
        quartersList.put("6 триместр", getResources().getString(R.string.name_trim_6));

        quartersList.put("1 Триместр", getResources().getString(R.string.name_trim_1));
        quartersList.put("2 Триместр", getResources().getString(R.string.name_trim_2));
        quartersList.put("3 Триместр", getResources().getString(R.string.name_trim_3));
        quartersList.put("4 Триместр", getResources().getString(R.string.name_trim_4));
        quartersList.put("5 Триместр", getResources().getString(R.string.name_trim_5));
        quartersList.put("6 Триместр", getResources().getString(R.string.name_trim_6));

        int numberQuarters = marksBinding.periodsContainer.getChildCount();
        List<String> newLabels = new ArrayList<>();

        // Keeps the server's order and skips any name missing from the map.
        for (String name : quarterLabel) {
            if (quartersList.get(name) != null) {
                newLabels.add(quartersList.get(name));
            }
        }

        for (int i = numberQuarters - newLabels.size(); i < numberQuarters; i++) {
            TextView quarter = (TextView) marksBinding.periodsContainer.getChildAt(i);
            // Slot i gets label i minus the number of hidden slots, so with 6 slots and 4 labels,
            // slot 2 takes label 0.
            quarter.setText(newLabels.get(i - (numberQuarters - newLabels.size())));
        }

        // Nothing here sets a slot back to VISIBLE, so slots hidden by one call stay hidden in
        // later calls.
        for (int i = 0; i < numberQuarters - newLabels.size(); i++) {
            marksBinding.periodsContainer.getChildAt(i).setVisibility(View.GONE);
        }
    }

    /**
     * Функция для получения табеля оценок
     */
    private void loadMarks() {
        // Runs the request under requestKey. onRemoteLoaded stores the body as the new cache for the
        // selected child and redraws. onComplete reports an empty cache as an error.
        apiClient.runTask(new RequestTask() {

            @Override
            public void onStart() {
                viewModel.loading.setValue(Boolean.TRUE);
            }

            @Override
            public void onComplete() {
                // An empty cached body leaves nothing to show, so the task's message becomes the
                // error; otherwise the message goes to the host and the table is redrawn.
                if (cache.getInfo().isEmpty()) {
                    viewModel.errorMessage.setValue(getMessage());
                } else {
                    host.showMessage(getMessage());
                    viewModel.loading.setValue(Boolean.FALSE);
                    refreshUi();
                }
            }

            @Override
            public void onRemoteLoaded() {
                // The body is wrapped with lastUpdate and the child id and then saved, so the next
                // fetchData finds it under the same key; clearing errorMessage removes any retry
                // placeholder.
                cache = new Cache(lastUpdate, apiClient.getSelectedChild().getId(), getBody());

                cacheStore.saveCache(cache, "totalmarks", apiClient.getSelectedChild().getId());
                viewModel.errorMessage.setValue(null);

                refreshUi();
            }
        }.execute(), requestKey);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        marksBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_marks_total, container, false);
        return marksBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        marksBinding.setFragment(this);
        marksBinding.setLifecycleOwner(this);

        viewModel = new ViewModelProvider(this).get(ListViewModel.class);
        marksBinding.setViewModel(viewModel);
        viewModel.bindRecyclerView(marksBinding.marksList);

        requestKey = DateUtils.formatDotDate(DateUtils.currentTime());

        // An empty table until displayMarks builds one, so that an error before it shows too.
        adapter = new TotalMarksAdapter(0);
        initErrorView();

        // Runs last, after the error view exists, because fetchData may report a missing child
        // straight away.
        startLoading();
    }

}
