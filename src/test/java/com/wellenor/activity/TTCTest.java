package com.wellenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.firebase.FirebaseApp;
import com.wellenor.R;
import com.wellenor.fragment.ttc.TTCMainFragment;
import com.wellenor.fragment.ttc.TTCSettingsFragment;

import base.SignedIn;
import stubserver.StandInServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The transport card screen, its notification settings and the balance check, against the
 * stand-in server with the start command's data: the parent's child 101 holds card
 * 9643100012345678 with 125.5 ₽.
 */
@RunWith(RobolectricTestRunner.class)
public class TTCTest {

    private static final long PARENT = 1000501;
    private static final String CARD = "9643100012345678";
    /**
     * Unique work name of the daily balance check. work() returns every WorkInfo kept under it,
     * cancelled and replaced ones included, so the tests take the last entry as the current one.
     */
    private static final String WORK = "ttc_notification";

    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;
    /**
     * Kept so a test can recreate the same activity, as a rotation does, or pause, stop and
     * destroy it.
     */
    private ActivityController<TTC> controller;

    @Before
    public void startWorkManager() {
        // The synchronous executor runs WorkManager's own bookkeeping on the calling thread, so an
        // enqueue or a cancel from a settings tap can be read straight after the tap without
        // polling.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    @After
    public void stopServer() {
        // This throws a NullPointerException if the test never called open, because open is the
        // only place that creates the server.
        server.stop();
        // Clears the Firebase instances so that the next test's application can initialise
        // Firebase again in the same JVM.
        FirebaseApp.clearInstancesForTest();
    }

    /**
     * The start data with its trip of today moved 40 days back, out of the month shown (the screen
     * asks up to the device's day, which may lag behind the stand-in's day in UTC+5).
     */
    private static String data() throws Exception {
        // The path is relative to the working directory of the test run. If the quoted trip time
        // is missing from the file, replace changes nothing, that trip stays in the month and the
        // trip counts of the tests are one higher.
        return new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)
                .replace("\"today 07:40\"", "\"today-40 07:40\"");
    }

    /** Signs in as the parent and taps the transport card tile of the main menu (child 101). */
    private TTC open(String data) throws Exception {
        server = new StandInServer(data);
        server.start(8080);
        // Signs in the parent whose start data holds child 101. That child's tile is the first
        // view found with the ttc_info title.
        SignedIn signedIn = SignedIn.as(PARENT);
        MainMenu menu = Robolectric.buildActivity(MainMenu.class, signedIn.mainMenu).setup().get();
        // The tile is tapped only after the service API reports that it is authorized.
        SignedIn.waitFor(() -> signedIn.serviceApi.isAuthorized());
        ArrayList<View> titles = new ArrayList<>();
        menu.getWindow().getDecorView().findViewsWithText(titles, menu.getString(R.string.ttc_info), View.FIND_VIEWS_WITH_TEXT);
        // The title text sits two levels below the clickable tile, so the tap goes to the title's
        // grandparent.
        SignedIn.tap((View) titles.get(0).getParent().getParent());
        // The menu only records the intent it started. The card activity is then built from that
        // same intent, so whatever the tile put in it reaches TTC.
        Intent intent = Shadows.shadowOf(menu).getNextStartedActivity();
        controller = Robolectric.buildActivity(TTC.class, intent).setup();
        return controller.get();
    }

