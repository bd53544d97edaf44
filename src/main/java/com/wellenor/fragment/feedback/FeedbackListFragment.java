/*
 * Shows the user's feedback requests in a list, fed first from a disk cache and then from the
 * network. On view creation it binds two view models and builds the adapter and error view. It
 * then shows the cached items and fetches when the cache is no longer valid. Pull-to-refresh,
 * retry, and becoming visible again with no items or a reload flag set also start a fetch. A fetch
 * parses the response, sorts it newest first, publishes it through the shared item view model,
 * shows it and writes it back to the cache. The field items holds what the adapter currently
 * shows.
 */
package com.wellenor.fragment.feedback;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bluelinelabs.logansquare.LoganSquare;
import com.wellenor.R;
import com.wellenor.fragment.base.BaseFragment;
import com.wellenor.model.Cache;
import com.wellenor.model.feedback.FeedbackHistoryItem;
import com.wellenor.model.feedback.FeedbackListItem;

import app.adapter.FeedbackAdapter;
import app.binding.FeedbackListBindingBase;
import com.google.android.gms.common.util.CollectionUtils;
import click.ClickDebouncer;
import listener.RetryClickListener;
import task.BarsTask;
import app.ui.ErrorViewController;
import app.utils.DateUtils;
import viewmodel.FeedbackItemViewModel;
import viewmodel.TtcViewModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.joda.time.DateTime;

public class FeedbackListFragment extends BaseFragment {
    private FeedbackListener feedbackListener;

    /**
     * Taken from the host's ViewModel store, so other screens under the same host reach this same
     * instance and its item list.
     */
    private FeedbackItemViewModel itemViewModel;
    /**
     * Scoped to this fragment; holds loading, empty and error state and the adapter used by the
     * bound recycler view.
     */
    private TtcViewModel viewModel;

