/*
 * Robolectric tests that start a StandInServer on port 8080 before each test, build the sign-in
 * activity and wait for its first page request, then drive the activity's barsAuth and barsData
 * step by step. Each call gets an Outcome task through run, which polls the main looper until the
 * task reports success or error. signInPage plays the browser's part with a plain HTTP request,
 * and the static helpers are public for reuse.
 */
package base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.wellenor.activity.EsiaAuth;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StandInServer;
import task.BarsTask;

/** The sign-in chain through the app's own ServiceApi and EducationApiClient, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInChainTest {

    private StandInServer server;
    private EsiaAuth activity;

    /** A task that records how it ended. */
    public static class Outcome extends BarsTask {
        /**
         * Null until onSuccess or onError runs; run waits on that.
         */
        public Boolean success;

        @Override
        public void onSuccess() {
            success = true;
        }

        @Override
        public void onError() {
            success = false;
        }
    }

    /**
     * The call receives what outcome.start() returns. If neither callback comes within about 5 s,
     * success stays null, and an assertTrue on it throws a NullPointerException when unboxed.
     */
    public static Outcome run(java.util.function.Consumer<BarsTask> call) throws InterruptedException {
        Outcome outcome = new Outcome();
        call.accept(outcome.start());
        await(() -> outcome.success != null);
        return outcome;
    }

    /** Plays the browser on the stand-in's sign-in page: picks the account, returns the redirect. */
    public static String signInPage(String pageUrl, long esiaId) throws Exception {
        // pageUrl must already carry a query, since the id is appended with &; redirects are not
        // followed, so the 302 and its Location can be read.
        HttpURLConnection connection = (HttpURLConnection) new URL(pageUrl + "&esia_id=" + esiaId).openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        return connection.getHeaderField("Location");
    }

    /** The stand-in server with the tests' data, on the port the app's settings name. */
    public static StandInServer startServer() throws Exception {
        // The path is relative to the working directory, so the tests must run from the module
        // root.
        StandInServer server = new StandInServer(new String(Files.readAllBytes(Paths.get("src/test/resources/server-data.json")), "UTF-8"));
        server.start(8080);
        return server;
    }

    /** Waits, running the main looper, until the condition holds (at most 5 s). */
    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 10 ms bound the wait at about 5 s; on timeout it returns without failing,
        // and the caller's assertion reports it.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling delivers what other threads posted back to the main thread.
            ShadowLooper.idleMainLooper();
        }
    }

    @Before
    public void start() throws Exception {
        server = startServer();
        // commit writes synchronously, so the flag is in place before the activity below is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppInfo", Context.MODE_PRIVATE)
                .edit().putBoolean("enterApp", true).commit();
        activity = Robolectric.buildActivity(EsiaAuth.class).setup().get();
        // The sign-in screen asks for its page first; the calls below follow it, as one user would.
        await(() -> server.getRequests().stream().anyMatch(r -> r.contains("GetEsiaAuthenticationUri")));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void signsInWithChapTheSignInPageAndTheBarsLogin() throws Exception {
        // The result of this first step is the sign-in page URL that signInPage opens.
        Outcome uri = run(activity.barsAuth::loginWithEsia);
        assertTrue(uri.success);
        String redirect = signInPage(uri.getResult(), 2000001);
        // UrlQuerySanitizer pulls the code parameter from the redirect's query.
        String code = new android.net.UrlQuerySanitizer(redirect).getValue("code");

        assertTrue(run(task -> activity.barsAuth.authenticate(code, task)).success);
        // The id matches the account picked in signInPage.
        assertEquals(2000001, activity.barsAuth.getEsiaInfo().getEsiaId());
        assertFalse(activity.authStorage.getAccessToken().isEmpty());

        assertTrue(run(activity.barsData::authenticateWithEsia).success);
        // These counts and names come from server-data.json.
        assertEquals(2, activity.barsAuth.getUserInfo().getPupils().size());
        assertEquals("Пётр", activity.barsAuth.getUserInfo().getPupils().get(0).getFirstname());
    }

    /** Signs in through the page and chooses the PIN 2580; the next start asks for it. */
    private String signInWithPin() throws Exception {
        // Returns the token from before the PIN, so callers can check that entering the PIN
        // replaced it.
        Outcome uri = run(activity.barsAuth::loginWithEsia);
        String code = new android.net.UrlQuerySanitizer(signInPage(uri.getResult(), 2000001)).getValue("code");
        assertTrue(run(task -> activity.barsAuth.authenticate(code, task)).success);
        // The PIN is saved directly in storage, not typed on a screen.
        activity.authStorage.savePinCode("2580");
        return activity.authStorage.getAccessToken();
    }

    /** The next start, with the PIN entered on its PIN screen. */
    private static ActivityController<EsiaAuth> enterPin() {
        // A second activity in the same test finds the stored PIN, so it opens on the PIN fragment
        // with type 2. Setting the pin value stands for typing it, and idling 200 ms runs the
        // delayed steps that follow.
        ActivityController<EsiaAuth> next = Robolectric.buildActivity(EsiaAuth.class).setup();
        ShadowLooper.idleMainLooper();
        com.wellenor.fragment.esia.EsiaPinCodeFragment pin = (com.wellenor.fragment.esia.EsiaPinCodeFragment)
                next.get().getSupportFragmentManager().findFragmentById(com.wellenor.R.id.fragment_container);
        assertEquals(2, pin.getPinType());
        new androidx.lifecycle.ViewModelProvider(pin).get(viewmodel.PinCodeViewModel.class).pin.setValue("2580");
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        return next;
    }

    @Test
    public void theRightPinRefreshesTheTokenAndOpensTheMainMenu() throws Exception {
        String signInToken = signInWithPin();

        EsiaAuth next = enterPin().get();

        await(() -> org.robolectric.Shadows.shadowOf(next).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent that peek only looked at.
        assertEquals(com.wellenor.activity.MainMenu.class.getName(),
                org.robolectric.Shadows.shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        // The first activity's barsAuth is checked, so the refresh started from the second one
        // must reach it.
        assertTrue(activity.barsAuth.isAuthorizedFlag());
        assertFalse(signInToken.equals(activity.barsAuth.getAccessToken()));
    }

    /** The user leaves the PIN screen (back) while the token is refreshed; then the refresh answers. */
    @Test
    public void theTokenIsRefreshedAlsoWhenThePinScreenIsLeftBeforeTheAnswer() throws Exception {
        String signInToken = signInWithPin();
        ActivityController<EsiaAuth> next = enterPin();
        // Back, then the whole teardown, happen before the refresh gets its answer.
        next.get().onBackPressed();
        next.pause().stop().destroy();

        // Waits until the server has seen two AuthenticateESIA requests, then gives the answer 300
        // ms of real time to arrive before idling.
        await(() -> server.getRequests().stream().filter(r -> r.contains("AuthenticateESIA")).count() == 2);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // The destroyed screen starts nothing, yet the token is still renewed.
        assertEquals(null, org.robolectric.Shadows.shadowOf(next.get()).getNextStartedActivity());
        assertFalse(signInToken.equals(activity.barsAuth.getAccessToken()));
    }

    @Test
    public void aStaleTokenIsRenewedByChapAndTheSessionKept() throws Exception {
        Outcome uri = run(activity.barsAuth::loginWithEsia);
        String code = new android.net.UrlQuerySanitizer(signInPage(uri.getResult(), 2000001)).getValue("code");
        assertTrue(run(task -> activity.barsAuth.authenticate(code, task)).success);
        // An EsiaTokenDate of 1 makes the stored token look stale, so ensureAuthorized must renew
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("EsiaPrefs", Context.MODE_PRIVATE)
                .edit().putLong("EsiaTokenDate", 1).commit();

        assertTrue(run(activity.barsAuth::ensureAuthorized).success);
        assertTrue(activity.barsAuth.hasSession());
    }

    @Test
    public void aWrongChapHashIsRefusedAndReported() throws Exception {
        // The server now holds other app credentials than the app uses, so the first call's hash
        // check fails.
        server.put("app", "{\"appId\": \"diary-app\", \"appPass\": \"another-pass\"}");

        Outcome uri = run(activity.barsAuth::loginWithEsia);

        assertFalse(uri.success);
        // A refused call still reports a message.
        assertFalse(uri.getMessage().isEmpty());
    }
}
