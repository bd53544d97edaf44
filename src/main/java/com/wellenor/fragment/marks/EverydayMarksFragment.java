/*
 * Shows a child's marks for a chosen date, filterable by subject through a spinner. A date from
 * the activity-scoped MarksViewModel starts a background load that either reuses the per-child
 * cache or fetches remotely through apiClient. The JSON is repaired, parsed with LoganSquare,
 * flattened into three parallel per-date lists, sorted newest first and handed to the recycler
 * adapter on the main handler. Spinner selection, swipe refresh and retry all feed back into this
 * load path, and remote results are dropped if the date or subject changed meanwhile. Tapping a
 * mark either selects that subject or opens the diary for its date.
 */
package com.wellenor.fragment.marks;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bluelinelabs.logansquare.LoganSquare;
import com.wellenor.R;
import com.wellenor.activity.Diary;
import com.wellenor.activity.Marks;
import com.wellenor.fragment.base.BaseFragment;
import com.wellenor.model.Cache;
import com.wellenor.model.marks.EverydayMark;
import com.wellenor.model.marks.EverydayMarksResponse;

import app.adapter.EverydayMarksGroupAdapter;
import app.binding.EverydayMarksBinding;
import app.ui.ErrorViewController;
import app.utils.DateUtils;

import app.data.MarksGroupData;

import app.core.AppHelper;

import task.BarsTask;

import viewmodel.ListViewModel;
import viewmodel.MarksFilterState;
import viewmodel.MarksViewModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import listener.MarkClickListener;

import spinner.SpinnerArrayAdapter;
import android.widget.SpinnerAdapter;

import org.joda.time.DateTime;

import listener.RetryClickListener;

