package com.wellenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.wellenor.R;
import com.wellenor.fragment.settings.SettingsFingerprintFragment;
import com.wellenor.fragment.settings.SettingsMainFragment;
import com.wellenor.fragment.settings.SettingsPhonesFragment;
import com.wellenor.fragment.ttc.TTCSettingsFragment;

import app.binding.SettingsItemBinding;
import app.core.BiometricSettings;
import base.SignedIn;
import stubserver.StandInServer;
import ui.holders.SettingsHolder;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Settings as the main menu's drawer opens it, against the stand-in server with the start data. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The parent of the data: child 101 is seen by her own phone and one more, child 102 by none. */
    private static final long PARENT = 1000501;

    /**
     * Shared with stopServer, which stops it after each test; a test may also stop and restart it.
     */
    private StandInServer server;
    /**
     * Kept so a test can recreate Settings.
     */
    private ActivityController<Settings> controller;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        // Clears the Firebase instances the app created, so the next test's application can
        // initialize them again.
        FirebaseApp.clearInstancesForTest();
    }

    private void startServer() throws Exception {
        server = new StandInServer(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
        // Called again by a test after stopping the server, to make it reachable once more.
        server.start(8080);
    }

    /** Signs in, chooses the child of this pager page and opens Settings from the drawer. */
    private Settings open(int childPage) throws Exception {
        startServer();
        SignedIn signedIn = SignedIn.as(PARENT);
        MainMenu menu = Robolectric.buildActivity(MainMenu.class, signedIn.mainMenu).setup().get();
        // The child page is only chosen after authorization has finished.
        SignedIn.waitFor(() -> signedIn.serviceApi.isAuthorized());
        // Page 0 is child 101 and page 1 is child 102, matching the data described above.
        SignedIn.find(menu.getWindow().getDecorView(), androidx.viewpager2.widget.ViewPager2.class).setCurrentItem(childPage);
        SignedIn.tap(null);
        ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        // Lets the drawer's action post the start of Settings before the started intent is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        controller = Robolectric.buildActivity(Settings.class, Shadows.shadowOf(menu).getNextStartedActivity()).setup();
        return controller.get();
    }

    private static Fragment shown(Settings settings) {
        // Commits pending fragment transactions first. It returns the first visible fragment, or
        // null when none is visible.
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : settings.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    private static String title(Settings settings) {
        return settings.getSupportActionBar().getTitle().toString();
    }

    /** Taps the settings row at this position. */
    private static void tapRow(Settings settings, int row) {
        // Rows are taken by child position, so this relies on every row being laid out on screen.
        RecyclerView rows = SignedIn.find(shown(settings).getView(), RecyclerView.class);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        SignedIn.tap(rows.getChildAt(row));
    }

    /** The texts of the rows of the phone list. */
    private static List<String> phones(Fragment fragment) {
        RecyclerView list = SignedIn.find(fragment.getView(), RecyclerView.class);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first TextView of each phone row holds its number.
            texts.add(SignedIn.find(list.getChildAt(i), TextView.class).getText().toString());
        }
        return texts;
    }

    /** Whether a view with this text is shown (the error view comes after its animation). */
    private static boolean shownText(View view, String text) {
        // Advancing the clock lets the error view's animation finish before visibility is checked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().anyMatch(View::isShown);
    }

    private long phoneRequests() {
        // Counts every phones request, whatever child it is for.
        return server.getRequests().stream().filter(r -> r.contains("geo/phones")).count();
    }

    @Test
    public void eachRowOpensItsScreenUnderItsTitleAndBackReturnsToTheRows() throws Exception {
        Settings settings = open(0);
        assertEquals(settings.getString(R.string.title_settings), title(settings));
        Class<?>[] screens = {SettingsPhonesFragment.class, TTCSettingsFragment.class, SettingsFingerprintFragment.class};
        int[] titles = {R.string.label_phone_numbers, R.string.label_ttc_settings, R.string.label_finger_settings};

        // Rows 0 to 2 open the screens and titles at the same index. Back must return to the main
        // list each time before the next row is tapped.
        for (int row = 0; row < 3; row++) {
            tapRow(settings, row);
            assertEquals(screens[row], shown(settings).getClass());
            assertEquals(settings.getString(titles[row]), title(settings));

            settings.onBackPressed();
            assertTrue(shown(settings) instanceof SettingsMainFragment);
            assertEquals(settings.getString(R.string.title_settings), title(settings));
        }
    }

    @Test
    public void aRotationKeepsTheOpenScreenItsTitleAndTheWayBack() throws Exception {
        tapRow(open(0), 0);

        // Recreating acts as a rotation: the same fragment and title must come back.
        Settings settings = controller.recreate().get();

        assertEquals(SettingsPhonesFragment.class, shown(settings).getClass());
        assertEquals(settings.getString(R.string.label_phone_numbers), title(settings));
        settings.onBackPressed();
        assertTrue(shown(settings) instanceof SettingsMainFragment);
        // Back leaves one back stack entry, so later rows still open on top of the main list.
        assertEquals(1, settings.getSupportFragmentManager().getBackStackEntryCount());
        tapRow(settings, 1);
        assertEquals(TTCSettingsFragment.class, shown(settings).getClass());
    }

    @Test
    public void theChildsPhoneNumbersAreListedAndPullingAsksAgain() throws Exception {
        Settings settings = open(0);
        tapRow(settings, 0);
        Fragment fragment = shown(settings);
        SignedIn.waitFor(() -> phones(fragment).size() == 2);
        assertEquals(List.of("+7(912)3456789", "+7(922)1112233"), phones(fragment));
        assertTrue(server.getRequests().contains("GET /main/education/geo/phones?child_id=101"));

        SwipeRefreshLayout refresh = SignedIn.find(fragment.getView(), SwipeRefreshLayout.class);
        // setRefreshing does not call the listener, so the pull is completed by calling the
        // private listener through reflection.
        refresh.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // The pull has to make a second phones request, and the spinner must stop once it is
        // answered.
        SignedIn.waitFor(() -> phoneRequests() == 2);
        SignedIn.waitFor(() -> !refresh.isRefreshing());
    }

    @Test
    public void anUnreachableServerShowsTheErrorViewAndTryingAgainListsTheNumbers() throws Exception {
        Settings settings = open(0);
        // With the server stopped before the phones screen opens, its first request fails.
        server.stop();
        tapRow(settings, 0);
        Fragment fragment = shown(settings);
        SignedIn.waitFor(() -> shownText(fragment.getView(), settings.getString(R.string.error_server_connection)));

        startServer();
        SignedIn.tap(fragment.getView().findViewById(R.id.errorButton));
        SignedIn.waitFor(() -> phones(fragment).size() == 2);
        // Once the numbers are listed, the error view and its button are gone.
        assertEquals(null, fragment.getView().findViewById(R.id.errorButton));
    }

    @Test
    public void aChildNobodySeesShowsTheEmptyListMessage() throws Exception {
        // Page 1 is child 102, whom no phone sees.
        Settings settings = open(1);
        tapRow(settings, 0);
        Fragment fragment = shown(settings);

        String empty = settings.getString(R.string.error_empty_phones_list);
        SignedIn.waitFor(() -> shownText(fragment.getView(), empty));
        assertEquals(0, phones(fragment).size());
    }

    /** The PIN screen as the next start of the app shows it: whether it offers the fingerprint. */
    private static boolean pinScreenOffersTheFingerprint() {
        // A new PIN screen reads the stored setting. The fingerprint key is found by its tag, and
        // its parent holds the image whose visibility is the answer.
        EsiaAuth auth = Robolectric.buildActivity(EsiaAuth.class).setup().get();
        SignedIn.waitFor(() -> auth.getWindow().getDecorView().findViewWithTag("fingerprint") != null);
        View key = (View) auth.getWindow().getDecorView().findViewWithTag("fingerprint").getParent();
        return key.findViewById(R.id.fingerprint_image).isShown();
    }

    @Test
    public void theFingerprintSwitchDecidesWhetherThePinScreenOffersIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((ShadowBiometricManager) Shadow.extract(context.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        Settings settings = open(0);
        tapRow(settings, 2);
        SettingsFingerprintFragment fragment = (SettingsFingerprintFragment) shown(settings);
        SwitchPreferenceCompat fingerprint = fragment.findPreference("finger_entering_enable");
        // The PIN screen turned the fingerprint on when the PIN was chosen.
        assertTrue(fingerprint.isChecked());
        assertTrue(pinScreenOffersTheFingerprint());

        // Tapping the first row flips the switch, and each new PIN screen must follow it, both off
        // and on again.
        SignedIn.tap(fragment.getListView().getChildAt(0));
        assertFalse(fingerprint.isChecked());
        assertFalse(pinScreenOffersTheFingerprint());

        SignedIn.tap(fragment.getListView().getChildAt(0));
        assertTrue(pinScreenOffersTheFingerprint());
    }

    @Test
    public void turningTheFingerprintOnStoresItBeforeTheSettingsWereRead() {
        Context context = RuntimeEnvironment.getApplication();

        // The returned preferences and the "biometric_settings" preferences read fresh from the
        // context must both hold the setting.
        assertTrue(new BiometricSettings(context).enableFingerprintLogin().getBoolean("finger_entering_enable", false));
        assertTrue(context.getSharedPreferences("biometric_settings", Context.MODE_PRIVATE).getBoolean("finger_entering_enable", false));
    }

    /** A settings row bound without a title and then, reused by the list, with one is shown again. */
    @Test
    public void aReusedRowWithATitleIsShownAgain() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        SettingsItemBinding row = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.list_item_settings, null, false);
        SettingsHolder holder = new SettingsHolder(row, null);

        // Binding without a title first, then with one, copies a reused row; the second binding
        // must make it visible again.
        holder.bind(null, null);
        holder.bind("Номера телефонов", null);
        assertEquals(View.VISIBLE, row.getRoot().getVisibility());
    }
}
