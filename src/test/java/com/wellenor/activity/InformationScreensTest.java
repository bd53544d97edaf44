/*
 * Drives the screens reached from the main menu (meetings, the food web page, the agreement and
 * help) under Robolectric, against StandInServer loaded with stubs/server/data.json. Most tests go
 * through openMenu, which starts the server on port 8080, signs in parent 1000501, builds MainMenu
 * and waits for authorization. openFromTile then taps a tile, checks the intent the menu sent and
 * builds the target activity from that same intent. The fields server, menuController and menu are
 * set by openMenu and read by the helpers, so openMenu must run before tile, chooseChild or
 * meetingsMarkShown. stopServer resets the server and Firebase after every test so each one starts
 * fresh.
 */
package com.wellenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.wellenor.R;
import com.wellenor.fragment.MeetingsFragment;

import base.SignedIn;
import stubserver.StandInServer;

import java.io.InputStream;
import java.net.URL;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/**
 * The meetings, the school food page, the agreement and help, as the main menu starts them, against
 * the stand-in server with the start command's data (the parent of children 101 and 102).
 */
@RunWith(RobolectricTestRunner.class)
public class InformationScreensTest {

    /**
     * Created by openMenu; it stays null in the help test, which never opens the menu, and that is
     * why stopServer checks it.
     */
    private StandInServer server;
    /**
     * Kept so a test can pause the menu before a screen opens and resume it afterwards, much as a
     * real switch between screens would.
     */
    private ActivityController<MainMenu> menuController;
    private MainMenu menu;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        // Clears the Firebase instances the menu created, so the next test's app initializes
        // Firebase again instead of finding a leftover instance.
        FirebaseApp.clearInstancesForTest();
    }

    private static String data() throws Exception {
        // The path is relative to the working directory, so the tests must run from a directory
        // that contains stubs/server. Callers edit this JSON as plain text before handing it to
        // the server.
        return new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
    }

    private void openMenu() throws Exception {
        openMenu(data());
    }

    private void openMenu(String data) throws Exception {
        // The server answers from exactly this JSON; tests that need other data pass an edited
        // copy.
        server = new StandInServer(data);
        server.start(8080);
        SignedIn signedIn = SignedIn.as(1000501);
        // setup() runs create, start and resume, so the menu starts its loads at once; the wait
        // below returns only after the sign-in has been authorized by the server.
        menuController = Robolectric.buildActivity(MainMenu.class, signedIn.mainMenu).setup();
        menu = menuController.get();
        SignedIn.waitFor(() -> signedIn.serviceApi.isAuthorized());
    }

    /** The text view in the screen whose text is exactly this. */
    private static TextView withText(android.app.Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // With FIND_VIEWS_WITH_TEXT, the search matches any text that contains this string,
        // ignoring case.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The exact comparison drops longer texts that only contain this one. Every view found is
        // assumed to be a TextView.
        found.removeIf(view -> !((TextView) view).getText().toString().equals(text));
        // null means there is no exact match; tests use this to assert that a message has gone.
        return found.isEmpty() ? null : (TextView) found.get(0);
    }

    /** The tile with this title (the click container around it). */
    private View tile(int title) {
        // The click container sits two parents above the title text. If no view shows the title,
        // withText returns null and this line throws, so a missing tile fails the test here.
        return (View) withText(menu, menu.getString(title)).getParent().getParent();
    }

    private boolean meetingsMarkShown() {
        // The exclamation mark on the meetings tile is shown while the selected child has unread
        // meetings. Tests poll it to know the menu has finished loading them.
        return tile(R.string.meetings).findViewById(R.id.item_exclamation_mark).getVisibility() == View.VISIBLE;
    }

    private void chooseChild(int position) {
        // Switching the pager page selects that child. Idling the main looper runs the resulting
        // callbacks before the caller checks anything.
        SignedIn.find(menu.getWindow().getDecorView(), ViewPager2.class).setCurrentItem(position);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the tile and starts the screen with the intent the menu sent. */
    private <T extends android.app.Activity> T openFromTile(int title, Class<T> screen) {
        SignedIn.tap(tile(title));
        // getNextStartedActivity consumes the recorded intent, so each tap is paired with exactly
        // one read.
        Intent intent = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building the screen from the menu's own intent keeps whatever extras the menu put into
        // it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The first child's meetings, opened from the tile once the menu has loaded them. */
    private Meetings firstChildsMeetings() throws Exception {
        openMenu();
        // Waiting for the mark means the first child's meetings have loaded before the screen
        // opens.
        SignedIn.waitFor(this::meetingsMarkShown);
        // Pausing the menu mirrors it going into the background; the first test later resumes it
        // to see the mark update.
        menuController.pause();
        return openFromTile(R.string.meetings, Meetings.class);
    }

    private static RecyclerView shownMeetings(Meetings meetings) {
        RecyclerView list = SignedIn.find(meetings.getWindow().getDecorView(), RecyclerView.class);
        // The adapter is set or filled after setup, so this waits until at least one row is bound.
        SignedIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static String row(RecyclerView list, int position) {
        // getChildAt indexes the rows that are laid out. These match adapter positions only while
        // the list is unscrolled and every row fits, as with these two or three meetings.
        View row = list.getChildAt(position);
        // Topic, date and description are joined with " | " so that one regex or prefix can check
        // a whole row.
        return ((TextView) row.findViewById(R.id.topic_text_view)).getText() + " | "
                + ((TextView) row.findViewById(R.id.date_text_view)).getText() + " | "
                + ((TextView) row.findViewById(R.id.description_text_view)).getText();
    }

    private static int background(RecyclerView list, int position) {
        // A row shows its read state as a solid ColorDrawable background; any other drawable would
        // make this cast fail.
        return ((ColorDrawable) list.getChildAt(position).getBackground()).getColor();
    }

    @Test
    public void meetingsAreShownMarkedReadOnceSeenAndTheTileMarkFollowsEachChild() throws Exception {
        Meetings meetings = firstChildsMeetings();
        RecyclerView list = shownMeetings(meetings);
        // The dates in the data are relative to today, so only their dd.MM.yyyy shape is matched,
        // while the times and room are fixed.
        assertEquals(2, list.getChildCount());
        assertTrue(row(list, 0).matches("Встреча с классным руководителем \\| \\d\\d\\.\\d\\d\\.\\d{4} 17:00 \\| Кабинет 21"));
        assertTrue(row(list, 1).matches("Родительское собрание 5А: итоги четверти \\| \\d\\d\\.\\d\\d\\.\\d{4} 18:30 \\| Кабинет 21"));
        int unread = ContextCompat.getColor(meetings, R.color.colorBackgroundMain);
        // Checked before the looper advances: right after display, row 1 still has the unread
        // colour.
        assertEquals(unread, background(list, 1));

        // The rows shown become read shortly after.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        // After two seconds of main-looper time, both shown rows have switched to the read colour.
        int read = ContextCompat.getColor(meetings, R.color.colorMeetingItemRead);
        assertEquals(read, background(list, 0));
        assertEquals(read, background(list, 1));

        meetings.finish();
        // Resuming the menu makes it check the first child's meetings again. They are now all
        // read, so the tile mark is gone.
        menuController.resume();
        assertFalse(meetingsMarkShown());

        // The other child's meeting is still unread, and its screen shows it.
        chooseChild(1);
        // The mark comes back for child 102, whose meeting was never shown, so read flags are kept
        // per child.
        SignedIn.waitFor(this::meetingsMarkShown);
        menuController.pause();
        RecyclerView second = shownMeetings(openFromTile(R.string.meetings, Meetings.class));
        assertEquals(1, second.getChildCount());
        assertTrue(row(second, 0).startsWith("Собрание 2Б: подготовка к празднику | "));
    }

    @Test
    public void pullingToRefreshKeepsTheReadFlagsAndAFailedLoadShowsTheErrorViewWithRetry() throws Exception {
        Meetings meetings = firstChildsMeetings();
        RecyclerView list = shownMeetings(meetings);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        SwipeRefreshLayout refresh = SignedIn.find(meetings.getWindow().getDecorView(), SwipeRefreshLayout.class);
        // The test calls the fragment's own refresh listener instead of making a swipe gesture.
        SwipeRefreshLayout.OnRefreshListener pull = ((MeetingsFragment) meetings.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container)).createRefreshListener();

        // The school adds a meeting; a pull (the indicator shows, then the layout's listener runs)
        // brings it unread beside the two already seen.
        String added = data().replace("{\"title\": \"Встреча с классным руководителем\"",
                "{\"title\": \"Встреча с психологом\", \"date\": \"today+1 16:00\", \"place\": \"Актовый зал\"}, {\"title\": \"Встреча с классным руководителем\"");
        // The server's data is swapped in place, so the next request gets the first child's list
        // with the new meeting added before the homeroom meeting.
        server.load(added);
        refresh.setRefreshing(true);
        pull.onRefresh();
        // The wait ends once the reload has bound three rows; the idle lets the rows redraw their
        // backgrounds.
        SignedIn.waitFor(() -> list.getAdapter().getItemCount() == 3);
        ShadowLooper.idleMainLooper();
        // Row 1 holds the new, unread meeting while rows 0 and 2 keep the read colour, so read
        // flags survive a reload. The indicator set above is cleared when the load ends.
        assertTrue(row(list, 1).startsWith("Встреча с психологом | "));
        int read = ContextCompat.getColor(meetings, R.color.colorMeetingItemRead);
        assertEquals(ContextCompat.getColor(meetings, R.color.colorBackgroundMain), background(list, 1));
        assertEquals(read, background(list, 0));
        assertEquals(read, background(list, 2));
        assertFalse(refresh.isRefreshing());

        // The school refuses the child's data: the error view with its message and retry.
        server.load(added.replace("\"children\": [101, 102]", "\"children\": [102]"));
        pull.onRefresh();
        SignedIn.waitFor(() -> list.getAdapter().getItemCount() == 0);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(withText(meetings, "Нет доступа к данным ученика") != null);

        // The full data is restored before retry is tapped, so the retried load succeeds: the
        // three meetings come back and the error text goes.
        server.load(added);
        SignedIn.tap(withText(meetings, meetings.getString(R.string.try_again)));
        SignedIn.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(null, withText(meetings, "Нет доступа к данным ученика"));
    }

    @Test
    public void withoutMeetingsTheSchoolsNoticeIsShownInPlaceOfTheSpinner() throws Exception {
        // The regex stops at the first closing bracket, so only the first meetings array is
        // emptied.
        openMenu(data().replaceFirst("\"meetings\": \\[[^\\]]*\\]", "\"meetings\": []"));
        menuController.pause();
        Meetings meetings = openFromTile(R.string.meetings, Meetings.class);
        View screen = meetings.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();

        SignedIn.waitFor(() -> withText(meetings, "Собраний не запланировано") != null);
        // Once the school's notice is shown, the spinner is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, SignedIn.find(screen, ProgressBar.class).getVisibility());
    }

    /** What the web view does once the page it loads has arrived: the page enters its history. */
    private static void pageLoaded(WebView web) {
        // ShadowWebView neither loads pages nor calls the clients, so this replays the order a
        // real WebView reports in: history entry, page started, progress 100, page finished.
        ShadowWebView page = Shadows.shadowOf(web);
        // The history entry comes first, so that going back works later in the food test.
        page.pushEntryToHistory(page.getLastLoadedUrl());
        page.getWebViewClient().onPageStarted(web, page.getLastLoadedUrl(), null);
        page.getWebChromeClient().onProgressChanged(web, 100);
        page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
        // The 100 ms idle lets the screen's posted UI updates run.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static String fetch(String url) throws Exception {
        // Fetches the URL the web view was given directly from the test server, to check the
        // content that page would show.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theFoodTileLoadsTheSelectedChildsFoodPageRetriesAFailedLoadAndBackGoesBackAPageFirst() throws Exception {
        openMenu();
        // The second child is chosen before the tile is tapped, so the page and the name shown
        // belong to child 102.
        chooseChild(1);
        Food food = openFromTile(R.string.food, Food.class);
        WebView web = SignedIn.find(food.getWindow().getDecorView(), WebView.class);
        ShadowWebView page = Shadows.shadowOf(web);

        assertTrue(withText(food, "Мария") != null);
        pageLoaded(web);
        assertEquals(View.VISIBLE, web.getVisibility());
        String menu102 = fetch(page.getLastLoadedUrl());
        // The second child's dish is present and the other child's is absent, which shows the URL
        // is chosen per child.
        assertTrue(menu102, menu102.contains("Сырники со сметаной, чай"));
        assertFalse(menu102.contains("Каша овсяная"));

        // The host cannot be reached: the error view with retry, which loads the page again.
        page.getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", page.getLastLoadedUrl());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(withText(food, food.getString(R.string.error_web)) != null);
        assertEquals(View.GONE, web.getVisibility());
        // Retry loads the page again: the error text goes and the progress bar is visible while
        // the page is pending.
        SignedIn.tap(withText(food, food.getString(R.string.retry)));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(null, withText(food, food.getString(R.string.error_web)));
        assertEquals(View.VISIBLE, SignedIn.find(food.getWindow().getDecorView(), android.widget.ProgressBar.class).getVisibility());

        // A link followed on the page: back returns to the page before, then closes the screen.
        web.loadUrl(new URL(new URL(page.getLastLoadedUrl()), "/files/menu.txt").toString());
        pageLoaded(web);
        assertEquals(View.VISIBLE, web.getVisibility());
        // History now holds two entries, so the first back calls goBack once and the screen stays
        // open. The second back ends with the activity finishing.
        food.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(food.isFinishing());
        food.onBackPressed();
        assertTrue(food.isFinishing());
    }

    /** The web view reports one page finished twice (a redirect, an error): a next page that hangs still times out. */
    @Test
    public void aPageThatHangsAfterAPageReportedFinishedTwiceShowsTheTimeoutError() throws Exception {
        openMenu();
        Food food = openFromTile(R.string.food, Food.class);
        WebView web = SignedIn.find(food.getWindow().getDecorView(), WebView.class);
        ShadowWebView page = Shadows.shadowOf(web);
        pageLoaded(web);
        // A second finished report for the same page must not leave the next page's load timeout
        // switched off.
        page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());

        web.loadUrl(new URL(new URL(page.getLastLoadedUrl()), "/files/menu.txt").toString());
        page.getWebViewClient().onPageStarted(web, page.getLastLoadedUrl(), null);
        // The new page only reports that it started. After 31 s of looper time, the screen's
        // timeout must have passed and its error must be shown.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertTrue(withText(food, food.getString(R.string.error_timeout)) != null);
    }

    @Test
    public void theAgreementFromTheDrawerShowsItsTextAndATapOpensItsLink() throws Exception {
        openMenu();
        NavigationView drawer = menu.findViewById(R.id.nav_view);
        SignedIn.tap(null);
        // Runs the drawer item's handler directly. The 300 ms idle lets any start it posts happen
        // before the intent is read.
        drawer.getMenu().performIdentifierAction(R.id.nav_agreeement, 0);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Agreement agreement = Robolectric.buildActivity(Agreement.class, Shadows.shadowOf(menu).getNextStartedActivity()).setup().get();

        TextView text = agreement.findViewById(R.id.link);
        assertTrue(text.getText().toString().startsWith("Пользуясь приложением"));
        Spanned spanned = (Spanned) text.getText();
        // Takes the first link span; if the text is not a Spanned with at least one URLSpan, this
        // line fails.
        URLSpan link = spanned.getSpans(0, spanned.length(), URLSpan.class)[0];
        // A tap on a link reaches it through the text's movement method.
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        // URLSpan.onClick starts an ACTION_VIEW intent for its URL from the view's context, and
        // the shadow of the agreement activity records it.
        link.onClick(text);

        Intent opened = Shadows.shadowOf(agreement).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.gosuslugi.ru/", opened.getDataString());
    }

    @Test
    public void helpShowsTheOnboardingPagesAndItsCloseButtonSetsTheIntroductionFlag() {
        Context context = RuntimeEnvironment.getApplication();
        // Help is built from a bare intent, with no menu and no server started.
        Help help = Robolectric.buildActivity(Help.class, new Intent(context, Help.class)).setup().get();
        assertEquals(6, SignedIn.find(help.getWindow().getDecorView(), ViewPager2.class).getAdapter().getItemCount());
        assertTrue(withText(help, context.getResources().getStringArray(R.array.help_titles)[0]) != null);
        // The flag is false in a fresh test application. The close button sets AppInfo's enterApp
        // to true and finishes the screen.
        assertFalse(context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE).getBoolean("enterApp", false));

        SignedIn.tap(help.findViewById(R.id.exit));

        assertTrue(context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE).getBoolean("enterApp", false));
        assertTrue(help.isFinishing());
    }
}