    private static RecyclerView trips(TTC ttc) {
        // Returns the first RecyclerView inside the fragment container, which is the list of
        // trips.
        return SignedIn.find(ttc.findViewById(R.id.fragment_container), RecyclerView.class);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private long requests(String call) {
        // Counts every request the server has logged since it started that contains the text
        // anywhere in it. Tests compare the count before and after an action, or check it against
        // an exact total.
        return server.getRequests().stream().filter(r -> r.contains(call)).count();
    }

    @Test
    public void theTileShowsTheCardItsBalanceAndTheTripsOfTheLastMonthAndCachesThem() throws Exception {
        TTC ttc = open(data());
        RecyclerView trips = trips(ttc);
        ViewGroup bill = ttc.findViewById(R.id.billLL);
        // the balance and the trips answer in either order
        SignedIn.waitFor(() -> trips.getChildCount() == 3 && bill.getChildAt(1).getVisibility() == View.GONE);

        assertEquals("№ " + CARD, ((TextView) ttc.findViewById(R.id.ttc_number)).getText().toString());
        assertEquals("125.5 ₽", ((TextView) bill.getChildAt(0)).getText().toString());
        // Once the balance has arrived, the second child of the bill row is gone. The wait above
        // uses this as its sign that the balance is done.
        assertEquals(View.GONE, bill.getChildAt(1).getVisibility());
        // newest first: time, route, fare
        View first = trips.getChildAt(0);
        // With the trip of today moved 40 days back, the newest of the three trips left ends at
        // 07:45.
        assertTrue(text(first, R.id.operation_date).endsWith(" 07:45"));
        assertEquals("Маршрут 14", text(first, R.id.place));
        assertEquals("32 ₽", text(first, R.id.ttc_bill));
        LocalDate today = LocalDate.now();
        // Exactly one trips request covers one month up to today. LocalDate prints as yyyy-MM-dd,
        // and minusMonths clamps to the end of the month, so on the 31st the from date is the last
        // day of a shorter previous month.
        assertEquals(1, requests("card=" + CARD + "&from=" + today.minusMonths(1) + "&to=" + today));

        // each answer writes the cache on a thread of its own
        File cache = new File(ttc.getFilesDir(), "ttcinfo_101.json");
        // Waits until both the balance and the trips are in the file, since they are written
        // separately. A read that fails only means the file has not been written yet.
        SignedIn.waitFor(() -> {
            try {
                String kept = new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8);
                return kept.contains("125.5") && kept.contains("Маршрут 14");
            } catch (java.io.IOException notYetWritten) {
                return false;
            }
        });
    }

