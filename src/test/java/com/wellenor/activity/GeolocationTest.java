package com.wellenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.wellenor.R;
import com.wellenor.fragment.dialog.EsiaRedirectDialog;
import com.wellenor.fragment.geolocation.GeolocationAgreementFragment;
import com.wellenor.fragment.geolocation.GeolocationEnterPassFragment;
import com.wellenor.fragment.geolocation.GeolocationMapFragment;
import com.wellenor.service.GeoService;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.mapview.MapView;

import app.utils.DateUtils;
import base.SignedIn;
import stubserver.StandInServer;
import viewmodel.GeolocationAgreementViewModel;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The child's position on the map (parents) and the pupil's phone sharing it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GeolocationTest {

    /** The parent of children 101 (whom she follows on the map) and 102. */
    private static final long PARENT = 1000501;
    /** The mother of the pupil (child 103), who follows nobody yet. */
    private static final long MOTHER = 1000503;
    /**
     * The pupil's account, child 103 in the stub data; used only by the test where the pupil's
     * phone sends its position.
     */
    private static final long PUPIL = 1000777;

    /**
     * Created by signIn on first use, or by a test that needs altered data; signIn never replaces
     * a server that already exists, and stopServer stops whichever one was started.
     */
    private StandInServer server;
    private SignedIn signedIn;
    /**
     * Replaced on every signIn, so after a second sign-in the helpers act on the newest main menu.
     */
    private MainMenu menu;
    /**
     * Set by startMap so a test can recreate or tear down the last opened map screen.
     */
    private ActivityController<Geolocation> controller;

    @After
    public void stopServer() {
        // Each test starts its server on port 8080, so it is stopped after every test.
        server.stop();
        FirebaseApp.clearInstancesForTest();
    }

    private static String data() throws Exception {
        // The stub server data; tests that change it use plain string replacement on this text, so
        // a replaced fragment must match the file exactly.
        return new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
    }

    private void signIn(long esiaId) throws Exception {
        if (server == null) {
            server = new StandInServer(data());
            server.start(8080);
        }
        // Both the main menu intent and the service API used below come from this SignedIn.
        signedIn = SignedIn.as(esiaId);
        menu = Robolectric.buildActivity(MainMenu.class, signedIn.mainMenu).setup().get();
        // Waits until the API reports authorisation, so later taps don't race the sign-in.
        SignedIn.waitFor(() -> signedIn.serviceApi.isAuthorized());
    }

    private void chooseMap() {
        NavigationView drawer = menu.findViewById(R.id.nav_view);
        SignedIn.tap(null);
        drawer.getMenu().performIdentifierAction(R.id.nav_map, 0);
        // Runs main-looper tasks due within the next 300 ms so the drawer's action can take
        // effect.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /** Chooses the map in the drawer and starts the screen the main menu asks for. */
    private ActivityController<Geolocation> startMap() {
        chooseMap();
        // The main menu starts the map screen on its own, so the test waits for that intent and
        // then builds Geolocation from it, which keeps the intent's extras.
        SignedIn.waitFor(() -> Shadows.shadowOf(menu).peekNextStartedActivity() != null);
        controller = Robolectric.buildActivity(Geolocation.class, Shadows.shadowOf(menu).getNextStartedActivity()).setup();
        return controller;
    }

    private Geolocation openMap() {
        return startMap().get();
    }

    /** Taps the step's button and leaves the screen (back) before the request answers; then it answers. */
    private static void tapAndLeave(ActivityController<Geolocation> screen, BooleanSupplier answered) {
        // The request is sent when the button is tapped; the screen is then backed out of and
        // destroyed before waitFor lets the answer arrive, so the condition shows what the answer
        // did with no screen alive.
        SignedIn.tap(button(screen.get()));
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        SignedIn.waitFor(answered);
    }

    private static Fragment step(Geolocation geolocation) {
        // The current step is whichever fragment holds the container: agreement, password or map.
        return geolocation.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static <T extends View> T find(Geolocation geolocation, Class<T> type) {
        return SignedIn.find(geolocation.getWindow().getDecorView(), type);
    }

    /** The button at the bottom of each step. */
    private static View button(Geolocation geolocation) {
        // Every step puts its button as the first child of this container.
        return ((ViewGroup) geolocation.findViewById(R.id.bottom_button)).getChildAt(0);
    }

    /** Ticks the agreement and goes on to the password step. */
    private static void agree(Geolocation geolocation) {
        SignedIn.tap(find(geolocation, CheckBox.class));
        SignedIn.tap(button(geolocation));
        // Ticking the box is what lets the tap go past the agreement; without it the tap only
        // shows the confirm_info toast.
        SignedIn.waitFor(() -> step(geolocation) instanceof GeolocationEnterPassFragment);
    }

    private long requests(String path) {
        // Counts recorded GET requests by prefix, so query strings don't matter; for example
        // requests("geo/off") counts every line starting "GET /main/education/geo/off".
        return server.getRequests().stream().filter(r -> r.startsWith("GET /main/education/" + path)).count();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text_view)).getText().toString();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static boolean enterGeo() {
        // Defaults to false, so a fresh install counts as not yet entered.
        return prefs("AppInfo").getBoolean("enterGeo", false);
    }

    private static PlacemarkMapObject placemark(Geolocation geolocation) {
        // Reads the first placemark inside the map's first object collection; returns null while
        // that collection is empty, which is what the tests wait on.
        MapObjectCollection collection = (MapObjectCollection) find(geolocation, MapView.class).getMap().getMapObjects().getChildren().get(0);
        return collection.getChildren().isEmpty() ? null : (PlacemarkMapObject) collection.getChildren().get(0);
    }

    @Test
    public void theMotherActivatesTheMapWithThePasswordSentToHerPhoneAndSeesHerSon() throws Exception {
        signIn(MOTHER);
        Geolocation geolocation = openMap();
        assertTrue(step(geolocation) instanceof GeolocationAgreementFragment);

        // Tapping before the box is ticked must not go on; it only shows the toast checked next.
        SignedIn.tap(button(geolocation));
        assertEquals(geolocation.getString(R.string.confirm_info), toast());
        agree(geolocation);
        // The server records every password it sends; this first entry holds the phone and the
        // password that unlocks the step.
        Map<String, Object> sent = server.getGeoPasswordsSent().get(0);
        assertEquals("+7(922)5553311", sent.get("phone"));

        find(geolocation, EditText.class).setText(String.valueOf(sent.get("password")));
        SignedIn.tap(button(geolocation));
        SignedIn.waitFor(() -> step(geolocation) instanceof GeolocationMapFragment);
        // A correct password sets the flag, and that flag is what later openings use to skip the
        // agreement.
        assertTrue(enterGeo());

        SignedIn.waitFor(() -> placemark(geolocation) != null);
        assertEquals(57.146112, placemark(geolocation).getGeometry().getLatitude(), 1e-9);
        assertEquals(65.559430, placemark(geolocation).getGeometry().getLongitude(), 1e-9);
    }

    @Test
    public void aRotationKeepsThePasswordStepAndItsTitle() throws Exception {
        signIn(MOTHER);
        agree(openMap());

        // recreate rebuilds the activity as a rotation would; the password step and its title must
        // survive it.
        Geolocation geolocation = controller.recreate().get();

        assertTrue(step(geolocation) instanceof GeolocationEnterPassFragment);
        assertEquals(geolocation.getString(R.string.label_map_activation), geolocation.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void anEmptyOrWrongPasswordIsRefused() throws Exception {
        signIn(MOTHER);
        Geolocation geolocation = openMap();
        agree(geolocation);

        SignedIn.tap(button(geolocation));
        assertEquals(geolocation.getString(R.string.error_empty_field), toast());
        // The empty field is refused on the phone itself, so no compare request reaches the
        // server.
        assertEquals(0, requests("geo/compare"));

        find(geolocation, EditText.class).setText("0000");
        SignedIn.tap(button(geolocation));
        // The latest toast is still the empty-field one until the server's refusal arrives, so the
        // test waits for the text to change before checking it.
        SignedIn.waitFor(() -> !geolocation.getString(R.string.error_empty_field).equals(toast()));
        assertEquals("Неверный пароль", toast());
        assertTrue(step(geolocation) instanceof GeolocationEnterPassFragment);
        assertFalse(enterGeo());
    }

    /** The password, leaving the map and the agreement, each left before its answer: the answers still count. */
    @Test
    public void eachStepLeftBeforeItsAnswerKeepsWhatTheServerDid() throws Exception {
        signIn(MOTHER);
        ActivityController<Geolocation> password = startMap();
        agree(password.get());
        find(password.get(), EditText.class).setText(String.valueOf(server.getGeoPasswordsSent().get(0).get("password")));
        // Entering the password and leaving before the answer must still set enterGeo.
        tapAndLeave(password, GeolocationTest::enterGeo);

        ActivityController<Geolocation> map = startMap();
        SignedIn.waitFor(() -> placemark(map.get()) != null);
        // With enterGeo set, the next opening goes straight to the map, where the button
        // deactivates; the flag must clear and exactly one geo/off request must be sent.
        tapAndLeave(map, () -> !enterGeo());
        assertEquals(1, requests("geo/off"));

        ActivityController<Geolocation> agreement = startMap();
        SignedIn.tap(find(agreement.get(), CheckBox.class));
        // The view model is taken before leaving, because the step fragment is gone once the
        // screen is destroyed.
        GeolocationAgreementViewModel agreed = new ViewModelProvider(step(agreement.get())).get(GeolocationAgreementViewModel.class);
        tapAndLeave(agreement, () -> Boolean.FALSE.equals(agreed.loading.getValue()));
        // Two passwords in all: one from the first agreement and one sent by this agreement after
        // its screen was gone.
        assertEquals(2, server.getGeoPasswordsSent().size());
    }

    @Test
    public void theMapKeepsThePositionAQuarterOfAnHourRefreshesItOnAskingAndDeactivates() throws Exception {
        // She entered the map with the password before.
        prefs("AppInfo").edit().putBoolean("enterGeo", true).commit();
        // The parent follows child 101, so the map opens on that child's stored position.
        signIn(PARENT);
        Geolocation first = openMap();
        SignedIn.waitFor(() -> placemark(first) != null);
        TextView lastUpdate = (TextView) ((ViewGroup) first.findViewById(R.id.map_header)).getChildAt(0);
        // The header shows today's date and the time taken from the stub coordinates.
        assertEquals(first.getString(R.string.map_last_update, DateUtils.formatDotDate(DateUtils.currentTime()) + " 08:10"),
                lastUpdate.getText().toString());
        // The first opening saves the received position into mapinfo.json; the second opening
        // relies on that file.
        SignedIn.waitFor(() -> new File(first.getFilesDir(), "mapinfo.json").length() > 0);

        Geolocation again = openMap();
        SignedIn.waitFor(() -> placemark(again) != null);
        // Still one request: the second opening, within the quarter of an hour, reuses the kept
        // position instead of asking again.
        assertEquals(1, requests("geo/coordinates"));
        // The first child of the header's second child is the refresh control; tapping it asks the
        // server again.
        SignedIn.tap(((ViewGroup) ((ViewGroup) again.findViewById(R.id.map_header)).getChildAt(1)).getChildAt(0));
        SignedIn.waitFor(() -> requests("geo/coordinates") == 2);

        SignedIn.tap(button(again));
        // Deactivating closes the map screen, clears the flag and sends one geo/off.
        SignedIn.waitFor(again::isFinishing);
        assertFalse(enterGeo());
        assertEquals(1, requests("geo/off"));
    }

    /** Both children followed: the second child's map, within the quarter of an hour, asks for its own position. */
    @Test
    public void theSecondChildsMapShowsItsOwnPositionNotTheFirstChildsKeptOne() throws Exception {
        // Gives the second child its own coordinates and a follower, so the parent also follows
        // that child.
        server = new StandInServer(data().replace("\"geo\": {\"password\": \"1357\", \"followers\": []}",
                "\"coordinates\": {\"lat\": \"57.161\", \"lon\": \"65.525\", \"date\": \"today 09:20\"}, \"geo\": {\"password\": \"1357\", \"followers\": [8001]}"));
        server.start(8080);
        prefs("AppInfo").edit().putBoolean("enterGeo", true).commit();
        signIn(PARENT);
        Geolocation first = openMap();
        SignedIn.waitFor(() -> new File(first.getFilesDir(), "mapinfo.json").length() > 0);

        // Selecting the second page makes the next map opening about the second child.
        SignedIn.find(menu.getWindow().getDecorView(), ViewPager2.class).setCurrentItem(1);
        Geolocation second = openMap();
        SignedIn.waitFor(() -> placemark(second) != null);
        // Two requests, though mapinfo.json already exists: the kept position belongs to the first
        // child and is not reused.
        assertEquals(2, requests("geo/coordinates"));
        assertEquals(57.161, placemark(second).getGeometry().getLatitude(), 1e-9);
        TextView lastUpdate = (TextView) ((ViewGroup) second.findViewById(R.id.map_header)).getChildAt(0);
        assertTrue(lastUpdate.getText().toString().endsWith(" 09:20"));
    }

    @Test
    public void withoutAGovernmentTokenTheMapOffersTheRedirect() throws Exception {
        signIn(PARENT);
        // With no refresh token, choosing the map must offer the redirect dialog and never ask for
        // follows.
        signedIn.serviceApi.getEsiaInfo().setEsiaRefreshToken(null);

        chooseMap();

        assertTrue(menu.getSupportFragmentManager().findFragmentByTag("esiaRedirectDialog") instanceof EsiaRedirectDialog);
        assertEquals(0, requests("geo/follows"));
    }

    @Test
    public void aParentUsingTheMapRegistersTheFamilyWhenTheRoleIsSet() throws Exception {
        prefs("AppInfo").edit().putBoolean("enterGeo", true).commit();
        signIn(PARENT);

        // No map is opened here: signing in as a parent with enterGeo set is enough to register
        // the family, with the phone number and both children.
        SignedIn.waitFor(() -> !server.getGeoUsers().isEmpty());
        Map<String, Object> family = server.getGeoUsers().get(0);
        assertEquals("+7(912)3456789", family.get("phoneNumber"));
        assertEquals(Arrays.asList(101L, 102L), family.get("childs"));
    }

    /** The mother follows her son on the map, as after the agreement and the password. */
    @Test
    public void thePupilsPhoneSendsItsPositionAndTheMotherSeesIt() throws Exception {
        // Makes the mother a follower of the pupil, so her map can show him without the agreement
        // and password steps.
        server = new StandInServer(data().replace("\"password\": \"4242\", \"followers\": []", "\"password\": \"4242\", \"followers\": [8003]"));
        server.start(8080);
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // Without this permission the pupil's sign-in would have no reason to start location
        // tracking, which the wait below depends on.
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn(PUPIL);
        SignedIn.waitFor(() -> app.peekNextStartedService() != null);
        // Robolectric records the started service but does not run it, so the test builds and
        // creates it from the recorded intent.
        Robolectric.buildService(GeoService.class, app.getNextStartedService()).create();

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(57.1601);
        location.setLongitude(65.5302);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(locationManager).simulateLocation(location);
        // The server keeps the latitude as sent; comparing its text form tells when the simulated
        // fix has been uploaded for child 103.
        SignedIn.waitFor(() -> "57.1601".equals(String.valueOf(server.getCoordinates(103).get("lat"))));

        // The mother's phone, where nobody has signed in yet.
        prefs("EsiaPrefs").edit().clear().commit();
        // signIn reuses the running server, so the mother sees the position the pupil's phone just
        // uploaded.
        signIn(MOTHER);
        Geolocation geolocation = openMap();
        SignedIn.waitFor(() -> placemark(geolocation) != null);
        assertEquals(57.1601, placemark(geolocation).getGeometry().getLatitude(), 1e-9);
        assertEquals(65.5302, placemark(geolocation).getGeometry().getLongitude(), 1e-9);
    }
}