public class EverydayMarksFragment extends BaseFragment
		implements MarkClickListener {

	/**
	 * Uses the looper of the thread that created the fragment; background threads post UI work
	 * through it.
	 */
	private final Handler handler = new Handler();

	/**
	 * Last JSON text read from a response or the cache, kept after repair.
	 */
	private String rawJson;
	private EverydayMarksBinding viewBinding;
	private ListViewModel marksViewModel;
	/**
	 * Spinner entries: the "all subjects" label at index 0, then subject keys; onMarkClicked
	 * matches labels against it.
	 */
	private ArrayList<String> subjectNames;
	/**
	 * markLabels, markValues and markDates are parallel: index i in each describes the same date,
	 * and sortByDate swaps all three together.
	 */
	private ArrayList<String> markLabels;
	private ArrayList<String> markValues;
	private ArrayList<String> markDates;
	/**
	 * Defaults to 0, so the first selectPosition(0) reparses the cache instead of fetching again.
	 */
	private long selectedPosition;
	private ErrorViewController statusView;
	private EverydayMarksResponse marksResponse;
	/**
	 * Time of the current load; used for the cache validity check and stored in a new Cache on
	 * remote success.
	 */
	private DateTime requestTime;
	private MarksFilterState spinnerViewModel;
	private Cache cache;
	private EverydayMarksGroupAdapter marksAdapter;
	private String selectedDate;
	private MarksViewModel dateViewModel;

	public static EverydayMarksFragment newInstance() {
		return new EverydayMarksFragment();
	}

	private Observer<AdapterView.OnItemSelectedListener>
	createSubjectSelectionObserver() {
		return this::refreshSubjectAdapter;
	}

	/**
	 * A non-empty message shows the error view with a retry label and empties the list; null or
	 * empty only removes the error view.
	 */
	private void onErrorChanged(final String error) {
		if (!TextUtils.isEmpty(error)) {
			statusView.showErrorDelayed(error, getString(R.string.try_again));
			statusView.centerErrorView();
			marksAdapter.clearItems();
		} else {
			statusView.removeErrorView();
		}
	}

	/**
	 * The listener argument is ignored; any new listener value rebuilds the spinner adapter from
	 * the current subjectNames.
	 */
	private void refreshSubjectAdapter(
			final AdapterView.OnItemSelectedListener listener) {
		setSubjectAdapter(subjectNames);
	}

	private void parseResponse(final String response) {
		try {
			// Kept even when repair fails; in that case the mark tables keep their previous
			// contents.
			rawJson = response;
			final Pair<Boolean, String> repaired =
					AppHelper.repairJson(response);
			if (repaired.first) {
				rawJson = repaired.second;
				marksResponse = LoganSquare.parse(
						rawJson, EverydayMarksResponse.class);
				buildMarkTables();
				sortByDate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs even after a parse failure, so the adapter is refilled from whatever tables already
		// exist.
		if (host != null) {
			scheduleShowData();
		}
	}

	private void setupViews() {
		// Created and published before the date is observed, because startDataLoad clears this
		// adapter.
		marksAdapter = new EverydayMarksGroupAdapter(this,
				viewBinding.recyclerView);
		marksViewModel.adapter.setValue(marksAdapter);

		viewBinding.swipeRefresh.setColorSchemeResources(R.color.colorAccent);
		dateViewModel.selectedDate.observe(
				getViewLifecycleOwner(), this::onDateChanged);
		marksViewModel.isLoading.setValue(true);
		setupErrorHandling();
	}

	private void onDateChanged(final String date) {
		if (date == null) {
			return;
		}
		startDataLoad(date, false, 0);
	}

	/**
	 * Loads data for the specified date.
	 *
	 * @param  date  date string to load
	 */
	private void startDataLoad(final String date,
	                           final boolean forceRefresh,
	                           final long pendingSelection) {
		// forceRefresh (swipe or retry) keeps the current spinner and list on screen;
		// pendingSelection is the spinner position to reload, 0 meaning all subjects.
		logger.debug(getCanonicalClassName(),
				"Get data with date " + date);

		selectedDate = date;

		if (!forceRefresh) {
			// A plain date change resets the spinner to empty and hides stale marks until new data
			// arrives.
			setSubjectAdapter(new ArrayList<>());
			marksAdapter.clearItems();
			spinnerViewModel.dataReady.setValue(false);
			marksViewModel.isRefreshing.setValue(true);
		}

		// Cache reads and request setup stay off the main thread; UI work is posted back later.
		new Thread(() -> loadMarksData(
				forceRefresh, date, pendingSelection)).start();
	}

	private void loadMarksData(final boolean forceRefresh,
	                           final String date,
	                           final long pendingSelection) {
		if (apiClient.getCurrentChild() == null) {
			// postValue, because this runs on the background thread started by startDataLoad.
			marksViewModel.errorMessage.postValue(
					getString(R.string.error_child_not_selected));
			return;
		}

		cache = cacheStore.loadCache("everydaymarks",
				apiClient.getCurrentChild().getId());

		requestTime = DateTime.now();

		// Three cases: an unforced load with a cache valid for this child and date builds the
		// subjects from cache; a forced load with a subject selected (position > 0) refetches only
		// that subject; anything else fetches all marks.
		if (!forceRefresh && cache.isValidForHour(
				requestTime, apiClient.getCurrentChild().getId(), date)) {
			scheduleSubjectList();
		} else if (pendingSelection > 0) {
			loadPositionDelayed(pendingSelection);
		} else {
			loadMarks();
		}
	}

	private void parseInBackground(final String response) {
		new Thread(() -> parseResponse(response)).start();
	}

	/**
	 * Marks the data as ready and renders it into the adapter shortly after.
	 */
	private void scheduleShowData() {
		// The 100 ms delay lets the dataReady change reach its observers before the adapter is
		// refilled.
		spinnerViewModel.dataReady.postValue(true);
		handler.postDelayed(this::applyMarksToAdapter, 100L);
	}

	/**
	 * Parses cached JSON and collects the subject names for the spinner.
	 */
	private void buildSubjectList() {
		subjectNames = new ArrayList<>();
		try {
			rawJson = cache.getInfo();
			final Pair<Boolean, String> repaired =
					AppHelper.repairJson(rawJson);
			if (repaired.first) {
				rawJson = repaired.second;
				final EverydayMarksResponse responseObj = LoganSquare.parse(
						rawJson, EverydayMarksResponse.class);

				// The same data map feeds the subjects here and buildMarkTables, and both walk the
				// keys in reverse array order, so spinner order matches label order.
				final int diarySize = responseObj.getData().size();
				final String[] subjects = new String[diarySize];
				responseObj.getData().keySet().toArray(subjects);

				subjectNames.add(getString(R.string.all_subjects));

				final String kind = responseObj.getKind();

				// With no subjects the spinner holds only the "all subjects" entry, and the empty
				// text comes from the response kind or a default string.
				if (diarySize == 0) {
					final String emptyMessage = TextUtils.isEmpty(kind) ?
							getString(R.string.empty_marks_list) : kind;
					marksViewModel.emptyMessage.setValue(emptyMessage);
				} else {
					for (int i = diarySize - 1; i >= 0; i--) {
						subjectNames.add(subjects[i]);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		final SpinnerAdapter adapter = spinnerViewModel.spinnerAdapter.getValue();
		// If a spinner adapter with items already exists, reselect "all subjects"; otherwise
		// install a selection listener and an observer that, through LiveData's delivery of the
		// current value, builds the adapter from subjectNames.
		if (adapter != null && adapter.getCount() != 0) {
			selectPosition(0);
		} else {
			spinnerViewModel.selectionListener.setValue(
					createSpinnerListener());
			// Removes earlier observers so repeated loads do not stack duplicate adapter rebuilds.
			spinnerViewModel.selectionListener.removeObservers(
					getViewLifecycleOwner());
			spinnerViewModel.selectionListener.observe(
					getViewLifecycleOwner(), createSubjectSelectionObserver());
		}
	}

	/**
	 * Builds the subject list on the main thread.
	 */
	private void scheduleSubjectList() {
		// A detached fragment has no host for getString or the spinner adapter, so nothing is
		// scheduled.
		if (host == null) {
			return;
		}
		handler.post(this::buildSubjectList);
	}

	/**
	 * Renders parsed marks data into the marks adapter.
	 */
	private void applyMarksToAdapter() {
		marksAdapter.setData(new MarksGroupData(
				markLabels, markValues, markDates));
		marksViewModel.isLoading.setValue(false);
	}

	/**
	 * Builds the flat mark tables from the parsed response.
	 * Marks of the same date are merged; with a single subject the
	 * simplified subject name is used as the label.
	 */
	private void buildMarkTables() {
		markDates = new ArrayList<>();
		markLabels = new ArrayList<>();
		markValues = new ArrayList<>();

		// Traced example with subjects A and B both having a mark on date D: the first mark gives
		// label "A", value "5"; the second merges into "A#B" and "5#4", keeping one row per date.
		final int diarySize = marksResponse.getData().size();
		final String[] subjects = new String[diarySize];
		marksResponse.getData().keySet().toArray(subjects);

		// With exactly one subject, labels come from the inner mark keys through
		// simplifySubjectName instead of the outer subject name.
		boolean singleSubj = diarySize == 1;

		for (int i = diarySize - 1; i >= 0; i--) {
			final HashMap<String, List<EverydayMark>> data =
					marksResponse.getData();
			if (data == null) {
				continue;
			}
			final List<EverydayMark> list = data.get(subjects[i]);
			if (list == null) {
				continue;
			}

			for (EverydayMark subMark : list) {
				if (subMark == null) {
					continue;
				}
				final HashMap<String, List<String>> marks =
						subMark.getMarks();
				if (marks == null) {
					continue;
				}

				final String date = subMark.getDate();
				for (String subjName : marks.keySet()) {
					final List<String> subMarks = marks.get(subjName);
					if (subMarks == null) {
						continue;
					}

					for (String mark : subMarks) {
						String label = singleSubj ?
								simplifySubjectName(subjName) : subjects[i];

						// indexOf relies on the date list holding each date once, which this
						// branch keeps true.
						if (!markDates.contains(date)) {
							markDates.add(date);
							markLabels.add(label);
							markValues.add(formatMark(mark));
						} else {
							int index = markDates.indexOf(date);

							markLabels.set(index, String.format(
									"%s#%s", markLabels.get(index), label));
							markValues.set(index, String.format(
									"%s#%s", markValues.get(index),
									formatMark(mark)));
						}
					}
				}
			}
		}
	}

	/**
	 * Fetches all marks for the selected date.
	 */
	private void loadMarks() {
		final BarsTask task = new BarsTask() {
			@Override
			public void onStart() {
				marksViewModel.isLoading.setValue(true);
			}

			@Override
			public void onCacheHit() {
				scheduleSubjectList();
			}

			@Override
			public void onRemoteLoaded() {
				// Stores the raw response for this child and date so a later load within the
				// validity window can skip the network.
				cache = new Cache(requestTime,
						apiClient.getCurrentChild().getId(),
						getResponse(), selectedDate);

				cacheStore.saveCache(cache, "everydaymarks",
						apiClient.getCurrentChild().getId());
				// Clears any previous error once remote data has arrived.
				marksViewModel.errorMessage.setValue(null);
			}

			@Override
			public void onComplete() {
				// If the cache has content for the period chosen in the host, the task message
				// goes to the host as a message and the cached list stays; otherwise it is shown
				// in the error view.
				if (!cache.getInfo().isEmpty() && isCacheValid(cache)) {
					host.showMessage(getMessage());
					return;
				}
				marksViewModel.errorMessage.setValue(getMessage());
			}
		};

		apiClient.execute(task.build(), selectedDate);
	}

	/**
	 * Returns whether the cached marks were fetched for the currently
	 * selected period.
	 *
	 * @param  cache  the cached data to validate
	 * @return true if the cache matches the current selection
	 */
	private Boolean isCacheValid(final Cache cache) {
		try {
			EverydayMarksResponse marksResponse = LoganSquare.parse(
					cache.getInfo(), EverydayMarksResponse.class);
			// Requires the host to be the Marks activity; a response that fails to parse counts as
			// not valid.
			final String selectedPeriod =
					((Marks) host).getSelectedPeriodName();
			return marksResponse.getSubperiod().equals(selectedPeriod);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Drops the bracketed detail text if it already contains the subject
	 * name.
	 *
	 * @param subjName  raw subject name
	 * @return cleaned subject name
	 */
	private String simplifySubjectName(String subjName) {
		// Example: "Math (Math basic)" splits into "Math" and "Math basic)"; the second contains
		// the first, so "Math" is returned. Names with no bracket part, or more than one, are
		// returned unchanged.
		final String[] elm = subjName.split(" \\(");
		if (elm.length == 2 && elm[1].contains(elm[0])) {
			subjName = elm[0];
		}
		return subjName;
	}

	private void onRetryClicked(final View view) {
		reloadFromSwipe();
	}

	/**
	 * Posts loading of the given position to the main handler.
	 *
	 * @param position  subject index to load
	 */
	private void loadPositionDelayed(final long position) {
		handler.post(() -> loadMarksForPosition(position));
	}

	private void loadMarksForPosition(final long position) {
		// Captures the date at request time so a response can be checked against the current
		// selection.
		final String date = selectedDate;
		final BarsTask task = new BarsTask() {
			@Override
			public void onStart() {
				marksViewModel.isLoading.setValue(true);
			}

			@Override
			public void onRemoteLoaded() {
				// Parses the response only if neither the date nor the spinner position changed
				// while the request ran; otherwise a stale subject could replace the current one.
				if (TextUtils.equals(date, selectedDate)
						&& position == viewBinding.subjectSpinner
						.getSelectedItemPosition()) {

					parseInBackground(getResponse());
				}
			}

			@Override
			public void onComplete() {
				marksViewModel.errorMessage.setValue(getMessage());
			}
		};

		// Position 0 is "all subjects" and is fetched by date alone; other positions are fetched
		// by the spinner's subject text, and positions beyond the spinner count send no request.
		if (position == 0) {
			apiClient.execute(task.build(), selectedDate);
		} else if (position < viewBinding.subjectSpinner.getCount()) {
			final String subject = (String) viewBinding.subjectSpinner
					.getItemAtPosition((int) position);

			apiClient.executeWithKey(task.build(),
					selectedDate, subject);
		}
	}

	/**
	 * Creates the error view with retry handling and observes error
	 * messages.
	 */
	private void setupErrorHandling() {
		statusView = new ErrorViewController(viewBinding.contentLayout,
				new RetryClickListener(this::onRetryClicked));

		marksViewModel.errorMessage.observe(getViewLifecycleOwner(),
				this::onErrorChanged);
	}

	/**
	 * Re-fetches data for the currently selected date.
	 */
	private void reloadFromSwipe() {
		// Passes the current spinner position so a forced reload refetches the same subject
		// filter.
		startDataLoad(selectedDate, true,
				viewBinding.subjectSpinner.getSelectedItemPosition());
	}

	/**
	 * Handles spinner selection by loading the mark table for the chosen
	 * subject.
	 *
	 * @param  position  subject index to show
	 */
	private void selectPosition(final long position) {
		// Any change of position fetches that subject from the server; reselecting the same
		// position reparses the cached response.
		if (position != selectedPosition) {
			marksViewModel.isRefreshing.setValue(true);
			loadPositionDelayed(position);
		} else {
			parseInBackground(cache.getInfo());
		}
		selectedPosition = position;
	}

	/**
	 * Sorts marks by date.
	 */
	private void sortByDate() {
		if (markDates == null) {
			return;
		}

		// Bubble sort, newest date first: a pair is swapped when the later element is after the
		// earlier. A date that fails to parse leaves that pair as it is.
		for (int i = 0; i < markDates.size() - 1; i++) {
			for (int j = 0; j < markDates.size() - i - 1; j++) {
				try {
					final DateTime time1 =
							DateUtils.parseIsoDate(markDates.get(j));
					final DateTime time2 =
							DateUtils.parseIsoDate(markDates.get(j + 1));
					if (time2.isAfter(time1)) {
						Collections.swap(markDates, j, j + 1);
						Collections.swap(markLabels, j, j + 1);
						Collections.swap(markValues, j, j + 1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Formats a numeric mark string, rounding decimals to integers.
	 *
	 * @param  mark  raw mark string
	 * @return formatted mark string
	 */
	private String formatMark(final String mark) {
		try {
			// Example: "5" stays "5"; "4.6" fails integer parsing and is rounded by "%.0f" to "5";
			// non-numeric text is returned unchanged.
			return String.valueOf(Integer.parseInt(mark));
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
			try {
				return String.format(Locale.getDefault(), "%.0f",
						Double.parseDouble(mark));
			} catch (NumberFormatException e2) {
				e2.printStackTrace();
				return mark;
			}
		}
	}

	/**
	 * Returns a listener that routes spinner selection to
	 * {@link #selectPosition(long)}.
	 *
	 * @return OnItemSelectedListener for the subject filter spinner
	 */
	private AdapterView.OnItemSelectedListener createSpinnerListener() {
		return new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(
					final AdapterView<?> parent,
					final View view, final int position, final long id) {

				// The int position is widened to long for selectPosition.
				selectPosition(position);
			}

			@Override
			public void onNothingSelected(final AdapterView<?> parent) {

			}
		};
	}

	private void setSubjectAdapter(final ArrayList<String> items) {
		// Built with the host as context, so it needs an attached fragment.
		final SpinnerArrayAdapter adapter = new SpinnerArrayAdapter(
				host, R.layout.spinner_item_gray, items);
		adapter.setDropDownViewResource(
				R.layout.spinner_dropdown_item_gray);

		spinnerViewModel.spinnerAdapter.setValue(adapter);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
							 final ViewGroup container,
							 final Bundle savedInstanceState) {

		viewBinding = DataBindingUtil.inflate(
				inflater, R.layout.fragment_marks_everyday, container, false);
		return viewBinding.getRoot();
	}

	public SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
		// A swipe reloads the current date as a forced refresh, keeping the selected subject.
		return this::reloadFromSwipe;
	}

	@Override
	public void onViewCreated(final View view,
							  final Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		viewBinding.setFragment(this);
		viewBinding.setLifecycleOwner(this);

		// The list and filter view models are scoped to this fragment, while the date view model
		// is shared with the host activity, whose date choice drives loading.
		marksViewModel = new ViewModelProvider(this).get(ListViewModel.class);
		spinnerViewModel = new ViewModelProvider(this)
				.get(MarksFilterState.class);
		dateViewModel = new ViewModelProvider(host)
				.get(MarksViewModel.class);

		viewBinding.setViewModel(marksViewModel);
		viewBinding.setFilterState(spinnerViewModel);

		marksViewModel.bindRecyclerView(viewBinding.recyclerView);
		// Must follow the view model setup, since setupViews publishes the adapter to
		// marksViewModel and observes dateViewModel.
		setupViews();
	}

	@Override
	public void onMarkClicked(final String label, final String date) {
		// A label matching a spinner subject selects it, and the spinner listener then loads that
		// subject; only labels already in the spinner count.
		for (int i = 0; i < subjectNames.size(); i++) {
			if (i < viewBinding.subjectSpinner.getCount() &&
					TextUtils.equals(label, subjectNames.get(i))) {

				viewBinding.subjectSpinner.setSelection(i);
				return;
			}
		}

		String newDate;
		try {
			// Converts the ISO mark date to dot format for the diary; if conversion throws,
			// today's date is used.
			newDate = DateUtils.isoDateToDotDate(date);
		} catch (Exception e) {
			e.printStackTrace();
			newDate = DateUtils.formatDotDate(DateUtils.currentTime());
		}

		startActivity(new Intent(host, Diary.class)
				.putExtra("date", newDate));
	}
}
