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
public class MeetingsTest {

    private StandInServer server;
    private ActivityController<MainMenu> menuController;
    private MainMenu menu;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        FirebaseApp.clearInstancesForTest();
    }

    private static String data() throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
    }

    private void openMenu() throws Exception {
        server = new StandInServer(data());
        server.start(8080);
        SignedIn signedIn = SignedIn.as(1000501);
        menuController = Robolectric.buildActivity(MainMenu.class, signedIn.mainMenu).setup();
        menu = menuController.get();
        SignedIn.waitFor(() -> signedIn.serviceApi.isAuthorized());
    }

    /** The tile with this title (the click container around it). */
    private View tile(int title) {
        ArrayList<View> found = new ArrayList<>();
        menu.getWindow().getDecorView().findViewsWithText(found, menu.getString(title), View.FIND_VIEWS_WITH_TEXT);
        return (View) found.get(0).getParent().getParent();
    }

    private boolean meetingsMarkShown() {
        return tile(R.string.meetings).findViewById(R.id.item_exclamation_mark).getVisibility() == View.VISIBLE;
    }

    private void chooseChild(int position) {
        SignedIn.find(menu.getWindow().getDecorView(), ViewPager2.class).setCurrentItem(position);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the tile and starts the screen with the intent the menu sent. */
    private <T extends android.app.Activity> T openFromTile(int title, Class<T> screen) {
        SignedIn.tap(tile(title));
        Intent intent = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static RecyclerView shownMeetings(Meetings meetings) {
        RecyclerView list = SignedIn.find(meetings.getWindow().getDecorView(), RecyclerView.class);
        SignedIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static String row(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        return ((TextView) row.findViewById(R.id.topic_text_view)).getText() + " | "
                + ((TextView) row.findViewById(R.id.date_text_view)).getText() + " | "
                + ((TextView) row.findViewById(R.id.description_text_view)).getText();
    }

    private static int background(RecyclerView list, int position) {
        return ((ColorDrawable) list.getChildAt(position).getBackground()).getColor();
    }

    @Test
    public void meetingsAreShownMarkedReadOnceSeenAndTheTileMarkFollowsEachChild() throws Exception {
        openMenu();
        SignedIn.waitFor(this::meetingsMarkShown);

        menuController.pause();
        Meetings meetings = openFromTile(R.string.meetings, Meetings.class);
        RecyclerView list = shownMeetings(meetings);
        assertEquals(2, list.getChildCount());
        assertTrue(row(list, 0).matches("Встреча с классным руководителем \\| \\d\\d\\.\\d\\d\\.\\d{4} 17:00 \\| Кабинет 21"));
        assertTrue(row(list, 1).matches("Родительское собрание 5А: итоги четверти \\| \\d\\d\\.\\d\\d\\.\\d{4} 18:30 \\| Кабинет 21"));
        int unread = ContextCompat.getColor(meetings, R.color.colorBackgroundMain);
        assertEquals(unread, background(list, 1));

        // The rows shown become read shortly after.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        int read = ContextCompat.getColor(meetings, R.color.colorMeetingItemRead);
        assertEquals(read, background(list, 0));
        assertEquals(read, background(list, 1));

        meetings.finish();
        menuController.resume();
        assertFalse(meetingsMarkShown());

        // The other child's meeting is still unread, and its screen shows it.
        chooseChild(1);
        SignedIn.waitFor(this::meetingsMarkShown);
        menuController.pause();
        RecyclerView second = shownMeetings(openFromTile(R.string.meetings, Meetings.class));
        assertEquals(1, second.getChildCount());
        assertTrue(row(second, 0).startsWith("Собрание 2Б: подготовка к празднику | "));
    }

    /** The text view in the screen whose text is exactly this. */
    private static TextView withText(android.app.Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !((TextView) view).getText().toString().equals(text));
        return found.isEmpty() ? null : (TextView) found.get(0);
    }

    @Test
    public void pullingToRefreshKeepsTheReadFlagsAndAFailedLoadShowsTheErrorViewWithRetry() throws Exception {
        openMenu();
        SignedIn.waitFor(this::meetingsMarkShown);
        menuController.pause();
        Meetings meetings = openFromTile(R.string.meetings, Meetings.class);
        RecyclerView list = shownMeetings(meetings);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        SwipeRefreshLayout refresh = SignedIn.find(meetings.getWindow().getDecorView(), SwipeRefreshLayout.class);
        SwipeRefreshLayout.OnRefreshListener pull = ((MeetingsFragment) meetings.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container)).createRefreshListener();

        // The school adds a meeting; a pull (the indicator shows, then the layout's listener runs)
        // brings it unread beside the two already seen.
        String added = data().replace("{\"title\": \"Встреча с классным руководителем\"",
                "{\"title\": \"Встреча с психологом\", \"date\": \"today+1 16:00\", \"place\": \"Актовый зал\"}, {\"title\": \"Встреча с классным руководителем\"");
        server.load(added);
        refresh.setRefreshing(true);
        pull.onRefresh();
        SignedIn.waitFor(() -> list.getAdapter().getItemCount() == 3);
        ShadowLooper.idleMainLooper();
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

        server.load(added);
        SignedIn.tap(withText(meetings, meetings.getString(R.string.try_again)));
        SignedIn.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(null, withText(meetings, "Нет доступа к данным ученика"));
    }
}