    @Test
    public void aBlockedCardShowsItsMessageInsteadOfTheTrips() throws Exception {
        // Marks the card with the 125.5 balance as blocked. The match needs the bill and blocked
        // keys in this exact order and spacing.
        TTC ttc = open(data().replace("\"bill\": 125.5, \"blocked\": false", "\"bill\": 125.5, \"blocked\": true"));
        String blocked = ttc.getString(R.string.error_ttc_card_blocked);
        ArrayList<View> shown = new ArrayList<>();
        SignedIn.waitFor(() -> {
            // findViewsWithText appends to the same list on each poll, so duplicates pile up. Only
            // emptiness is tested, which is why they do no harm.
            ttc.getWindow().getDecorView().findViewsWithText(shown, blocked, View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty();
        });

        assertEquals(View.VISIBLE, shown.get(0).getVisibility());
        // Checks the adapter instead of the child count, so an empty list passes even before any
        // layout pass.
        assertEquals(0, trips(ttc).getAdapter().getItemCount());
    }

    /** The card is unblocked and has no trips this month: a pull shows the empty history instead of the blocked notice. */
    @Test
    public void anUnblockedCardWithoutTripsShowsTheEmptyHistoryOnAPull() throws Exception {
        String data = data();
        // Opens the screen on a blocked card first, so that the pull starts from the blocked
        // notice.
        TTC ttc = open(data.replace("\"bill\": 125.5, \"blocked\": false", "\"bill\": 125.5, \"blocked\": true"));
        String blocked = ttc.getString(R.string.error_ttc_card_blocked);
        SignedIn.waitFor(() -> shownText(ttc, blocked));

        // Restores the unblocked card and moves every trip with a one-digit day offset to 40 days
        // back. For example "today-3 07:45" becomes "today-40 07:45". The trip already at today-40
        // does not match, because the regex needs a space right after the single digit.
        server.load(data.replaceAll("\"time\": \"today-\\d ", "\"time\": \"today-40 "));
        SwipeRefreshLayout refresh = SignedIn.find(ttc.findViewById(R.id.fragment_container), SwipeRefreshLayout.class);
        // Calls the private listener of the SwipeRefreshLayout directly. This has the effect of a
        // pull without simulating touches, and it depends on the field keeping the name mListener.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        SignedIn.waitFor(() -> shownText(ttc, ttc.getString(R.string.error_ttc_empty_history)));
        // The blocked notice must be hidden or gone after the pull, not merely covered by the
        // empty-history text.
        assertFalse(shownText(ttc, blocked));
    }

    /** A pull, then the card's screen is left (back) before the balance and the trips answer. */
    @Test
    public void aPullAnsweredAfterTheScreenIsLeftIsNoCrash() throws Exception {
        TTC ttc = open(data());
        SignedIn.waitFor(() -> loaded(ttc));
        // The baseline of balance and trip requests after the first load. The pull must add
        // exactly one of each.
        long asked = requests("ttc/bill") + requests("ttc/trips");
        SwipeRefreshLayout refresh = SignedIn.find(ttc.findViewById(R.id.fragment_container), SwipeRefreshLayout.class);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // Back and destroy come straight after the pull, before either answer can reach the main
        // thread.
        ttc.onBackPressed();
        controller.pause().stop().destroy();

        // Both pull requests have reached the server by this point, so their answers are on the
        // way to a destroyed screen.
        SignedIn.waitFor(() -> requests("ttc/bill") + requests("ttc/trips") == asked + 2);
        // The pause gives the answers time to arrive. Idling the main looper then runs their
        // callbacks, and the test passes as long as none of them throws.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    private static boolean shownText(TTC ttc, String text) {
        ArrayList<View> found = new ArrayList<>();
        ttc.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches text that contains the query without regard to case, so the
        // exact equals excludes longer texts. isShown also requires the view and all of its
        // ancestors to be visible and attached.
        return found.stream().anyMatch(view -> view.isShown() && ((TextView) view).getText().toString().equals(text));
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndTryAgainLoadsAgain() throws Exception {
        String data = data();
        // Changes the card's id to "0", so the server answers that the card is not found and the
        // screen shows its error view.
        TTC ttc = open(data.replace("\"card_id\": \"" + CARD + "\", \"bill\"", "\"card_id\": \"0\", \"bill\""));
        SignedIn.waitFor(() -> {
            // the error view comes after the screen's enter animation
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return ttc.findViewById(R.id.messageTV) != null;
        });
        assertEquals("Карта не найдена", ((TextView) ttc.findViewById(R.id.messageTV)).getText().toString());

        // The original data is loaded again before try again is tapped, so the retry succeeds and
        // the error view has to go.
        server.load(data);
        SignedIn.tap(ttc.findViewById(R.id.errorButton));
        SignedIn.waitFor(() -> trips(ttc).getChildCount() == 3);
        // The message view must be removed from the hierarchy, not just hidden, because
        // findViewById has to return null.
        assertNull(ttc.findViewById(R.id.messageTV));
    }

    @Test
    public void theMenuDialsTheCardServiceAndOpensTheNotificationSettings() throws Exception {
        TTC ttc = open(data());

        Shadows.shadowOf(ttc).clickMenuItem(R.id.telephone);
        Intent dial = Shadows.shadowOf(ttc).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The data of the dial intent equals the ttc_phone resource exactly, so the resource must
        // already hold the whole URI.
        assertEquals(ttc.getString(R.string.ttc_phone), dial.getData().toString());

        Shadows.shadowOf(ttc).clickMenuItem(R.id.settings);
        SignedIn.waitFor(() -> ttc.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TTCSettingsFragment);
        assertEquals(ttc.getString(R.string.label_ttc_settings), ttc.getSupportActionBar().getTitle().toString());
    }

    /** Loaded: the balance and the trips answer in either order. */
    private static boolean loaded(TTC ttc) {
        ViewGroup bill = ttc.findViewById(R.id.billLL);
        // The same condition as the wait in the first test: three trip rows, and the bill row's
        // second child gone.
        return trips(ttc).getChildCount() == 3 && bill.getChildAt(1).getVisibility() == View.GONE;
    }

    /** A rotation on the card's page, the settings opened, another rotation, then back. */
    @Test
    public void rotationsKeepThePageItsTitleAndTheWayBack() throws Exception {
        TTC first = open(data());
        SignedIn.waitFor(() -> loaded(first));
        // recreate destroys the activity and builds a new one as a configuration change does. The
        // new instance has to load the card again before the menu is used.
        TTC ttc = controller.recreate().get();
        SignedIn.waitFor(() -> loaded(ttc));
        Shadows.shadowOf(ttc).clickMenuItem(R.id.settings);
        SignedIn.waitFor(() -> ttc.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TTCSettingsFragment);

        TTC again = controller.recreate().get();
        // Lets the rebuilt fragments and the title settle before they are read.
        ShadowLooper.idleMainLooper();

        assertEquals(again.getString(R.string.label_ttc_settings), again.getSupportActionBar().getTitle().toString());
        again.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TTCMainFragment);
        // One back stack entry still remains after back has popped the settings page, so the main
        // page is itself on the back stack.
        assertEquals(1, again.getSupportFragmentManager().getBackStackEntryCount());
        // The settings must still open from the menu after two recreations and a back.
        Shadows.shadowOf(again).clickMenuItem(R.id.settings);
        SignedIn.waitFor(() -> again.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TTCSettingsFragment);
    }

    /** Opens the notification settings from the card screen's menu. */
    private TTCSettingsFragment settings() throws Exception {
        TTC ttc = open(data());
        Shadows.shadowOf(ttc).clickMenuItem(R.id.settings);
        SignedIn.waitFor(() -> ttc.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TTCSettingsFragment);
        // The fragment found is the one the wait above has just seen in the container.
        return (TTCSettingsFragment) ttc.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps the row of the settings list with this title. */
    private static void tapRow(TTCSettingsFragment settings, int title) {
        ArrayList<View> found = new ArrayList<>();
        // Finds the title text of the row inside the preference list by the string resource.
        settings.getListView().findViewsWithText(found, settings.getString(title), View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        // Climbs from the title to the direct child of the list, which is the row that handles the
        // click. The climb assumes the title sits inside the list.
        while (row.getParent() != settings.getListView()) {
            row = (View) row.getParent();
        }
        SignedIn.tap(row);
    }

    private List<WorkInfo> work() throws Exception {
        return WorkManager.getInstance(context).getWorkInfosForUniqueWork(WORK).get();
    }

    /** The switch schedules the check, the threshold keeps five digits, a new time schedules it again, off cancels it. */
    @Test
    public void theSettingsScheduleTheCheckAtTheirTimeAndCancelIt() throws Exception {
        TTCSettingsFragment settings = settings();
        // Nothing is scheduled before the switch is turned on.
        assertTrue(work().isEmpty());

        tapRow(settings, R.string.pref_ttc_enable);
        // Turning the switch on enqueues the check at once. Its id is kept to show later that a
        // new time replaces it.
        assertEquals(WorkInfo.State.ENQUEUED, work().get(0).getState());
        String first = work().get(0).getId().toString();

        // the threshold keeps whole roubles from 0 to 99999
        tapRow(settings, R.string.pref_ttc_bill);
        // The threshold dialog gets "0123456" in its edit field. It stores "12345", which means
        // the leading zero is dropped and the number is cut to five digits.
        AlertDialog bill = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) bill.findViewById(android.R.id.edit)).setText("0123456");
        bill.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignedIn.waitFor(() -> !bill.isShowing());
        assertEquals("12345", PreferenceManager.getDefaultSharedPreferences(context).getString("ttc_notification_bill", null));
        // The summary shows the stored threshold followed by the rouble sign.
        assertEquals("12345 ₽", settings.findPreference("ttc_notification_bill").getSummary().toString());

        tapRow(settings, R.string.pref_ttc_time);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = SignedIn.find(dialog.getWindow().getDecorView(), TimePicker.class);
        // 7 and 30 are stored zero-padded as "07:30".
        picker.setHour(7);
        picker.setMinute(30);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignedIn.waitFor(() -> !dialog.isShowing());
        assertEquals("07:30", PreferenceManager.getDefaultSharedPreferences(context).getString("ttc_notification_time", null));
        List<WorkInfo> again = work();
        assertEquals(WorkInfo.State.ENQUEUED, again.get(again.size() - 1).getState());
        // A new time enqueues new work under the same unique name with a new id. The replaced work
        // stays in the list, which is why the last entry is the one read.
        assertNotEquals(first, again.get(again.size() - 1).getId().toString());
        DateTime at = DateTime.now().withTime(7, 30, 0, 0);
        // The expected run is today at 07:30 if that is still ahead, otherwise tomorrow. At 08:00,
        // for example, it is tomorrow at 07:30.
        at = at.isAfterNow() ? at : at.plusDays(1);
        // Reads the stored WorkSpec to learn when WorkManager itself will next run this work.
        long nextRun = WorkManagerImpl.getInstance(context).getWorkDatabase().workSpecDao()
                .getWorkSpec(again.get(again.size() - 1).getId().toString()).calculateNextRunTime();
        // The 60000 ms tolerance covers the time that passes between scheduling and this check.
        assertEquals(at.getMillis(), nextRun, 60000);

        // A second tap turns the switch off, and that cancels every work under the name, the
        // replaced one included.
        tapRow(settings, R.string.pref_ttc_enable);
        for (WorkInfo info : work()) {
            assertEquals(WorkInfo.State.CANCELLED, info.getState());
        }
    }

    /** Runs the scheduled check now and waits until it has scheduled the next one. */
    private void runCheck() throws Exception {
        // The last entry is the currently scheduled check.
        WorkInfo scheduled = work().get(work().size() - 1);
        // Makes the initial delay count as passed, so the check runs now instead of at its set
        // time.
        WorkManagerTestInitHelper.getTestDriver(context).setInitialDelayMet(scheduled.getId());
        SignedIn.waitFor(() -> {
            try {
                WorkInfo next = work().get(work().size() - 1);
                // A successful check schedules its successor under the same name. A new id in the
                // ENQUEUED state therefore means the run has ended. Exceptions from the future are
                // wrapped so that the lambda declares none.
                return !next.getId().equals(scheduled.getId()) && next.getState() == WorkInfo.State.ENQUEUED;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The check of an account without cards asks no balance and schedules the next day. */
    @Test
    public void theCheckWithoutCardsSchedulesTheNextDay() throws Exception {
        // The switch is turned on with the card still present, and only then is the server data
        // changed.
        tapRow(settings(), R.string.pref_ttc_enable);
        // Removes the card_id field of the child, which leaves the account without cards.
        server.load(data().replace(", \"card_id\": \"" + CARD + "\",", ","));

        long bills = requests("ttc/bill");
        runCheck();
        // The check asked for no balance, and runCheck has already seen the next day's work
        // scheduled.
        assertEquals(bills, requests("ttc/bill"));
    }

    /** A balance that is no number leaves the check to be tried again. */
    @Test
    public void theCheckOfABalanceThatIsNoNumberIsTriedAgain() throws Exception {
        tapRow(settings(), R.string.pref_ttc_enable);
        // Makes the balance a string, which cannot be read as a number.
        server.load(data().replace("\"bill\": 125.5", "\"bill\": \"нет данных\""));

        WorkInfo scheduled = work().get(work().size() - 1);
        // Runs the check now without waiting for its delay.
        WorkManagerTestInitHelper.getTestDriver(context).setInitialDelayMet(scheduled.getId());
        SignedIn.waitFor(() -> {
            try {
                WorkInfo info = WorkManager.getInstance(context).getWorkInfoById(scheduled.getId()).get();
                // The same id back in ENQUEUED after one attempt means the worker asked to be
                // retried instead of ending and scheduling a new work. That is why this waits on
                // the id and not on runCheck.
                return info.getState() == WorkInfo.State.ENQUEUED && info.getRunAttemptCount() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void theCheckNotifiesOnlyOfABalanceAtOrUnderTheThresholdAndSchedulesTheNextDay() throws Exception {
        TTCSettingsFragment settings = settings();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The threshold is written straight to the preferences and committed before the switch
        // schedules the check.
        preferences.edit().putString("ttc_notification_bill", "100").commit();
        tapRow(settings, R.string.pref_ttc_enable);
        NotificationManager notifications = context.getSystemService(NotificationManager.class);

        long bills = requests("ttc/bill");
        runCheck();
        // The only ttc/cards request in the whole test is the check's, so the card screen does not
        // ask for it.
        assertEquals(1, requests("ttc/cards"));
        assertEquals(bills + 1, requests("ttc/bill"));
        // A balance of 125.5 is above the threshold of 100, so the check posts no notice.
        assertTrue(Shadows.shadowOf(notifications).getAllNotifications().isEmpty());

        // With a threshold of 200, the 125.5 balance is at or under it, so the next run posts one
        // notice.
        preferences.edit().putString("ttc_notification_bill", "200").commit();
        runCheck();
        assertEquals(1, Shadows.shadowOf(notifications).getAllNotifications().size());
        // The notice text is the ttc_notification_text string filled in with the card number and
        // the balance as the server sent it.
        assertEquals(context.getString(R.string.ttc_notification_text, CARD, "125.5"),
                Shadows.shadowOf(notifications).getAllNotifications().get(0).extras.getString(NotificationCompat.EXTRA_TEXT));

        // the second child's card of 41.8 ₽ too: each notice names its own card
        server.load(data().replace("\"class_year\": \"2Б\",", "\"class_year\": \"2Б\", \"card_id\": \"7788001122334455\",")
                .replace("\"cards\": [", "\"cards\": [{\"card_id\": \"7788001122334455\", \"bill\": 41.8, \"blocked\": false, \"trips\": []},"));
        // Clears the first notice so that the count below holds only this run's notices. Both
        // cards, at 125.5 and 41.8, are under 200.
        notifications.cancelAll();
        runCheck();
        // Polls for both notices instead of asserting right after runCheck.
        SignedIn.waitFor(() -> Shadows.shadowOf(notifications).getAllNotifications().size() == 2);
        Set<String> texts = new HashSet<>();
        for (android.app.Notification notification : Shadows.shadowOf(notifications).getAllNotifications()) {
            texts.add(notification.extras.getString(NotificationCompat.EXTRA_TEXT));
        }
        // Compares the texts as a set because the order of the notices is not fixed. Each text
        // must pair its own card with its own balance.
        assertEquals(new HashSet<>(Arrays.asList(context.getString(R.string.ttc_notification_text, CARD, "125.5"),
                context.getString(R.string.ttc_notification_text, "7788001122334455", "41.8"))), texts);
    }
}
