package com.wellenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.wellenor.R;
import com.wellenor.fragment.geolocation.GeolocationAgreementFragment;
import com.wellenor.fragment.geolocation.GeolocationEnterPassFragment;
import com.wellenor.fragment.geolocation.GeolocationMapFragment;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.mapview.MapView;

import base.SignedIn;
import stubserver.StandInServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The child's position on the map (parents) and the pupil's phone sharing it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GeolocationTest {

    /** The parent of children 101 (whom she follows on the map) and 102. */
    private static final long PARENT = 1000501;
    /** The mother of the pupil (child 103), who follows nobody yet. */
    private static final long MOTHER = 1000503;
    private static final long PUPIL = 1000777;

    private StandInServer server;
    private SignedIn signedIn;
    private MainMenu menu;

    @After
    public void stopServer() {
        server.stop();
        FirebaseApp.clearInstancesForTest();
    }

    private void signIn(long esiaId) throws Exception {
        if (server == null) {
            server = new StandInServer(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
            server.start(8080);
        }
        signedIn = SignedIn.as(esiaId);
        menu = Robolectric.buildActivity(MainMenu.class, signedIn.mainMenu).setup().get();
        SignedIn.waitFor(() -> signedIn.serviceApi.isAuthorized());
    }

    /** Chooses the map in the drawer and starts the screen the main menu asks for. */
    private Geolocation openMap() {
        NavigationView drawer = menu.findViewById(R.id.nav_view);
        SignedIn.tap(null);
        drawer.getMenu().performIdentifierAction(R.id.nav_map, 0);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        SignedIn.waitFor(() -> Shadows.shadowOf(menu).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(Geolocation.class, Shadows.shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    private static Fragment step(Geolocation geolocation) {
        return geolocation.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static <T extends View> T find(Geolocation geolocation, Class<T> type) {
        return SignedIn.find(geolocation.getWindow().getDecorView(), type);
    }

    /** The button at the bottom of each step. */
    private static View button(Geolocation geolocation) {
        return ((ViewGroup) geolocation.findViewById(R.id.bottom_button)).getChildAt(0);
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text_view)).getText().toString();
    }

    private static boolean enterGeo() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AppInfo", Context.MODE_PRIVATE).getBoolean("enterGeo", false);
    }

    private static PlacemarkMapObject placemark(Geolocation geolocation) {
        MapObjectCollection collection = (MapObjectCollection) find(geolocation, MapView.class).getMap().getMapObjects().getChildren().get(0);
        return collection.getChildren().isEmpty() ? null : (PlacemarkMapObject) collection.getChildren().get(0);
    }

    @Test
    public void theMotherActivatesTheMapWithThePasswordSentToHerPhoneAndSeesHerSon() throws Exception {
        signIn(MOTHER);
        Geolocation geolocation = openMap();
        assertTrue(step(geolocation) instanceof GeolocationAgreementFragment);

        SignedIn.tap(button(geolocation));
        assertEquals(geolocation.getString(R.string.confirm_info), toast());
        SignedIn.tap(find(geolocation, CheckBox.class));
        SignedIn.tap(button(geolocation));
        SignedIn.waitFor(() -> step(geolocation) instanceof GeolocationEnterPassFragment);
        Map<String, Object> sent = server.getGeoPasswordsSent().get(0);
        assertEquals("+7(922)5553311", sent.get("phone"));

        find(geolocation, EditText.class).setText(String.valueOf(sent.get("password")));
        SignedIn.tap(button(geolocation));
        SignedIn.waitFor(() -> step(geolocation) instanceof GeolocationMapFragment);
        assertTrue(enterGeo());

        SignedIn.waitFor(() -> placemark(geolocation) != null);
        assertEquals(57.146112, placemark(geolocation).getGeometry().getLatitude(), 1e-9);
        assertEquals(65.559430, placemark(geolocation).getGeometry().getLongitude(), 1e-9);
    }
}
