/*
 * Tests MainMenu for parent 1000501 against StandInServer. It covers the header, role, children
 * pager and tiles; child switching and per-child caches; the drawer's destinations; exit; crash
 * recovery; push token delivery; and a blocked account. signIn starts the server with the JSON and
 * signs in, keeping signedIn for later checks of the selected child and the session. open(Intent)
 * builds the menu and waits until it is either authorized or showing the error dialog, so a test
 * that expects failure does not hang. Screens started by taps are checked by class name through
 * started, which consumes one recorded intent per call.
 */
package com.wellenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.wellenor.R;
import com.wellenor.fragment.dialog.ErrorRedirectDialog;
import com.wellenor.help.log.CrashHandler;
import com.wellenor.fragment.dialog.ExitDialog;
import com.wellenor.fragment.main.MainMenuPage;
import com.wellenor.service.FcmService;
import com.wellenor.service.GeoService;

import app.binding.ProfileHeaderBinding;
import app.core.AppHelper;
import base.SignedIn;
import stubserver.StandInServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The main menu against the stand-in server with the start command's data (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /** The parent of the data, with two children (101 with a transport card, 102 without). */
    private static final long PARENT = 1000501;

    private StandInServer server;
    /**
     * Set by signIn. Its serviceApi and educationApi are read to check authorization, the session
     * and the selected child.
     */
    private SignedIn signedIn;
    /**
     * Kept so the crash test can recreate the same activity.
     */
    private ActivityController<MainMenu> controller;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        FirebaseApp.clearInstancesForTest();
    }

    private MainMenu open(String data) throws Exception {
        return open(signIn(data));
    }

    private Intent signIn(String data) throws Exception {
        server = new StandInServer(data);
        server.start(8080);
        signedIn = SignedIn.as(PARENT);
        return signedIn.mainMenu;
    }

    private MainMenu open(Intent intent) {
        controller = Robolectric.buildActivity(MainMenu.class, intent).setup();
        MainMenu menu = controller.get();
        // Accepting the error dialog as an end state lets the blocked-account test go on, since
        // authorization never comes there.
        SignedIn.waitFor(() -> signedIn.serviceApi.isAuthorized() || errorDialog(menu) != null);
        return menu;
    }

    private MainMenu open() throws Exception {
        return open(data());
    }

    private static String data() throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
    }

    private static ErrorRedirectDialog errorDialog(MainMenu menu) {
        // Found by the tag under which the menu adds it; null while no such dialog is shown.
        return (ErrorRedirectDialog) menu.getSupportFragmentManager().findFragmentByTag("errorRedirectDialog");
    }

    private static ViewPager2 pager(Activity activity) {
        return SignedIn.find(activity.getWindow().getDecorView(), ViewPager2.class);
    }

    private static ArrayList<View> withText(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        // Keeps only exact matches, so a test can assert that a tile title appears exactly once.
        found.removeIf(view -> !((TextView) view).getText().toString().equals(activity.getString(text)));
        return found;
    }

    /** Taps the tile with this title (the click container around the tile). */
    private static void tapTile(MainMenu menu, int title) {
        SignedIn.tap((View) withText(menu, title).get(0).getParent().getParent());
    }

    private static String started(Activity activity) {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // null when nothing was started, which the test of the refused card tile relies on.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void chooseInDrawer(MainMenu menu, int item) {
        NavigationView drawer = menu.findViewById(R.id.nav_view);
        SignedIn.tap(null);
        // Runs the item's handler directly. The 300 ms idle lets any start or dialog it posts
        // happen before the check.
        drawer.getMenu().performIdentifierAction(item, 0);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException notYetWritten) {
            return "";
        }
    }

    @Test
    public void theFamilyAccountShowsTheNameTheRoleTheChildrenAndTheTiles() throws Exception {
        MainMenu menu = open();

        assertEquals(2, pager(menu).getAdapter().getItemCount());
        NavigationView drawer = menu.findViewById(R.id.nav_view);
        TextView name = drawer.getHeaderView(0).findViewById(R.id.name_text_view);
        assertEquals("Смирнова Анна Петровна", name.getText().toString());
        Toolbar toolbar = SignedIn.find(menu.getWindow().getDecorView(), Toolbar.class);
        assertEquals(menu.getString(R.string.parent), toolbar.getMenu().findItem(R.id.item_role).getTitle().toString());
        for (int title : new int[]{R.string.marks, R.string.diary, R.string.food, R.string.meetings, R.string.ttc_info}) {
            assertEquals(1, withText(menu, title).size());
        }
        // Child 101, the first page, is selected without any choice being made.
        assertEquals(101, signedIn.educationApi.getSelectedChild().getChildId());
    }

    @Test
    public void theChildsHeaderNamesItsUpperGuidelineTopAndItsLowerOneBottom() throws Exception {
        MainMenu menu = open();
        Fragment page = menu.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainMenuPage).findFirst().get();

        // Reads the header's binding from the page's view.
        ProfileHeaderBinding header = DataBindingUtil.getBinding(page.getView());

        float top = ((ConstraintLayout.LayoutParams) header.topGuideline.getLayoutParams()).guidePercent;
        float bottom = ((ConstraintLayout.LayoutParams) header.bottomGuideline.getLayoutParams()).guidePercent;
        // The guideline named top must sit above the one named bottom.
        assertTrue(top < bottom);
    }

    @Test
    public void choosingTheSecondChildSelectsItAndLoadsItsMeetings() throws Exception {
        MainMenu menu = open();

        pager(menu).setCurrentItem(1);
        // Seeing this request line proves the switch started a meetings load for child 102.
        SignedIn.waitFor(() -> server.getRequests().contains("GET /bars/meetings?child_id=102"));

        assertEquals(102, signedIn.educationApi.getSelectedChild().getChildId());
    }

    /** The answer for the child left behind arrives after the switch to the other child. */
    @Test
    public void meetingsAnsweredAfterAChildChangeAreKeptUnderTheirOwnChild() throws Exception {
        MainMenu menu = open();
        File first = new File(menu.getFilesDir(), "meetings_101.json");
        File second = new File(menu.getFilesDir(), "meetings_102.json");
        SignedIn.waitFor(() -> read(first).contains("5А"));
        pager(menu).setCurrentItem(1, false);
        SignedIn.waitFor(() -> read(second).contains("2Б"));
        // Both children's caches are filled; then 101's file is deleted so a fresh write can be
        // seen.
        assertTrue(first.delete());

        // Going to 101 and straight back to 102 starts 101's load, and its answer arrives after
        // 102 is selected again.
        pager(menu).setCurrentItem(0, false);
        pager(menu).setCurrentItem(1, false);
        // The wait ends once 5А appears in either file. The checks require it to land in
        // meetings_101.json and never in 102's file.
        SignedIn.waitFor(() -> read(first).contains("5А") || read(second).contains("5А"));

        assertTrue(read(first).contains("5А"));
        assertFalse(read(second).contains("5А"));
    }

    /** Each opening of the menu prepares it again (the toolbar's overflow, the window's panel). */
    @Test
    public void theRoleItemIsShownOnceHoweverOftenTheMenuIsPrepared() throws Exception {
        MainMenu menu = open();
        Toolbar toolbar = SignedIn.find(menu.getWindow().getDecorView(), Toolbar.class);

        // Preparing the panel twice must not add the role item twice; the menu holds one item in
        // total.
        menu.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, toolbar.getMenu());
        menu.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, toolbar.getMenu());

        assertEquals(1, toolbar.getMenu().size());
    }

    /** A crash restarts the app with the crash flag; the menu is then created again (a rotation). */
    @Test
    public void aCrashIsShownOnceAlsoWhenTheMenuIsCreatedAgain() throws Exception {
        // CRASH_EXTRA on the sign-in intent makes the menu show one critical error dialog.
        MainMenu menu = open(signIn(data()).putExtra(CrashHandler.CRASH_EXTRA, true));
        SignedIn.waitFor(() -> criticalErrors(menu) == 1);

        // recreate() destroys the activity and builds it again; the restored fragments must not
        // gain a second dialog.
        MainMenu again = controller.recreate().get();
        ShadowLooper.idleMainLooper();

        assertEquals(1, criticalErrors(again));
    }

    private static long criticalErrors(MainMenu menu) {
        return menu.getSupportFragmentManager().getFragments().stream().filter(f -> "errorCriticalDialog".equals(f.getTag())).count();
    }

    @Test
    public void periodsAreCachedForADayAndNotAskedAgain() throws Exception {
        MainMenu menu = open();
        File first = new File(menu.getFilesDir(), "periods_101.json");
        File second = new File(menu.getFilesDir(), "periods_102.json");
        // Both files ending in } means they have been written in full, so the count taken next
        // covers every load made so far.
        SignedIn.waitFor(() -> read(first).endsWith("}") && read(second).endsWith("}"));
        // a second sign-in of the menu before the files were written asks again
        long asked = periodRequests();
        assertTrue(read(first).contains("1 Четверть"));

        // With fresh files on disk, loadPeriods uses them and sends no new request.
        menu.loadPeriods();
        ShadowLooper.idleMainLooper();

        assertEquals(asked, periodRequests());
    }

    private long periodRequests() {
        return server.getRequests().stream().filter(r -> r.startsWith("GET /bars/periods")).count();
    }

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        MainMenu menu = open();

        // Each tap starts one screen, and started consumes that start, so the next check sees only
        // the next tile's start.
        tapTile(menu, R.string.marks);
        assertEquals(Marks.class.getName(), started(menu));
        tapTile(menu, R.string.diary);
        assertEquals(Diary.class.getName(), started(menu));
        tapTile(menu, R.string.food);
        assertEquals(Food.class.getName(), started(menu));
        tapTile(menu, R.string.meetings);
        assertEquals(Meetings.class.getName(), started(menu));
        tapTile(menu, R.string.ttc_info);
        assertEquals(TTC.class.getName(), started(menu));
    }

    @Test
    public void theTransportCardTileIsRefusedWithoutACard() throws Exception {
        MainMenu menu = open();
        // Child 102 has no transport card, so the tap starts nothing and a dialog explains why.
        pager(menu).setCurrentItem(1);
        ShadowLooper.idleMainLooper();

        tapTile(menu, R.string.ttc_info);

        assertNull(started(menu));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(menu.getString(R.string.dialog_no_ttc_card), message.getText().toString());
    }

    @Test
    public void theDrawerOpensItsScreens() throws Exception {
        MainMenu menu = open();

        chooseInDrawer(menu, R.id.nav_feedback);
        assertEquals(Feedback.class.getName(), started(menu));
        chooseInDrawer(menu, R.id.nav_meetings);
        assertEquals(Meetings.class.getName(), started(menu));
        chooseInDrawer(menu, R.id.nav_agreeement);
        assertEquals(Agreement.class.getName(), started(menu));
        chooseInDrawer(menu, R.id.nav_settings);
        assertEquals(Settings.class.getName(), started(menu));
        chooseInDrawer(menu, R.id.nav_reference);
        // Reference shows the introduction as a fragment inside the menu rather than as a new
        // activity.
        assertTrue(menu.getSupportFragmentManager().findFragmentByTag("introductionFragment") != null);

        // The parent follows child 101 on the map (its geo followers hold her bars user id).
        chooseInDrawer(menu, R.id.nav_map);
        // The map screen starts only later, so the test polls with peekNextStartedActivity, which
        // leaves the intent in place, and then takes it.
        SignedIn.waitFor(() -> Shadows.shadowOf(menu).peekNextStartedActivity() != null);
        Intent map = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(Geolocation.class.getName(), map.getComponent().getClassName());
        assertEquals(2, map.getIntExtra("type", -1));
    }

    @Test
    public void backAsksToExitAndExitReturnsToTheSignInKeepingOnlyTheIntroductionFlag() throws Exception {
        MainMenu menu = open();
        menu.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(menu.getSupportFragmentManager().findFragmentByTag("exitDialog") instanceof ExitDialog);
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // Drains the stops recorded so far, so that the check after exit sees only the stop exit
        // causes.
        while (app.getNextStoppedService() != null) {
            // the parent's role already stopped the geo service once
        }
        Context context = RuntimeEnvironment.getApplication();
        // esiaPhone is present after sign-in; exit must remove it while keeping enterApp.
        assertTrue(context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE).contains("esiaPhone"));

        chooseInDrawer(menu, R.id.nav_exit);

        // Exit stops GeoService, starts EsiaAuth with logout_type 0, finishes the menu, sets
        // enterApp and ends the session.
        assertEquals(GeoService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        Intent signIn = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(EsiaAuth.class.getName(), signIn.getComponent().getClassName());
        assertEquals(0, signIn.getIntExtra("logout_type", -1));
        assertTrue(menu.isFinishing());
        assertTrue(context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE).getBoolean("enterApp", false));
        assertFalse(context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE).contains("esiaPhone"));
        assertFalse(signedIn.serviceApi.hasSession());
    }

    /**
     * Google Play services, which hand Firebase Messaging its token, are missing under Robolectric,
     * so FirebaseMessaging.getToken() fails here. The token comes as Firebase delivers a new one,
     * to the app's messaging service, and goes with the family's sign-in to the school service.
     */
    @Test
    public void aPushTokenReachesTheServer() throws Exception {
        server = new StandInServer(data());
        server.start(8080);
        SignedIn signedIn = SignedIn.as(PARENT);
        // The token is handed to the service before the menu opens, so it is waiting when the
        // sign-in runs and is sent with it.
        Robolectric.buildService(FcmService.class).create().get().onNewToken("device-token-1");

        Robolectric.buildActivity(MainMenu.class, signedIn.mainMenu).setup();
        SignedIn.waitFor(() -> signedIn.serviceApi.isAuthorized());

        // Exactly one token record reaches the server, holding the token and a userId of 501.
        assertEquals(1, server.getPushTokens().size());
        assertEquals("device-token-1", server.getPushTokens().get(0).get("token"));
        assertEquals(501L, ((Number) server.getPushTokens().get(0).get("userId")).longValue());
    }

    @Test
    public void aBlockedAccountIsShownTheSchoolServiceError() throws Exception {
        // Adds blocked: true next to ratingAllowed in the account data, and the school service
        // then refuses the sign-in.
        MainMenu menu = open(data().replace("\"ratingAllowed\": true", "\"ratingAllowed\": true, \"blocked\": true"));

        TextView message = errorDialog(menu).getDialog().findViewById(android.R.id.message);
        // The message starts with the third entry of bars_auth_errors, and more text may follow
        // it.
        String blocked = menu.getResources().getStringArray(R.array.bars_auth_errors)[2];
        assertTrue(message.getText().toString().startsWith(blocked));
        // The dialog appears instead of authorization, so the session is never authorized.
        assertFalse(signedIn.serviceApi.isAuthorized());
    }

    /** A view faded out and, once that fade is over, faded in again starts its fade from transparent. */
    @Test
    public void aViewFadedOutAndLaterInFadesInFromTransparent() {
        View view = new View(RuntimeEnvironment.getApplication());
        // One second of looper time lets the fade-out finish and set GONE.
        AppHelper.animateVisibility(view, View.GONE);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, view.getVisibility());

        AppHelper.animateVisibility(view, View.VISIBLE);
        // Checked before the looper runs: the fade-in starts at alpha 0 even though the view was
        // last left faded out.
        assertEquals(0, view.getAlpha(), 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After another second, the view is VISIBLE and fully opaque.
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(1, view.getAlpha(), 0);
    }
}