    private FeedbackListBindingBase binding;
    private FeedbackAdapter adapter;
    /**
     * The list last handed to the adapter; showItems compares new lists against it and saveCache
     * serializes it.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private Cache cache;
    /**
     * Set when the cache is loaded; used both for the cache validity check and as the timestamp of
     * every cache this fragment saves.
     */
    private DateTime lastUpdate;
    private ErrorViewController errorView;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            reloadIfNeeded();
        }
    }

    /**
     * A null list means nothing was published yet, so a fetch runs; otherwise a fetch runs only
     * when the view model asks for one.
     */
    private void reloadIfNeeded() {
        items = itemViewModel.items.getValue();
        if (items == null || itemViewModel.isReloadRequired()) {
            reload();
        }
    }

    private void reload() {
        fetchFeedback();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host activity does not implement
        // FeedbackListener.
        feedbackListener = (FeedbackListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_feedback_list, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        feedbackListener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setFragment(this);
        binding.setLifecycleOwner(this);
        viewModel = new ViewModelProvider(this).get(TtcViewModel.class);
        itemViewModel = new ViewModelProvider(host).get(FeedbackItemViewModel.class);
        // Today's date is stored before the binding receives the view model.
        itemViewModel.today.setValue(Calendar.getInstance());
        binding.setItemViewModel(itemViewModel);
        binding.setViewModel(viewModel);
        viewModel.bindRecyclerView(binding.recyclerView);
        // setupAdapter must come first, because loadFromCache calls showItems, which uses the
        // adapter, and may call reload, whose errors reach the error view.
        setupAdapter();
        loadFromCache();
    }

    /**
     * Returns a listener that runs the same fetch as retry and becoming visible.
     */
    public SwipeRefreshLayout.OnRefreshListener getRefreshListener() {
        return this::reload;
    }

    /**
     * Matches only lists of equal size whose items are the same position by position, so order
     * counts: [A, B] against [B, A] returns false, and two empty lists return true.
     */
    private boolean itemsEqual(ArrayList<Object> items, ArrayList<Object> cached) {
        if (items.size() != cached.size()) return false;
        for (int i = 0; i < items.size(); i++) {
            FeedbackListItem listItem = (FeedbackListItem) items.get(i);
            FeedbackListItem cachedItem = (FeedbackListItem) cached.get(i);
            if (!listItem.isSameItem(cachedItem)) return false;
        }
        return true;
    }

    private void fetchFeedback() {
        apiClient.loadFeedbackList(new BarsTask() {
            @Override
            public void onPreExecute() {
                viewModel.loading.setValue(true);
            }

            @Override
            public void doInBackground() {
                try {
                    // A parse failure lands in the catch below and only prints, so the shown list,
                    // the view model and the cache keep their previous contents.
                    ArrayList<Object> parsedItems = new ArrayList<>(LoganSquare.parseList(getResponse(), FeedbackListItem.class));
                    itemViewModel.isLoading.setValue(false);
                    // Sorting before publishing means the view model, the adapter and the cache
                    // all receive newest-first order.
                    sortByDate(parsedItems);
                    itemViewModel.items.setValue(parsedItems);
                    if (parsedItems.isEmpty()) viewModel.emptyMessage.setValue(getString(R.string.error_empty_feedback_list));
                    showItems(parsedItems);
                    // Serializes the field items, which showItems has just replaced with this list
                    // or kept as an equal one.
                    saveCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPostExecute() {
                // With nothing on screen, the error replaces the list through the error view. With
                // items already shown, they stay and the error is only a message. Loading ends in
                // both cases.
                viewModel.loading.setValue(false);
                if (items.size() == 0) {
                    viewModel.errorMessage.setValue(getError());
                } else {
                    host.showMessage(getError());
                    showItems(items);
                }
            }
        }.execute());
    }

    /**
     * A non-empty list clears the empty message by setting it to null. The adapter is refilled and
     * the layout animation replayed only when itemsEqual finds a difference, so a refresh
     * returning the same items leaves the view untouched. Loading is switched off in every case.
     */
    private void showItems(ArrayList<Object> parsedItems) {
        String message = CollectionUtils.isEmpty(parsedItems) ? getString(R.string.error_empty_feedback_list) : null;
        viewModel.emptyMessage.setValue(message);

        if (!itemsEqual(parsedItems, items)) {
            items = parsedItems;
            adapter.setItems(items);
            binding.recyclerView.scheduleLayoutAnimation();
        }
        viewModel.loading.setValue(false);
    }

    /**
     * Reads the cache stored under "feedback" for the current user. A parse failure leaves an
     * empty list, which is still published and shown as the empty message. A fetch follows when
     * the cache is not valid for this user at lastUpdate.
     */
    private void loadFromCache() {
        cache = cacheStore.load("feedback", apiClient.getConfig().getUserId());
        lastUpdate = DateTime.now();
        ArrayList<Object> array = new ArrayList<>();
        try {
            array.addAll(LoganSquare.parseList(cache.getInfo(), FeedbackListItem.class));
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        // Publishing a non-null list, even an empty one, means a later reloadIfNeeded fetches only
        // when the view model's reload flag is set.
        itemViewModel.items.setValue(array);
        showItems(array);

        if (!cache.isValidDefault(lastUpdate, apiClient.getConfig().getUserId())) {
            reload();
        }
    }

    private void setupErrorView() {
        errorView = new ErrorViewController(binding.container, new RetryClickListener(this::onRetryClick));
        // Every change to errorMessage goes through showError, which also handles the cleared
        // case.
        viewModel.errorMessage.observe(getViewLifecycleOwner(), this::showError);
    }

    private void setupAdapter() {
        adapter = new FeedbackAdapter(itemViewModel, feedbackListener);
        viewModel.adapterItems.setValue(adapter);
        binding.refreshLayout.setColorSchemeResources(R.color.colorAccent);
        setupErrorView();
        viewModel.loading.setValue(false);
    }

    /**
     * Debounced so that rapid taps run the online check once.
     */
    public void checkOnline() {
        ClickDebouncer.run(this::proceedIfOnline);
    }

    private void proceedIfOnline() {
        if (itemViewModel.isOnline()) {
            // Navigates only when the item view model reports being online; otherwise a connection
            // error message is shown.
            feedbackListener.navigate(2);
        } else {
            host.showMessage(getString(R.string.error_server_connection));
        }
    }

    private void onRetryClick(View view) {
        reload();
    }

    /**
     * A non-empty message shows a delayed error with a try-again label, centers it and empties the
     * adapter. A null or empty message removes the error view.
     */
    private void showError(String message) {
        if (!TextUtils.isEmpty(message)) {
            errorView.showErrorDelayed(message, getString(R.string.try_again));
            errorView.centerErrorView();
            adapter.clearItems();
        } else {
            errorView.removeErrorView();
        }
    }

    /**
     * Collections.sort is stable, so a comparison returning 0 keeps the two items in their
     * original order.
     */
    private void sortByDate(ArrayList<Object> parsedItems) {
        Collections.sort(parsedItems, (item1, item2) -> compareByDate(item1, item2));
    }

    // Newest first; items that cannot be compared keep their relative order.
    private static int compareByDate(Object o1, Object o2) {
        try {
            FeedbackListItem it1 = (FeedbackListItem) o1;
            FeedbackListItem it2 = (FeedbackListItem) o2;
            // Returns 1 when the first item was created before the second, which moves the older
            // item later in the list.
            return DateUtils.parseIsoDate(it1.getCreationDate()).isBefore(DateUtils.parseIsoDate(it2.getCreationDate())) ? 1 : -1;
        } catch (Exception exc) {
            return 0;
        }
    }

    public static FeedbackListFragment newInstance() {
        return new FeedbackListFragment();
    }

    /**
     * If serialization throws, cache still holds the previously loaded object, and that object is
     * what gets saved.
     */
    private void saveCache() {
        try {
            cache = new Cache(lastUpdate, apiClient.getConfig().getUserId(), LoganSquare.serialize(items));
        } catch (IOException exc) {
            exc.printStackTrace();
        }
        cacheStore.save(cache, "feedback", apiClient.getConfig().getUserId());
    }
}
