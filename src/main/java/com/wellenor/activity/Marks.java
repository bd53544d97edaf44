/*
 * Shows a child's marks for a chosen school period in three tabbed pages and, after a short delay,
 * an optional banner above them. onCreate loads the stored period list for the selected child, or
 * builds quarters from bundled border dates and stores them, then fills the spinner with period
 * names. A background thread finds the period containing today and selects it on the UI thread.
 * That selection, and later user choices, write the period's end date into the view model bound to
 * the layout. The banner is fetched as JSON and its image measured, then shown with a height
 * animation if its shape fits.
 */
package com.wellenor.activity;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.bluelinelabs.logansquare.LoganSquare;
import com.wellenor.R;
import com.wellenor.fragment.marks.AverageMarksFragment;
import com.wellenor.fragment.marks.EverydayMarksFragment;
import com.wellenor.fragment.marks.TotalMarksFragment;
import com.wellenor.model.Banner;
import com.wellenor.model.Cache;
import com.wellenor.model.marks.PeriodTypes;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import task.BarsTask;

import viewmodel.MarksViewModel;

import app.core.AppHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import listener.RetryClickListener;

import com.squareup.picasso.Callback;

import base.FragmentHost;

import app.binding.MarksBindingBase;

import app.utils.DateUtils;

/**
 * Shows a child's marks in three tabs, with a period spinner in the toolbar. The chosen period's
 * end date is passed to viewModel.selectedDate.
 */
public class Marks extends FragmentHost {
    /**
     * Spinner labels, one per period except the last, so spinner position i maps to
     * periods.get(i).
     */
    private final ArrayList<String> periodNames = new ArrayList<>();
    private final DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("dd.MM.yyyy");
    /**
     * Captured once when the activity object is built; both the current-period search and
     * generatePeriods compare against this instant, not the clock at call time.
     */
    private final DateTime today = DateUtils.currentTime();
    private final int year = today.getYear();

    /**
     * True until the spinner reports its first selection, which onItemSelected swallows because
     * selectPeriod loads the initial period itself.
     */
    private boolean initialSelection = true;

    private List<PeriodTypes> periods;

    private Cache cache;
    private MarksBindingBase binding;
    private MarksViewModel viewModel;

    /**
     * Runs once Picasso has put the banner into the image view: grows the view from zero to the
     * measured bannerHeight, then makes a click open the banner's link.
     */
    private static class BannerAnimationCallback implements Callback {
        final BannerLoadTask bannerLoadTask;

        BannerAnimationCallback(BannerLoadTask bannerLoadTask) {
            this.bannerLoadTask = bannerLoadTask;
        }

        @Override
        public void onError(Exception e) {
        }

        @Override
        public void onSuccess() {
            ValueAnimator animator = ValueAnimator.ofInt(0, bannerLoadTask.bannerHeight);
            // Each update of the 0-to-bannerHeight animation over 275 ms goes to
            // updateBannerHeight, which sets the layout height directly and asks for a new layout.
            animator.addUpdateListener(this::updateBannerHeight);
            animator.setDuration(275);
            animator.start();

            bannerLoadTask.marks.binding.bannerImage.setOnClickListener(new RetryClickListener(this::onBannerClick));
        }

        private void updateBannerHeight(ValueAnimator valueAnimator) {
            int animatedValue = (int) valueAnimator.getAnimatedValue();
            bannerLoadTask.marks.binding.bannerImage.getLayoutParams().height = animatedValue;
            bannerLoadTask.marks.binding.bannerImage.requestLayout();

            // Reveal the banner once the growing animation is under way
            if (bannerLoadTask.marks.binding.bannerImage.getVisibility() == View.INVISIBLE &&
                    animatedValue < bannerLoadTask.bannerHeight && animatedValue > 10) {
                bannerLoadTask.marks.binding.bannerImage.setVisibility(View.VISIBLE);
            }
        }

        private void onBannerClick(View v) {
            bannerLoadTask.appHelper.openUrl(bannerLoadTask.marks, bannerLoadTask.banner.getUrl());
        }
    }

    /**
     * Receives the banner bitmap only to measure it; the image is shown by a second load into the
     * view, which starts here only when the size passes the check.
     */
    private static class BannerTarget implements Target {
        final BannerLoadTask bannerLoadTask;

        BannerTarget(BannerLoadTask task) {
            this.bannerLoadTask = task;
        }

        @Override
        public void onPrepareLoad(Drawable errorDrawable) {
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (bitmap == null) return;

            // Only wide, low banners that fit the screen are shown
            double ratio = (double) bitmap.getHeight() / bitmap.getWidth();
            // For example, a 1080 by 200 bitmap on a 1080-pixel-wide screen gives a ratio of about
            // 0.19 and passes, so bannerHeight becomes 200; a 1080 by 400 bitmap gives 0.37 and
            // fails, leaving bannerHeight 0 and the banner not shown.
            boolean validAspectRatio = bitmap.getWidth() <= bannerLoadTask.appHelper.getScreenWidth() && ratio <= 0.25;

            bannerLoadTask.bannerHeight = validAspectRatio ? bitmap.getHeight() : 0;
            if (bannerLoadTask.bannerHeight == 0) return;

            // The animation callback reads bannerHeight, so it must be set before this load
            // starts.
            Picasso.get().load(bannerLoadTask.banner.getImage()).into(
                    bannerLoadTask.marks.binding.bannerImage, bannerLoadTask.animationCallback);
        }
    }

