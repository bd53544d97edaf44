/*
 * Lists meetings for the selected child, showing a cached copy when it is still valid and
 * otherwise fetching from the server, merging the reply into the held list and caching the result.
 * The meetings list, notice and lastUpdate are shared by the load, show and mark-read paths. Each
 * change to read state is written back to the cache under the "meetings" key and the child's id,
 * and scrolling schedules that marking.
 */
package com.wellenor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bluelinelabs.logansquare.LoganSquare;
import com.wellenor.R;
import com.wellenor.fragment.base.BaseFragment;
import com.wellenor.model.Cache;
import com.wellenor.model.meetings.Meeting;
import com.wellenor.model.meetings.MeetingsResponse;

import app.adapter.MeetingsAdapter;
import app.ui.ErrorViewController;

import task.BarsTask;

import viewmodel.ListViewModel;

import listener.RetryClickListener;

import app.binding.MeetingsBindingBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class MeetingsFragment extends BaseFragment {

	private MeetingsBindingBase binding;
	private ListViewModel meetingsViewModel;
	private MeetingsAdapter meetingsAdapter;
	private Cache cache;

	private List<Meeting> meetings = new ArrayList<>();
	private DateTime lastUpdate;
	private ErrorViewController stateView;
	/**
	 * Holds the response's kind, which becomes the notice when the list is empty and is written
	 * back with every cache save.
	 */
	private String notice = "";

	// Marks the visible meetings as read shortly after scrolling
	private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

		private boolean firstScroll = true;

		@Override
		public void onScrolled(RecyclerView rv, int dx, int dy) {
			super.onScrolled(rv, dx, dy);

			Handler handler = new Handler();
			// Each scroll event posts its own delayed call, 2000 ms for the first and 1000 ms
			// afterwards, so a fling can queue several passes; a pass changes only meetings that
			// are still unread.
			handler.postDelayed(this::markReadFromScroll, firstScroll ? 2000 : 1000);

			if (firstScroll)
				firstScroll = false;
		}

		private void markReadFromScroll() {
			markVisibleMeetingsRead();
		}
	};

	public SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
		return this::loadMeetings;
	}

	private void setupViews() {
		meetingsAdapter = new MeetingsAdapter();
		meetingsViewModel.adapter.setValue(meetingsAdapter);
		setupStateView();
		binding.recyclerView.addOnScrollListener(scrollListener);
        binding.refreshLayout.setColorSchemeResources(R.color.colorAccent);
	}

	private void setupStateView() {
		stateView = new ErrorViewController(binding.container, new RetryClickListener(this::onReloadClick));
		meetingsViewModel.error.observe(getViewLifecycleOwner(), this::onErrorChanged);
	}

	private void onErrorChanged(String error) {
		if (!TextUtils.isEmpty(error)) {
			stateView.showErrorDelayed(error, getString(R.string.try_again));
			stateView.centerErrorView();
			// On error the adapter is emptied as well, so only the error view remains.
			meetingsAdapter.clearMeetings();
		} else {
			stateView.removeErrorView();
		}
	}

	private void onReloadClick(View view) {
		loadMeetings();
	}

	private void markVisibleMeetingsRead() {
		meetingsViewModel.loading.setValue(false);
		boolean modified = false;

		// Positions from 0 to the last visible one are checked; with rows 0 to 4 on screen, five
		// meetings are examined, including any that were scrolled past above.
		int lastVisible = meetingsViewModel.getLayoutManager().findLastVisibleItemPosition();

		for (int i = 0; i <= lastVisible; i++) {
			if (!meetings.get(i).getRead()) {
				meetings.get(i).markAsRead();
				meetingsAdapter.updateMeeting(i);
				modified = true;
			}
		}

		// The cache is rewritten only if at least one meeting changed, and it reuses lastUpdate as
		// its timestamp rather than the current time.
		if (modified) {
			MeetingsResponse response = new MeetingsResponse();
			response.setData(meetings);
			response.setKind(notice);

			try {
				cache = new Cache(lastUpdate, apiClient.getSelectedChild().getId(), LoganSquare.serialize(response));
			} catch (IOException e) {
				e.printStackTrace();
			}

			cacheStore.saveCache(cache, "meetings", apiClient.getSelectedChild().getId());
		}
	}

	private void loadCachedMeetings() {
		meetingsViewModel.loading.setValue(true);

		if (apiClient.getSelectedChild() == null) {
			meetingsViewModel.error.setValue(getString(R.string.error_child_not_selected));
			return;
		}

		cache = cacheStore.loadCache("meetings", apiClient.getSelectedChild().getId());
		// lastUpdate is set here and is also the timestamp that loadMeetings stores with the cache
		// it saves.
		lastUpdate = DateTime.now();

		try {
			MeetingsResponse meetingsResponse = LoganSquare.parse(cache.getInfo(), MeetingsResponse.class);
			meetings = meetingsResponse.getData();
			notice = meetingsResponse.getKind();
		} catch (Exception e) {
			// If the cache cannot be parsed, meetings and notice keep their previous values, and
			// the validity check below still decides whether to fetch.
			e.printStackTrace();
		}

		// Only an explicit FALSE counts as hidden; a null value counts as shown.
		boolean contentShown = meetingsViewModel.contentShown.getValue() != Boolean.FALSE;

		// Cached data is shown only when content is shown and the cache passes isValidDefault for
		// this time and child; otherwise a network load starts.
		if (contentShown && cache.isValidDefault(lastUpdate, apiClient.getSelectedChild().getId())) {
			showMeetings();
		} else {
			loadMeetings();
		}
	}

	private void loadMeetings() {
        apiClient.runMeetingsTask(new BarsTask() {
            @Override
            public void onPreExecute() {
                meetingsViewModel.loading.setValue(true);
            }
            @Override
            public void onError() {
                meetingsViewModel.error.setValue(getErrorMessage());
            }
            @Override
            public void onSuccess() {

                List<Meeting> newMeetings = null;

                try {
                    MeetingsResponse meetingsResponse = LoganSquare.parse(getResponse(), MeetingsResponse.class);
                    newMeetings = meetingsResponse.getData();
                    notice = meetingsResponse.getKind();
                    // The fresh list is merged with the one already held, possibly from the cache,
                    // and the merged result is what gets cached and shown.
                    meetings = helper.applyMeetingUpdates(newMeetings, meetings);
                    meetingsResponse.setData(meetings);
                    cache = new Cache(lastUpdate, apiClient.getSelectedChild().getId(), LoganSquare.serialize(meetingsResponse));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                cacheStore.saveCache(cache, "meetings", apiClient.getSelectedChild().getId());

                showMeetings();
            }
        }.prepare(), true);
	}

	private void showMeetings() {
		// If host is null the method returns and nothing is updated.
		if (host == null)
			return;

		// The notice appears only when the list is empty.
		if (meetings.size() == 0)
			meetingsViewModel.notice.setValue(notice);

		meetingsViewModel.loading.setValue(false);
		meetingsAdapter.setMeetings(meetings);
		binding.recyclerView.addOnScrollListener(scrollListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_meetings, container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		binding.setFragment(this);
		binding.setLifecycleOwner(this);
		meetingsViewModel = new ViewModelProvider(this).get(ListViewModel.class);
		binding.setViewModel(meetingsViewModel);
		meetingsViewModel.bindRecyclerView(binding.recyclerView);
		setupViews();
		
		// Loading starts from the cache, and the network is used only if the cache cannot be used.
		loadCachedMeetings();
	}

}
