/*
 * Shows the lessons of one day and lets the user change the day by swiping, through a calendar
 * dialog, or reload it with pull to refresh. Every load goes through loadDiary, which runs a
 * network task, extracts the day object from the JSON reply, fills the adapter and then sends one
 * attachment request per lesson. currentDate is the shared state: each change of day rewrites it
 * before loading, and callbacks compare against it to drop results for a day that is no longer
 * shown. onViewCreated must run before any swipe or load.
 */
package com.wellenor.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bluelinelabs.logansquare.LoganSquare;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.wellenor.R;
import com.wellenor.fragment.base.BaseFragment;
import com.wellenor.model.diary.Attachment;
import com.wellenor.model.diary.AttachmentResponse;
import com.wellenor.model.diary.DiaryLesson;
import com.wellenor.model.diary.DiaryResponse;

import app.adapter.DiaryAdapter;
import app.core.AppHelper;
import app.ui.ErrorViewController;
import app.ui.SwipeDismissTouchListener;
import app.utils.DateUtils;

import task.BarsTask;

import viewmodel.DateViewModel;
import viewmodel.ListViewModel;

import click.ClickDebouncer;
import listener.RetryClickListener;

import com.google.android.gms.common.util.CollectionUtils;

import app.binding.DiaryFragmentBinding;

import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

public class DiaryFragment extends BaseFragment {

	private DiaryFragmentBinding binding;
	private ListViewModel diaryViewModel;
	private DateViewModel dateViewModel;

	private String scheduleJson;
	private DateTime selectedDate;
	private String currentDate;
	private DiaryAdapter lessonAdapter;
	private SwipeDismissTouchListener swipeHandler;
	private DiaryResponse diaryResponse;
	private ErrorViewController stateView;

