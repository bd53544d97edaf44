/*
 * Drives the PIN step of the ESIA sign-in. Before each test it marks the app as already entered
 * and stores an ESIA session, and then it builds EsiaAuth. The PIN fragment is driven by writing
 * whole PINs into the pin LiveData of its PinCodeViewModel, not by tapping keys. Without a stored
 * PIN, the test calls onAuthResult to open the fragment in mode 1, where the PIN is entered twice.
 * With a stored PIN, EsiaAuth opens it directly in mode 2, where three wrong tries wipe the
 * session.
 */
package com.wellenor.fragment.esia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.wellenor.R;
import com.wellenor.activity.EsiaAuth;
import com.wellenor.activity.MainMenu;

import app.core.EsiaSessionStore;
import viewmodel.PinCodeViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class EsiaPinCodeFragmentTest {

    private Context context;
    private EsiaSessionStore session;

    @Before
    public void signedIn() {
        context = RuntimeEnvironment.getApplication();
        // The enterApp flag is committed before any activity is built, so that EsiaAuth reads it
        // already set.
        context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE).edit().putBoolean("enterApp", true).commit();
        session = new EsiaSessionStore(context);
        // No PIN is saved here, so getPinCode returns an empty string until a test stores one.
        session.saveEsiaSession("esia-token", "access-token", true, null);
    }

    /** The sign-in screen's request finds no server here; its error comes before the PIN screen. */
    private EsiaAuth start() {
        EsiaAuth activity = Robolectric.buildActivity(EsiaAuth.class).setup().get();
        androidx.fragment.app.Fragment signIn = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The login fragment is only there when no PIN is stored. Its view model's errorShown
        // turning true is the sign that the failed request is finished.
        if (signIn instanceof EsiaLoginFragment) {
            base.SignedIn.waitFor(() -> Boolean.TRUE.equals(new ViewModelProvider(signIn).get(viewmodel.WebViewModel.class).errorShown.getValue()));
        }
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void enter(EsiaPinCodeFragment fragment, String pin) {
        // Setting the value fires the fragment's observer with the complete PIN.
        new ViewModelProvider(fragment).get(PinCodeViewModel.class).pin.setValue(pin);
        // Runs main-looper tasks due within 200 ms, so the steps the fragment posts after an entry
        // complete before the asserts.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** What the sign-in screen does once the session is stored: the PIN screen, in mode 1. */
    private EsiaPinCodeFragment afterSignIn(EsiaAuth activity) {
        // Asks the activity for the PIN screen as the sign-in screen would after it has stored the
        // session.
        activity.onAuthResult(EsiaAuth.SCREEN_PIN);
        ShadowLooper.idleMainLooper();
        return (EsiaPinCodeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void aNewPinIsAskedTwiceStoredAndOpensTheMainMenu() {
        EsiaAuth activity = start();
        EsiaPinCodeFragment fragment = afterSignIn(activity);
        assertEquals(1, fragment.getPinType());

        enter(fragment, "1357");
        // The first entry only asks for the confirmation and stores nothing.
        assertEquals("", session.getPinCode());
        enter(fragment, "1357");

        assertEquals("1357", session.getPinCode());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void twoDifferentPinsAreNotStored() {
        EsiaAuth activity = start();
        EsiaPinCodeFragment fragment = afterSignIn(activity);

        enter(fragment, "1357");
        enter(fragment, "2468");

        // Two PINs that differ leave nothing stored and start no activity.
        assertEquals("", session.getPinCode());
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theThirdWrongPinWipesTheSessionAndReturnsToSignIn() {
        // A PIN stored before start makes EsiaAuth open the PIN fragment directly, in mode 2.
        session.savePinCode("1357");
        EsiaAuth activity = start();
        EsiaPinCodeFragment fragment = (EsiaPinCodeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(2, fragment.getPinType());

        enter(fragment, "0000");
        enter(fragment, "0000");
        // Two wrong tries keep the stored PIN.
        assertEquals("1357", session.getPinCode());
        enter(fragment, "0000");

        // The third wrong try clears both the PIN and the ESIA token and puts the login fragment
        // back.
        assertEquals("", session.getPinCode());
        assertEquals("", session.getEsiaToken());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof EsiaLoginFragment);
    }
}
