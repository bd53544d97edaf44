/*
 * The main screen after sign-in, holding a carousel of the user's children, a bottom bar of
 * sections and a navigation drawer. onCreate binds the layouts and the view model, locks the
 * drawer, then either shows content for an existing session or sends the user to EsiaAuth through
 * onRedirect. showMainContent fills the children list from barsAuth and sets the view model flags;
 * the isParent observer runs onRoleChanged, and the carousel is built and a child selected.
 * Selecting a page stores the child in barsData and refreshes the unread-meetings mark from cache
 * or from the server. Drawer items run 250 ms after the drawer starts closing, and bottom bar
 * actions go through ClickDebouncer.
 */
package com.wellenor.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import adapter.ChildPagerAdapter;

import base.FragmentHost;

import click.ClickDebouncer;

import com.bluelinelabs.logansquare.LoganSquare;
import com.wellenor.R;
import com.wellenor.fragment.dialog.ErrorCriticalDialog;
import com.wellenor.fragment.dialog.ErrorCriticalListener;
import com.wellenor.fragment.dialog.ErrorRedirectDialog;
import com.wellenor.fragment.dialog.ErrorRedirectListener;
import com.wellenor.fragment.dialog.EsiaRedirectDialog;
import com.wellenor.fragment.dialog.EsiaRedirectListener;
import com.wellenor.fragment.dialog.ExitDialog;
import com.wellenor.fragment.dialog.IntroductionDialog;
import com.wellenor.fragment.dialog.IntroductionListener;
import com.wellenor.fragment.main.MainMenuPageListener;
import com.wellenor.help.log.CrashHandler;
import com.wellenor.model.Cache;
import com.wellenor.model.bars_auth.ChildInfo;
import com.wellenor.model.bars_auth.UserInfo;
import com.wellenor.model.marks.PeriodTypes;
import com.wellenor.model.marks.PeriodTypesResponse;
import com.wellenor.model.meetings.Meeting;
import com.wellenor.model.meetings.MeetingsResponse;
import com.wellenor.service.GeoService;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import app.binding.AppBarMainBinding;
import app.binding.DrawerLayoutBinding;
import app.binding.MainMenuBinding;

import app.utils.DateUtils;

import app.dialog.MessageDialog;

import app.core.AppHelper;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;

import app.ui.CarouselPageTransformer;

import task.BarsTask;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.common.util.CollectionUtils;