    /**
     * Holds the state the two banner helpers share: the parsed banner, the measured height, and
     * the owning activity through which they reach the views.
     */
    private static class BannerLoadTask extends BarsTask {
        final Marks marks;

        private Banner banner;
        private final com.squareup.picasso.Callback animationCallback = new BannerAnimationCallback(this);
        /**
         * Picasso keeps only a weak reference to a Target, so this field keeps it reachable for as
         * long as the task itself is.
         */
        private final Target bannerTarget = new BannerTarget(this);

        private int bannerHeight;

        BannerLoadTask(Marks marks) {
            super();
            this.marks = marks;
        }

        @Override
        public void onResponse() {
            try {
                // A parse failure is printed and ends the banner flow; no image is loaded.
                banner = LoganSquare.parse(getResponse(), Banner.class);
                Picasso.get().load(banner.getImage()).into(bannerTarget);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called through a delayed handler post from setupViewPager; the task's onResponse drives the
     * rest of the banner flow.
     */
    private void loadBanner() { barsData.getBanner(new BannerLoadTask(this)); }

    private void loadSelectedPeriod() {
        // Reads the spinner position rather than an argument, so it must run after the spinner
        // selection is set; position i picks periods.get(i), whose end date becomes selectedDate.
        viewModel.selectedDate.setValue(periods.get(getSelectedPosition()).getEndDate());
    }

    private int getSelectedPosition() {
        return binding.toolbar.spinner.getSelectedItemPosition();
    }

    private void loadPeriods() {
        try {
            // Any exception here, including one from a null cache or unparsable info, falls back
            // to generating the periods; an empty parsed list does the same.
            periods = LoganSquare.parseList(cache.getInfo(), PeriodTypes.class);
            if (periods.size() == 0) generatePeriods();
        } catch (Exception e) {
            periods = new ArrayList<>();
            generatePeriods();
        }

        // The loop stops one short, so the final period gets no spinner label; with three periods
        // only the first two are named.
        for (int i = 0; i < periods.size() - 1; i++)
            periodNames.add(periods.get(i).getName());
    }

    /**
     * Both dates parse to midnight, and Joda's Interval includes its start but excludes its end,
     * so with today carrying its time of day the start day counts and the end day does not. An end
     * before the start makes the Interval constructor throw.
     */
    private boolean isDateInPeriod(String dateStart, String dateEnd) {
        DateTime start = dateFormatter.parseDateTime(dateStart);
        DateTime end = dateFormatter.parseDateTime(dateEnd);
        return new Interval(start, end).contains(today);
    }

    private void selectPeriod(int item) {
        binding.toolbar.spinner.setSelection(item);
        loadSelectedPeriod();
    }

    private void selectCurrentPeriod() {
        // index is incremented only when the loop continues, so after a break it equals the
        // matching i. For periods A, B, C with today after B's start: the first pair, A's start to
        // B's start, fails; the second is the last pair and breaks with index 1.
        int index = 0;

        for (int i = 0; i < periods.size() - 1; i++, index++) {
            String currentStart = periods.get(i).getStartDate();

            // Each period is bounded by the next one's start, so days between periods count toward
            // the earlier one. The pair that reaches the last entry uses that entry's end date
            // instead. A today outside every period (the summer holidays) keeps the last named
            // period, the last spinner entry.
            String currentEnd = i + 1 == periods.size() - 1 ?
                    periods.get(i + 1).getEndDate() : periods.get(i + 1).getStartDate();

            if (isDateInPeriod(currentStart, currentEnd) || i + 1 == periods.size() - 1) break;
        }

        final int selected = index;
        // The search runs on a worker thread, so the spinner change is posted back to the UI
        // thread; selectPeriod then also pushes the period's end date.
        runOnUiThread(() -> selectPeriod(selected));
    }

    /**
     * Positions follow the order the fragments are added in setupViewPager; any other position
     * leaves the tab without text.
     */
    private void configureTab(@NonNull TabLayout.Tab tab, int position) {
        int title;
        switch (position) {
            case 0: title = R.string.everyday_marks; break;
            case 1: title = R.string.average_marks; break;
            case 2: title = R.string.total_marks; break;
            default: return;
        }

        tab.setText(getString(title));
    }

    private void startCurrentPeriodThread() {
        new Thread(this::selectCurrentPeriod).start();
    }

    // Builds the quarters of the current school year from the bundled border dates
    private void generatePeriods() {
        // Each border must be a day and month, since appending a year yields the dd.MM.yyyy form
        // the formatter parses; one period is built per border.
        final String[] border = getResources().getStringArray(R.array.quarter_border_dates);

        boolean currentQuarter2Half = 8 < today.getMonthOfYear() && today.getMonthOfYear() <= 12;
        // Months September to December start the school year in the current year, other months in
        // the previous one: in October of year Y and in March of year Y+1 alike, the first year is
        // Y and the second Y+1.
        int currentQuarter1Year = currentQuarter2Half ? year : year - 1;
        int currentQuarter2Year = currentQuarter2Half ? year + 1 : year;

        for (int i = 0, q = 0; i < border.length; i++) {
            boolean q2Begin = i == border.length - 1;
            // The last border has no successor, so its end wraps to border[0] of the second year.
            int nextQuarter = q2Begin ? 0 : i + 1;

            String beginDateString = String.format(Locale.getDefault(), "%s.%d",
                    border[i], i < 3 ? currentQuarter1Year : currentQuarter2Year);

            String endDateString = String.format(Locale.getDefault(), "%s.%d",
                    border[nextQuarter], nextQuarter < 3 && !q2Begin ? currentQuarter1Year : currentQuarter2Year);

            String period = String.format(Locale.getDefault(),"%d четверть", ++q);

            periods.add(new PeriodTypes(period, beginDateString, endDateString));
        }

        try {
            // The generated list is stored under the same "periods" key and child id that onCreate
            // loads, so later starts can parse it instead of regenerating.
            cache = new Cache(today.minusMonths(1), barsData.getSelectedChild().getId(), LoganSquare.serialize(periods, PeriodTypes.class));
        } catch (IOException e) {
            e.printStackTrace();
        }

        cacheStore.saveCache(cache, "periods", barsData.getSelectedChild().getId());
        showMessage("Периоды учебы могут быть не верны");
    }

    /**
     * The spinner adapter must exist before the background search posts its selection, so
     * setupSpinner runs first.
     */
    private void setupViewPager() {
        setupSpinner();
        startCurrentPeriodThread();

        k2.FragmentListAdapter pager = new k2.FragmentListAdapter(this);
        pager.addFragment(EverydayMarksFragment.newInstance());
        pager.addFragment(AverageMarksFragment.newInstance());
        pager.addFragment(TotalMarksFragment.newInstance());

        binding.marksPager.setAdapter(pager);
        // With three pages, a limit of 2 keeps every tab's fragment alive while another tab is
        // shown.
        binding.marksPager.setOffscreenPageLimit(2);

        new TabLayoutMediator(binding.tabs, binding.marksPager, this::configureTab).attach();

        // The banner request starts 1.5 seconds after the pages are set up.
        new Handler().postDelayed(this::loadBanner, 1500);
    }

    public AdapterView.OnItemSelectedListener getOnItemSelectedListener() {
        return new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!initialSelection) {
                    logger.log(getLogTag(), String.format(
                            "Changing part to %s", binding.toolbar.spinner.getItemAtPosition(position)));

                    logger.logEvent("Changing part", "");
                    // Each later selection logs the new period name and pushes its end date
                    // through loadSelectedPeriod.
                    loadSelectedPeriod();
                } else initialSelection = false;
            }

            public void onNothingSelected(AdapterView<?> parent) { }
        };
    }