	/**
	 * The date is stored under "date" and parsed in onCreate, so it must be in the form
	 * DateUtils.parseDotDate accepts.
	 */
	public static DiaryFragment newInstance(String date) {
		Bundle args = new Bundle();
		args.putString("date", date);
		DiaryFragment fragment = new DiaryFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null) {
			currentDate = arguments.getString("date");
			try {
				// A date that cannot be parsed falls back to today, and currentDate is rewritten
				// from that value so the string and the DateTime agree.
				selectedDate = DateUtils.parseDotDate(currentDate);
			} catch (Exception e) {
				e.printStackTrace();
				selectedDate = DateTime.now();
				currentDate = DateUtils.formatDotDate(selectedDate);
			}
		}
	}

	private void setupViews() {
		lessonAdapter = new DiaryAdapter(binding.recyclerView);
		diaryViewModel.adapter.setValue(lessonAdapter);
		dateViewModel.displayDate.setValue(DateUtils.formatDisplayDate(currentDate, false, true, true));
        binding.refreshLayout.setColorSchemeResources(R.color.colorAccent);

		// Swiping left moves forward one day and swiping right moves back one; the day change is
		// handed to the slide-out animation of emptyLayout as its callback.
		swipeHandler = new SwipeDismissTouchListener(requireContext(), binding.emptyLayout) {
			private void previousDay() {
				changeDay(false);
			}

			private void nextDay() {
				changeDay(true);
			}

			@Override
			public void onSwipeLeft() {
				super.slideOutLeft(this::nextDay);
			}

			@Override
			public void onSwipeRight() {
				super.slideOutRight(this::previousDay);
			}
		};
		binding.recyclerView.setOnTouchListener(swipeHandler);

		setupStateView();
	}

	private void setupStateView() {
		stateView = new ErrorViewController(binding.emptyLayout, new RetryClickListener(this::onReloadClick));
		diaryViewModel.error.observe(getViewLifecycleOwner(), this::onErrorChanged);
	}

	/**
	 * Buttons reuse the swipe handler, so they get the same animation and the same day change as a
	 * gesture.
	 */
	public void swipeToPreviousDay() {
		swipeHandler.onSwipeRight();
	}

	public void swipeToNextDay() {
		swipeHandler.onSwipeLeft();
	}

	private void changeDay(boolean nextDay) {
		try {
			// The step is taken from currentDate, not selectedDate, and a parse failure returns
			// early, leaving the shown day unchanged.
			selectedDate = DateUtils.parseDotDate(currentDate).plusDays(nextDay ? 1 : -1);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		currentDate = DateUtils.formatDotDate(selectedDate);
		dateViewModel.displayDate.setValue(DateUtils.formatDisplayDate(currentDate, false, true, true));
		binding.setViewModel(diaryViewModel);
		loadDiary(false);
	}

	public String getDate() {
		return currentDate;
	}

	private void refreshDiary() {
		loadDiary(true);
	}

	private void onReloadClick(View view) {
		loadDiary(false);
	}

	private void onErrorChanged(String error) {
		if (!TextUtils.isEmpty(error)) {
			stateView.showErrorDelayed(error, getString(R.string.try_again));
			stateView.centerErrorView();
		} else {
			stateView.removeErrorView();
		}
	}

	/**
	 * With refresh true the current lessons stay on screen while loading, as pull to refresh
	 * needs; with false the list is cleared first.
	 */
	private void loadDiary(boolean refresh) {

		// Without a selected child no request is sent and only the error text is set.
		if (apiClient.getSelectedChild() == null) {
            diaryViewModel.error.setValue(getString(R.string.error_child_not_selected));
			return;
		}

        apiClient.runDiaryTask(new BarsTask() {
            // Responses for a date that is no longer shown are ignored
            private final String requestedDate = currentDate;

			@Override
			public void onError() {
				if (!TextUtils.equals(requestedDate, currentDate))
					return;

				diaryViewModel.error.setValue(getErrorMessage());
				diaryViewModel.loading.setValue(false);
			}

			@Override
			public void onFinish() {
				// When the task finishes, the swiped content is moved back to x = 0 using the
				// immediate animation duration.
				swipeHandler.animateToX(0.0F,
						DiaryFragment.this.getResources().getInteger(R.integer.animation_duration_immediately));
			}

			@Override
			public void onPreExecute() {
				if (!refresh) {
					lessonAdapter.clearLessons();
					diaryViewModel.contentShown.setValue(true);
				}
				logger.logInfo(getCanonicalClassName(), "Get info for " + currentDate);
				// A new load drops the notice of the day shown before (loading drops the error).
				diaryViewModel.notice.setValue(null);
				diaryViewModel.loading.setValue(true);
			}

			@Override
			public void onSuccess() {
				try {
					if (!TextUtils.equals(requestedDate, currentDate))
						return;

					scheduleJson = getResponse();
					// A null reply shows a message and returns before any parsing.
					if (scheduleJson == null) {
						host.showMessage(R.string.no_schedule);
						return;
					}

					// Parsing happens only when repairJson reports success in pair.first; the text
					// used is the repaired one in pair.second.
					Pair<Boolean, String> pair = AppHelper.repairJson(scheduleJson);
					if (pair.first) {
						scheduleJson = pair.second;
						JSONObject jsonObject = new JSONObject(scheduleJson);
						// The path is days[0][1]: the first entry of "days" is itself an array,
						// and its element at index 1 is the day object parsed into DiaryResponse.
						JSONArray daysArray = jsonObject.getJSONArray("days");
						JSONArray dayArray = daysArray.getJSONArray(0);
						JSONObject dateObject = dayArray.getJSONObject(1);
						String diaryJson = dateObject.toString();
						diaryResponse = LoganSquare.parse(diaryJson, DiaryResponse.class);

						List<DiaryLesson> lessons = diaryResponse.getLessons();

						lessonAdapter.setLessons(lessons);
						// requestedDate is passed along so attachment replies for an abandoned day
						// are ignored as well.
						loadAttachments(lessons, requestedDate);
					}

					// A day without lessons shows the response's kind as the notice instead of a
					// list.
					if (diaryResponse.getLessons().isEmpty()) {
						diaryViewModel.notice.setValue(diaryResponse.getKind());
					}

					diaryViewModel.loading.setValue(false);
				} catch (Exception e) {
					e.printStackTrace();
					// Failures are logged through the shared logger together with the caller name.
					logger.logError(DiaryFragment.this.getCanonicalClassName(), AppHelper.getCallerName(), e);
				}
			}
		}.prepare(), currentDate);
	}

	private void loadAttachments(List<DiaryLesson> lessons, String date) {
		// One request is sent per lesson, keyed by its lesson id; position ties each reply to its
		// row, so the order of lessons must match the adapter's.
		for (int i = 0; i < lessons.size(); i++) {

			final int position = i;

			apiClient.runAttachmentTask(new BarsTask() {
				@Override
				public void onSuccess() {
					try {
						if (!TextUtils.equals(date, currentDate))
							return;

						List<Attachment> attachments = LoganSquare.parse(getResponse(), AttachmentResponse.class).getData();
						// A null or empty attachment list leaves the row unchanged.
						if (!CollectionUtils.isEmpty(attachments))
							lessonAdapter.setAttachments(attachments, position);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.prepare(), lessons.get(i).getLessonId());
		}
	}

	private void showDatePicker() {
		DialogFragment calendarDatePickerDialogFragment = new CalendarDatePickerDialogFragment()
				.setOnDateSetListener(this::onDateSet)
				.setThemeCustom(R.style.Theme_StepperCalendar)
				.setFirstDayOfWeek(Calendar.MONDAY)
				.setDoneText(getString(R.string.ok))
				.setCancelText(getString(R.string.cancel))
				.setPreselectedDate(selectedDate.getYear(),
						selectedDate.getMonthOfYear() - 1,
						selectedDate.getDayOfMonth());
		calendarDatePickerDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CalendarDialog);
		calendarDatePickerDialogFragment.show(getParentFragmentManager(), "calendarDialog");
	}

	private void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
		// Reverse conversion: the picker's month 0 becomes Joda month 1, and the time is set to
		// midnight.
		selectedDate = new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0);
		currentDate = DateUtils.formatDotDate(selectedDate);

		// Here the label is set directly on titleView, whereas changeDay updates it through
		// dateViewModel.
		binding.titleView.setText(DateUtils.formatDisplayDate(currentDate, false, true, true));
		loadDiary(false);
	}

	public SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
		return this::refreshDiary;
	}

	public void scrollToPosition(int position) {
		lessonAdapter.scrollTo(position);
	}

	public void onDateClick() {
		ClickDebouncer.run(this::showDatePicker);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_diary, container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		binding.setFragment(this);
		binding.setLifecycleOwner(this);
		diaryViewModel = new ViewModelProvider(this).get(ListViewModel.class);
		binding.setViewModel(diaryViewModel);
		diaryViewModel.bindRecyclerView(binding.recyclerView);
		dateViewModel = new ViewModelProvider(this).get(DateViewModel.class);
		binding.setAdapterModel(dateViewModel);

		setupViews();
		// The first load runs only after the view models, adapter and swipe handler exist, since
		// loadDiary uses all of them.
		loadDiary(false);
	}

}