import viewmodel.MainMenuViewModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainMenu extends FragmentHost implements NavigationView.OnNavigationItemSelectedListener,
        ErrorRedirectListener, MainMenuPageListener, EsiaRedirectListener,
        ErrorCriticalListener, IntroductionListener {

    //list for showing in child pager
    private final ArrayList<ChildInfo> children = new ArrayList<>();

    //databinding interface for view
    private AppBarMainBinding pagerBinding;
    /**
     * Binding of the bottom bar, taken from pagerBinding in onCreate; updateMeetingsIndicator uses
     * it to show or hide the meetings exclamation mark.
     */
    private MainMenuBinding mainBinding;
    /**
     * Root binding holding the drawer layout and the navigation view, whose header shows the
     * user's name.
     */
    private DrawerLayoutBinding activityBinding;

    /**
     * A new adapter is made on every setupChildPager call; restoreSelectedChild reads the current
     * position from it.
     */
    private ChildPagerAdapter pagerAdapter;
    private MainMenuViewModel viewModel;

    /**
     * First name of the selected child, passed as the "selected_child_name" extra to Diary, Food
     * and Marks.
     */
    private String selectedChildName;
    /**
     * Set to today's dotted date in showMainContent; replaced by the "date" extra that Diary
     * returns under request code 0.
     */
    private String selectedDate;

    /**
     * Reused by every loop pass and every response callback of loadPeriods, so it holds whichever
     * entry was loaded or built last.
     */
    private Cache periodsCache;

    private String emptyText = "";


    /* Helpers */

    // Loads and caches the period types of every child whose cached copy has expired.
    public void loadPeriods() {
        List<ChildInfo> childList = barsAuth.getUserInfo().getPupils();

        for (int i = 0; i < childList.size(); i++) {
            final long childId = childList.get(i).getChildId();

            // Entries are keyed by the "periods" name and the child id, so each child has its own
            // cached copy.
            periodsCache = cacheStore.load("periods", childId);

            final DateTime now = DateTime.now();
            // A cached copy that passes the check for this child within the 86400 window is kept,
            // and no request is sent for that child.
            if (periodsCache.isValidWithin(now, childId, 86400)) {
                continue;
            }

            barsData.requestPeriodTypes(new BarsTask() {
                @Override
                public void onSuccess() {
                    try {
                        PeriodTypesResponse response =
                                LoganSquare.parse(getResponse(), PeriodTypesResponse.class);
                        // The time stored is the now captured before the request, not the time the
                        // response arrived; childId is final per pass, so each callback saves
                        // under its own child.
                        periodsCache = new Cache(now, childId,
                                LoganSquare.serialize(response.getPeriodTypes(), PeriodTypes.class));
                        cacheStore.save(periodsCache, "periods", childId);
                    } catch (IOException exception) {
                        exception.printStackTrace();
                        logger.logException(getLogTag(), AppHelper.getCallerName(), exception);
                    }
                }
            }, childId, DateUtils.formatDotDate(DateUtils.currentTime()));
        }
    }

    /**
     * Finds the unread state for the selected child, from the cache when it is still valid, else
     * by fetching and merging with the cached list.
     */
    private void loadMeetings() {
        final ChildInfo selectedChild = barsData.getSelectedChild();

        // No child is selected until the carousel has been set up; onResume can run before that,
        // so the method does nothing then.
        if (selectedChild == null) {
            return;
        }

        final long childId = selectedChild.getChildId();
        final DateTime now = DateTime.now();

        List<Meeting> childMeetings = new ArrayList<>();

        // The cached list is parsed even when stale, so a remote refresh can merge with it; if
        // parsing fails the list stays empty.
        Cache childMeetingsCache = cacheStore.load("meetings", childId);
        try {
            MeetingsResponse response = LoganSquare.parse(childMeetingsCache.getInfo(), MeetingsResponse.class);
            childMeetings = response.getData();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if (childMeetingsCache.isValidDefault(now, childId)) {
            updateMeetingsIndicator(childMeetings);
        } else {
            loadMeetingsRemote(childMeetings);
        }
    }

    public void showMainContent() {
        boolean isParent = false;

        // Without authorization the user info is fetched first; loadUserInfo calls back into this
        // method on success.
        if (!barsAuth.isAuthorized()) {
            loadUserInfo();
        } else {
            selectedDate = DateUtils.formatDotDate(DateUtils.currentTime());

            try {
                UserInfo userInfo = barsAuth.getUserInfo();

                String userRole = userInfo.getRole();
                isParent = userInfo.isParent();

                logger.setUserProperty("bars_user_status", userRole);

                logger.logEvent("Login as", userRole);

                // Cleared before refilling, so a second call does not add the pupils twice.
                if (!children.isEmpty()) {
                    children.clear();
                }

                children.addAll(userInfo.getPupils());

                TextView userFullname = activityBinding.navigationView.getHeaderView(0)
                        .findViewById(R.id.name_text_view);
                userFullname.setText(barsAuth.getUserFullName());

            } catch (Exception exception) {
                exception.printStackTrace();
                logger.logException(getLogTag(), AppHelper.getCallerName(), exception);
            }

            // Setting isParent triggers the observer registered in onCreate, which runs
            // onRoleChanged.
            viewModel.isParent.setValue(isParent);
            viewModel.loading.setValue(false);
            viewModel.loaded.setValue(true);

            // setupDrawer locks the drawer closed until this point.
            activityBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

            setupChildPager();

            // Shows a pending push message once the content is on screen.
            handleIntent(getIntent());

            if (getIntent().getExtras() != null) {
                boolean hasCrash = getIntent().getExtras().getBoolean(CrashHandler.CRASH_EXTRA, false);
                if (hasCrash) {
                    // Cleared on the intent itself (getExtras gives a copy), so a new create
                    // does not report the crash again.
                    getIntent().removeExtra(CrashHandler.CRASH_EXTRA);
                    barsAuth.reportCrash(0, new BarsTask());
                    showCriticalError(getString(R.string.error_critical));
                }
            }
        }
    }

    /**
     * Returns true when coarse or fine location is already granted; when both are denied it asks
     * for both with request code 1 and returns false, and the answer arrives in
     * onRequestPermissionsResult.
     */
    private boolean ensureLocationPermission() {
        int permissionStateCoarse = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int permissionStateFine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        boolean permissionsDenied = permissionStateCoarse != PackageManager.PERMISSION_GRANTED
                && permissionStateFine != PackageManager.PERMISSION_GRANTED;

        if (permissionsDenied) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }

        return !permissionsDenied;
    }

    /**
     * With a session, loading is shown, the push token is refreshed and the content built; without
     * one, onChoice(0) sends the user to sign in.
     */
    private void initSession() {
        if (barsAuth.hasSession()) {
            viewModel.loading.setValue(true);

            subscribeToPush();

            showMainContent();
        } else {
            onChoice(0);
        }
    }

    /**
     * With a "selected_pupil" extra, moves the carousel to the child with that id; if no child
     * matches, nothing is selected here.
     */
    private void restoreSelectedChild() {
        Bundle extras = getIntent().getExtras();

        if (extras != null && extras.containsKey("selected_pupil")) {
            for (int i = 0; i < children.size(); i++) {
                if (children.get(i).getChildId() == extras.getLong("selected_pupil", 0L)) {
                    selectedChildName = children.get(i).getFirstname();
                    // This is the activity's onPageSelected, which only moves the pager; the page
                    // callback then stores the child and loads meetings.
                    onPageSelected(i);
                    break;
                }
            }

            return;
        }

        // Without the extra, the adapter's current position is used; position 0 is stored in
        // barsData directly, other positions go through the pager.
        int currentItem = pagerAdapter.getSelectedPosition();

        selectedChildName = children.get(currentItem).getFirstname();

        if (currentItem == 0) {
            barsData.setSelectedChild(children.get(currentItem));
        } else {
            onPageSelected(currentItem);
        }
    }

    private void loadMeetingsRemote(final List<Meeting> meetings) {
        // The child id is read when the request is made, so the entry is stored under the child
        // it was asked for even if another child is selected before the response arrives.
        final long childId = barsData.getSelectedChild().getChildId();

        barsData.requestMeetings(new BarsTask() {
            @Override
            public void onSuccess() {
                try {
                    MeetingsResponse response = LoganSquare.parse(getResponse(), MeetingsResponse.class);

                    // The fresh list is merged with the previously cached meetings by helper; the
                    // merged list is what gets cached and what drives the indicator.
                    List<Meeting> meetingsData = helper.applyMeetingUpdates(response.getData(), meetings);
                    response.setData(meetingsData);

                    Cache cache = new Cache(DateTime.now(), childId, LoganSquare.serialize(response));

                    cacheStore.save(cache, "meetings", childId);

                    updateMeetingsIndicator(meetingsData);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.prepare(), false);
    }

    /**
     * Fetches user info with the loading state shown; success needs user info with at least one
     * pupil, and anything else goes to onError, which shows the redirect dialog.
     */
    private void loadUserInfo() {
        barsData.requestUserInfo(new BarsTask() {
            @Override
            public void onError() {
                logger.logEvent("Bars auth error", "");

                showErrorRedirectDialog(getErrorMessage());
            }

            @Override
            public void onStart() {
                viewModel.loading.setValue(true);
            }

            @Override
            public void onSuccess() {
                UserInfo userInfo = barsAuth.getUserInfo();

                if (userInfo != null && !CollectionUtils.isEmpty(userInfo.getPupils())) {
                    long userId = userInfo.getUserId();

                    // The user id is stored in barsData and sent to the logger before the content
                    // is built.
                    barsData.setUserId(userId);

                    logger.setUserId(String.valueOf(userId));

                    logger.setAccountId(String.valueOf(barsAuth.getEsiaInfo().getUserId()));

                    showMainContent();

                    // Periods are loaded after the content is shown, for every pupil of the user.
                    loadPeriods();
                } else {
                    onError();
                }
            }
        }.prepare());
    }

    /**
     * Runs on each change of isParent: the geo service is enabled only for a non-parent account
     * and stopped for a parent.
     */
    private void onRoleChanged(Boolean isParent) {
        setGeoServiceEnabled(!isParent);

        barsData.setParentMode(isParent);

        if (barsData.isGeolocationEnabled()) {
            refreshGeolocationData();
        }

        // For a non-parent account the map and feedback drawer items are hidden.
        if (!isParent) {
            activityBinding.navigationView.getMenu().findItem(R.id.nav_map).setVisible(false);
            activityBinding.navigationView.getMenu().findItem(R.id.nav_feedback).setVisible(false);
        }

        // Makes onPrepareOptionsMenu run again, so the role item gets the title and icon of the
        // new mode.
        invalidateOptionsMenu();
    }

    /**
     * Runs 250 ms after a drawer item is tapped, once the drawer has started closing.
     */
    private void handleNavigationItem(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_feedback) {
            Bundle bundle = new Bundle();
            // Feedback opened from the drawer has techSupport false; onTechSupportRequested opens
            // the same screen with true.
            bundle.putBoolean("techSupport", false);

            openActivity(Feedback.class, bundle, false);
        } else if (id == R.id.nav_meetings) {
            openMeetingsAsync();
        } else if (id == R.id.nav_map) {
            openGeolocation();
        } else if (id == R.id.nav_agreeement || id == R.id.nav_settings) {
            Class activity;

            if (id == R.id.nav_agreeement) {
                activity = Agreement.class;
            } else {
                activity = Settings.class;
            }

            openActivity(activity, null, false);
        } else if (id == R.id.nav_reference) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            // Any earlier introduction dialog is removed in the same transaction before the new
            // one is shown, so only one exists, and Back pops the transaction.
            Fragment prev = fm.findFragmentByTag("introductionFragment");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            IntroductionDialog.newInstance().show(ft, "introductionFragment");
        } else if (id == R.id.nav_exit) {
            logger.log(getLogTag(), "logout");

            try {
                // Logout stops the geo service first; a failure to stop is logged and the logout
                // still goes on.
                stopService(new Intent(getApplicationContext(), GeoService.class));
            } catch (Exception exception) {
                exception.printStackTrace();
                logger.logError(getLogTag(), AppHelper.getCallerName(), "Stopping service exception: " + exception.toString(), exception);
            }

            // onChoice(0) clears the preferences and opens EsiaAuth with logout_type 0.
            onChoice(0);
        }
    }

    private void openDiary() {
        // Request code 0 matches onActivityResult, which reads the "date" Diary sends back.
        startActivityForResult(new Intent(MainMenu.this, Diary.class)
                .putExtra("date", selectedDate)
                .putExtra("selected_child_name", selectedChildName), 0);
    }

    private void openFood() {
        startActivity(new Intent(MainMenu.this, Food.class)
                .putExtra("selected_child_name", selectedChildName));
    }

    private void openMarks() {
        startActivity(new Intent(MainMenu.this, Marks.class)
                .putExtra("selected_child_name", selectedChildName));
    }

    private void openMeetings() {
        openActivity(Meetings.class, null, false);
    }

    private void openTtc() {
        String cardId = barsData.getSelectedChild().getCardId();

        // A child with an empty card id gets a message dialog instead of the TTC screen.
        if (cardId.equals("")) {
            String errorMessage = getString(R.string.dialog_no_ttc_card);

            showMessageDialog(errorMessage, true);
        } else {
            openActivity(TTC.class, null, false);
        }
    }

    private void onPushTokenReceived(Task task) {
        // Only a successful task with a non-empty token is saved locally and sent to the server.
        if (task.isSuccessful() && task.getResult() != null) {
            String token = (String) task.getResult();

            if (!TextUtils.isEmpty(token)) {
                pushRegistry.saveToken(token);
                barsAuth.sendPushToken(new BarsTask(), token);
            }
        }
    }

    // Shows the meetings indicator while any meeting is unread.
    private void updateMeetingsIndicator(List<Meeting> meetingsData) {
        int visibility = View.GONE;

        // The loop stops at the first unread meeting; an empty list leaves the mark hidden.
        for (Meeting meeting : meetingsData) {
            if (!meeting.getRead()) {
                visibility = View.VISIBLE;
                break;
            }
        }

        mainBinding.menuItemFour.itemExclamationMark.setVisibility(visibility);
    }

    private void openGeolocation() {
        // Without an ESIA refresh token a dialog asks the user to redirect, and no request is
        // made.
        if (TextUtils.isEmpty(barsAuth.getEsiaInfo().getEsiaRefreshToken())) {
            EsiaRedirectDialog.newInstance().show(getSupportFragmentManager(), "esiaRedirectDialog");

            return;
        }

        // The wait dialog is shown in onStart and dismissed in onFinish of the request below.
        final MessageDialog waitDialog = helper.buildDialog(MainMenu.this,
                getString(R.string.dialog_wait), getString(R.string.dialog_check_for_child_data_access), false);

        barsData.requestGeoStudents(new BarsTask(false, true) {
            @Override
            public void onFinish() {
                waitDialog.dismiss();
            }

            @Override
            public void onStart() {
                waitDialog.show();
            }

            @Override
            public void onSuccess() {
                try {
                    JSONArray geoStudentsArray = new JSONArray(getResponse());

                    int selectedChildCount = 0;

                    // The response is read as an array of student id strings. For ["12","34"] with
                    // student id "34" the count is 1, so type 2 is passed; with no match, type 0.
                    for (int i = 0; i < geoStudentsArray.length(); i++) {
                        String geoStudentId = geoStudentsArray.getString(i);
                        if (TextUtils.equals(geoStudentId, barsAuth.getStudentId())) {
                            selectedChildCount++;
                        }
                    }

                    int geoType = selectedChildCount > 0 ? 2 : 0;

                    Bundle bundle = new Bundle();
                    bundle.putInt("type", geoType);

                    openActivity(Geolocation.class, bundle, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                    logger.logException(getLogTag(), AppHelper.getCallerName(), e);
                }
            }
        }.prepare());
    }

    private void subscribeToPush() {
        // Token retrieval is asynchronous; onPushTokenReceived handles the result.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> onPushTokenReceived(task));
    }

    private void refreshGeolocationData() {
        // The geolocation data is requested only when an ESIA refresh token exists.
        if (!TextUtils.isEmpty(barsAuth.getEsiaInfo().getEsiaRefreshToken())) {
            barsData.requestGeolocation(new BarsTask());
        }
    }

    private void setupChildPager() {
        pagerAdapter = new ChildPagerAdapter(this, children);

        pagerBinding.pager.setAdapter(pagerAdapter);
        // Up to 3 pages on each side stay created, so neighbouring children stay laid out while
        // the carousel scrolls.
        pagerBinding.pager.setOffscreenPageLimit(3);

        final int width = helper.getScreenWidth();
        // A quarter of the screen width is padded on each side of ViewPager2's inner RecyclerView.
        // At a width of 1080 px that is 270 px, leaving a 540 px centre page; with clipToPadding
        // false the neighbours are drawn inside the padding.
        final int offset = width / 4;

        RecyclerView pager = (RecyclerView) pagerBinding.pager.getChildAt(0);
        pager.setPadding(offset, 0, offset, 0);
        pager.setClipToPadding(false);

        pagerBinding.pager.registerOnPageChangeCallback(createPageChangeListener());
        pagerBinding.pager.setPageTransformer(new CarouselPageTransformer(this));

        // Runs after the callback is registered, so a pager move made here reaches the page
        // callback.
        restoreSelectedChild();
    }

    /**
     * When enabled, the service starts only if the geo students list is non-empty and a location
     * permission is already held; after a permission request, onRequestPermissionsResult starts
     * it.
     */
    private void setGeoServiceEnabled(boolean enabled) {
        if (enabled) {
            barsData.requestGeoStudents(new BarsTask() {
                @Override
                public void onSuccess() {
                    try {
                        JSONArray array = new JSONArray(getResponse());

                        if (array.length() > 0 && ensureLocationPermission()) {
                            startGeoService();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        logger.logException(getLogTag(), AppHelper.getCallerName(), exception);
                    }
                }
            });
        } else {
            try {
                stopService(new Intent(getApplicationContext(), GeoService.class));
            } catch (Exception exception) {
                exception.printStackTrace();
                logger.logError(getLogTag(), AppHelper.getCallerName(),
                        String.format("Stopping service exception: %s", exception.toString()), exception);
            }
        }
    }

    private void setupDrawer() {
        setSupportActionBar(pagerBinding.toolbar);

        // The toggle links the toolbar's drawer button to the drawer; syncState matches its icon
        // to the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, activityBinding.drawerLayout, pagerBinding.toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        activityBinding.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // showMainContent unlocks it once content is shown.
        activityBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Pads the toolbar by the status bar height and makes the toolbar and content taller by
        // the same amount.
        applyInsets(pagerBinding.toolbar, pagerBinding.contentLayout);

        activityBinding.navigationView.setNavigationItemSelectedListener(this);
        // With a null tint list the drawer icons keep their own colours.
        activityBinding.navigationView.setItemIconTintList(null);
    }

    private void showCriticalError(String message) {
        ErrorCriticalDialog
                .newInstance(message)
                .show(getSupportFragmentManager(), "errorCriticalDialog");
    }

    // A tap on a push notification reaches this screen with the message in "push" and
    // "show_push" set (EsiaAuth.openMainMenu); the message is shown once.
    private void handleIntent(Intent intent) {
        // The flag is removed before the dialog is shown, so later calls with the same intent do
        // not show the message again.
        if (intent.getBooleanExtra("show_push", false)) {
            intent.removeExtra("show_push");
            showMessageDialog(intent.getStringExtra("push"), true);
        }
    }

    private void showMessageDialog(String message, boolean cancelable) {
        new AlertDialog.Builder(this, R.style._AppTheme_Dialog)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    private void showErrorRedirectDialog(String message) {
        // In the foreground the redirect dialog is shown and re-authentication is flagged;
        // otherwise the user is sent straight to sign in through onChoice(0).
        if (isInForeground()) {
            ErrorRedirectDialog
                    .newInstance(message)
                    .show(getSupportFragmentManager(), "errorRedirectDialog");

            barsAuth.setNeedsAuth(true);

            viewModel.loading.setValue(false);
        } else {
            onChoice(0);
        }
    }

    private void startGeoService() {
        // Stopped before starting, so an already running service is restarted.
        stopService(new Intent(getApplicationContext(), GeoService.class));

        startService(new Intent(getApplicationContext(), GeoService.class));
    }


    /* Listeners callback methods */
    @Override
    public void onRedirect(int type, Bundle bundle) {
        // All app preferences are cleared and only "enterApp" is set to true; then the token is
        // dropped and the user id reset to 0 before EsiaAuth opens.
        helper.getAppPrefs().edit().clear()
                .putBoolean("enterApp", true)
                .apply();

        barsAuth.setNeedsAuth(true);
        barsAuth.setToken(null);
        barsData.setUserId(0);

        // A null bundle is replaced with a new one, so logout_type is always passed; onContinue
        // passes type 2 with a "url" entry.
        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putInt("logout_type", type);

        openActivity(EsiaAuth.class, bundle, true);
    }

    @Override
    public void onTechSupportRequested() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("techSupport", true);

        openActivity(Feedback.class, bundle, false);
    }

    @Override
    public void onIntroductionFinished() {

    }


    /* Interfaces callback methods */
    public ViewPager2.OnPageChangeCallback createPageChangeListener() {
        // This callback's onPageSelected stores the child and loads meetings, unlike the
        // activity's onPageSelected, which only moves the pager.
        return new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                logger.log(getLogTag(), "Changing child");

                logger.logEvent("Changing child", "");

                // The position indexes the children list, which the adapter was built from.
                barsData.setSelectedChild(children.get(position));

                selectedChildName = children.get(position).getFirstname();

                loadMeetings();
            }
        };
    }

    /**
     * Needs at least one view, each with layout params. Only the first view gets top padding equal
     * to the status bar height, but every view, the first included, grows by it: with a 72 px
     * status bar a 168 px toolbar becomes 240 px.
     */
    protected void applyTopInset(View... views) {
        int dY = helper.getStatusBarHeight(this);

        // The status bar height is also kept in the view model for the bound layouts.
        viewModel.setStatusBarHeight(dY);

        views[0].setPadding(0, dY, 0, 0);

        for (View view : views) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height += dY;
        }
    }

    protected void applyInsets(View... views) {
        // Turns fitsSystemWindows off on the root content view and its direct children, so the
        // status bar inset is applied only by applyTopInset.
        applyFitsSystemWindows(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), false, true);

        applyTopInset(views);
    }


    /* Override methods */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is Diary; a null data intent keeps the current date.
        if (requestCode == 0) {
            if (data != null) {
                selectedDate = data.getStringExtra("date");
            }
        }

        // A child returning RESULT_CANCELED makes this screen pass it on and close.
        if (resultCode == RESULT_CANCELED) {
            setResult(RESULT_CANCELED);

            closeActivity();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The status bar colour is applied once the window is attached.
        applyStatusBarColor(R.color.colorStatusBarMainMenu);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while loading; a null value counts as not loading.
        if (viewModel.loading.getValue() == Boolean.TRUE) {
            return;
        }

        // An open drawer is closed first; otherwise the exit dialog is shown.
        if (activityBinding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            activityBinding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            ExitDialog.newInstance().show(getSupportFragmentManager(), "exitDialog");
        }
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        activityBinding.drawerLayout.closeDrawer(GravityCompat.START);

        // The handler is made on the main thread, so the item is handled there after 250 ms;
        // returning true marks the item as selected.
        new Handler().postDelayed(() -> handleNavigationItem(item), 250);

        return true;
    }

    @Override
    public void onChoice(int type) {
        // Passes no bundle, so onRedirect creates one holding only logout_type.
        onRedirect(type, null);
    }

    @Override
    public void onContinue() {
        Bundle bundle = new Bundle();
        // Type 2 carries the personal account URL to EsiaAuth.
        bundle.putString("url", getString(R.string.path_esia_personal_account));

        onRedirect(2, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bindings and the view model are set up before setupDrawer and initSession, which both
        // use them.
        activityBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        pagerBinding = activityBinding.includeContent;
        pagerBinding.setActivity(this);
        pagerBinding.setLifecycleOwner(this);

        viewModel = new ViewModelProvider(this).get(MainMenuViewModel.class);
        pagerBinding.setViewModel(viewModel);

        mainBinding = pagerBinding.bottomBar;
        mainBinding.setActivity(this);
        mainBinding.setLifecycleOwner(this);
        mainBinding.setViewModel(viewModel);

        viewModel.loading.observe(this, viewModel.observer);
        viewModel.loaded.observe(this, viewModel.observer);

        // Registered before initSession, so the isParent value set in showMainContent reaches
        // onRoleChanged.
        viewModel.isParent.observe(this, isParent -> onRoleChanged(isParent));
        // The top offset is 22% of the screen height: at 2000 px it is 440.
        viewModel.topOffset.setValue(helper.getScreenHeight() * 0.22f);

        setupDrawer();

        initSession();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Inflated only for an authorized user; the role item is set only once the mode is known.
        // Each preparation clears the menu first, so the items are not added again.
        if (barsAuth.isAuthorized()) {
            menu.clear();
            getMenuInflater().inflate(R.menu.menu_main, menu);

            MenuItem roleItem = menu.findItem(R.id.item_role);
            Boolean isParent = viewModel.isParent.getValue();

            if (roleItem != null && isParent != null) {
                roleItem.setTitle(isParent ? R.string.parent : R.string.pupil);
                roleItem.setIcon(isParent ? R.drawable.ic_role_parent : R.drawable.ic_role_pupil);
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 comes from ensureLocationPermission. The service starts when both results
        // arrive and at least one of the two is granted.
        if (requestCode == 1) {
            if (permissions.length == 2 && grantResults.length == 2
                    && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                startGeoService();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the meetings mark each time the screen returns, for example after the meetings
        // screen is closed.
        loadMeetings();
    }


    /* Asynchronous methods */
    public void openDiaryAsync() {
        // Bottom bar taps go through ClickDebouncer before the screen opens.
        ClickDebouncer
                .run(() -> openDiary());
    }

    public void openFoodAsync() {
        ClickDebouncer
                .run(() -> openFood());
    }

    public void openMarksAsync() {
        ClickDebouncer
                .run(() -> openMarks());
    }

    public void openMeetingsAsync() {
        ClickDebouncer
                .run(() -> openMeetings());
    }

    @Override
    public void onPageSelected(int position) {
        // Only moves the pager; the registered page callback then stores the child and loads
        // meetings.
        pagerBinding.pager.setCurrentItem(position);
    }

    public void openTtcAsync() {
        ClickDebouncer
                .run(() -> openTtc());
    }


    /* Intrinsic methods */
    protected void applyFitsSystemWindows(View view, boolean windows, boolean forced) {
        // A null view is ignored. With forced set, only the direct children get the flag, not
        // deeper descendants.
        if (view == null) {
            return;
        }

        view.setFitsSystemWindows(windows);

        if (forced && view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;

            int count = viewGroup.getChildCount();

            for (int i = 0; i < count; i++) {
                View child = viewGroup.getChildAt(i);
                child.setFitsSystemWindows(windows);
            }
        }
    }

    // Lays the content out under the status bar and paints the status bar with the given color.
    protected void applyStatusBarColor(int resId) {
        Window window = getWindow();

        // The translucent flag is added and then cleared, leaving the layout flags in the window
        // attributes.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getAttributes().systemUiVisibility |=
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Drawing system bar backgrounds is needed for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, resId));
    }
}