    public String getSelectedPeriodName() {
        return binding.toolbar.spinner.getSelectedItem().toString();
    }

    public void setupSpinner() {
        // The adapter reads periodNames, so loadPeriods must have filled it first.
        ArrayAdapter<String> spinnerAdapter = new spinner.SpinnerArrayAdapter(this, R.layout.spinner_item_white, periodNames);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_white);
        binding.toolbar.spinner.setAdapter(spinnerAdapter);
    }

    protected void setupToolbar() {
        setSupportActionBar(binding.toolbar.toolbar);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        binding.toolbar.titleText.setVisibility(View.VISIBLE);
        // The action bar title is hidden, and the child's name from the starting intent goes into
        // the toolbar's own title view.
        binding.toolbar.titleText.setText(getIntent().getStringExtra("selected_child_name"));
    }

    @Override
    public boolean onSupportNavigateUp() { onBackPressed(); return true; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_marks);
        binding.setMarks(this);

        binding.toolbar.setActivity(this);
        viewModel = new ViewModelProvider(this).get(MarksViewModel.class);
        binding.setViewModel(viewModel);

        // A missing child or an id of 0 counts as no child: the activity reports it, logs it and
        // closes before any period loading.
        if (barsData.getSelectedChild() == null || barsData.getSelectedChild().getId() == 0L) {
            showMessage(R.string.error_child_not_selected);
            logger.logError(getLogTag(), AppHelper.getCallerName(), new Exception("Child is null"));

            onBackPressed();
            return;
        }

        // Order matters: the cache feeds loadPeriods, which fills periodNames for the spinner
        // created in setupViewPager.
        cache = cacheStore.loadCache("periods", barsData.getSelectedChild().getId());

        loadPeriods();
        setupToolbar();
        setupViewPager();
    }
}
