/*
 * Walks a fresh test app from the sign-in screen to the main menu. as resets per-process state,
 * starts Firebase as Android would, answers the sign-in page's redirect through the activity's own
 * WebViewClient, types a new PIN twice and keeps the main menu intent. The other helpers drive the
 * main looper: find walks the view tree, waitFor polls with a deadline, tap spaces taps for the
 * app's debouncer, and reopen repeats the PIN entry on a later start.
 */
package base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.lifecycle.ViewModelProvider;

import api.EducationApiClient;
import api.ServiceApi;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.wellenor.R;
import com.wellenor.activity.EsiaAuth;
import com.wellenor.fragment.esia.EsiaPinCodeFragment;

import viewmodel.PinCodeViewModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The way into the main menu, played on the app's own screens: the sign-in screen loads the
 * government sign-in page (the stand-in's), the page redirects back with a code for the account,
 * a new PIN is entered twice, and the sign-in screen starts the main menu (mainMenu is that
 * intent). A test class in this package, so that it can read the host's fields.
 */
public final class SignedIn {

    /**
     * Clock time of the last tap; static across tests, so newProcess sets it back to 0.
     */
    private static long lastTap;

    public final ServiceApi serviceApi;
    public final EducationApiClient educationApi;
    public final Intent mainMenu;

    /**
     * The activity is passed as the host; its barsAuth and barsData become this object's API
     * handles.
     */
    private SignedIn(FragmentHost host, Intent mainMenu) {
        serviceApi = host.barsAuth;
        educationApi = host.barsData;
        this.mainMenu = mainMenu;
    }

    public static SignedIn as(long esiaId) throws Exception {
        // Both run before the activity is built, so its view models and Firebase belong to this
        // test's application.
        startFirebase();
        newProcess();
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE).edit().putBoolean("enterApp", true).commit();
        EsiaAuth auth = Robolectric.buildActivity(EsiaAuth.class).setup().get();

        WebView webView = find(auth.getWindow().getDecorView(), WebView.class);
        ShadowWebView page = Shadows.shadowOf(webView);
        waitFor(() -> page.getLastLoadedUrl() != null);
        // As in a browser, the account id is added to the page URL and the 302 is read, not
        // followed.
        HttpURLConnection choice = (HttpURLConnection) new URL(page.getLastLoadedUrl() + "&esia_id=" + esiaId).openConnection();
        choice.setInstanceFollowRedirects(false);
        // The redirect goes to the app's own client as a navigation would; the shadow only records
        // loaded URLs.
        page.getWebViewClient().shouldOverrideUrlLoading(webView, choice.getHeaderField("Location"));
        waitFor(() -> auth.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof EsiaPinCodeFragment);

        EsiaPinCodeFragment pin = (EsiaPinCodeFragment) auth.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Two entries: the first is kept as the new PIN, the second confirms it; each gets 200 ms
        // of looper time.
        for (int i = 0; i < 2; i++) {
            new ViewModelProvider(pin).get(PinCodeViewModel.class).pin.setValue("1357");
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        // getNextStartedActivity hands over the main menu intent, or null when nothing was
        // started.
        return new SignedIn(auth, Shadows.shadowOf(auth).getNextStartedActivity());
    }

    /**
     * What Android does before the app starts and Robolectric does not: it runs the providers of
     * the manifest (FirebaseInitProvider starts Firebase), and a process always has a handler of
     * uncaught exceptions (without one Crashlytics ends the JVM after a failure on one of
     * Firebase's threads). Here it only prints: the app's own, CrashHandler, would start the app
     * again after such a failure of Firebase under Robolectric. Firebase's instances outlive a test
     * in this JVM, so they are dropped. Firebase Sessions binds to its own service, which Android
     * runs from the library's manifest; here a bare messenger stands for it (without one the
     * sessions client fails on a Firebase thread, also after its test, when another test's app
     * has CrashHandler installed).
     */
    private static void startFirebase() {
        // Replaces any handler installed before with one that only prints.
        Thread.setDefaultUncaughtExceptionHandler((thread, exception) -> exception.printStackTrace());
        Context app = RuntimeEnvironment.getApplication();
        // A bindService to this component now receives the bare messenger's binder.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService"),
                new Messenger(new Handler(Looper.getMainLooper())).getBinder());
        // Clearing comes first so that the provider below sets up a new default app for this
        // test's application.
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.wellenor.firebaseinitprovider");
    }

    /** The first view of the type in the tree. */
    public static <T extends View> T find(View view, Class<T> type) {
        // Depth first, parent before children; the start view itself may match, and null means
        // none in the tree.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // A 10 s deadline, checked after each 10 ms sleep; on timeout it fails the test with an
        // AssertionError. The looper is idled once before the first check so that posted work can
        // already satisfy it.
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper.idleMainLooper();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt also fails the test, which keeps checked exceptions off the
                // signature.
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Taps the view a second after the last tap of any test: the app drops a tap that follows
     * another within half a second, and the clock restarts with each test. null only waits.
     */
    public static void tap(View view) {
        // The wait is at least 1 s. Example: a last tap at 5000 with the clock at 200 after a
        // restart gives 5000 + 1000 − 200 = 5800 ms. Idling advances the clock by the wait, so the
        // tap lands at least a second after the last one.
        long wait = Math.max(1000, lastTap + 1000 - SystemClock.elapsedRealtime());
        ShadowLooper.idleMainLooper(wait, TimeUnit.MILLISECONDS);
        // Recorded before the null check, so a null call also counts as a tap for the next wait.
        lastTap = SystemClock.elapsedRealtime();
        if (view != null) {
            view.performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * The signed-in app started again with this intent (a notification's tap, the restart after a
     * crash): the sign-in screen asks for the PIN; the intent it then starts the main menu with.
     */
    public static Intent reopen(Intent intent) {
        // The PIN set here must be the one as chose; the fragment is read right after setup,
        // without waiting.
        EsiaAuth auth = Robolectric.buildActivity(EsiaAuth.class, intent).setup().get();
        EsiaPinCodeFragment pin = (EsiaPinCodeFragment) auth.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        new ViewModelProvider(pin).get(PinCodeViewModel.class).pin.setValue("1357");
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        waitFor(() -> Shadows.shadowOf(auth).peekNextStartedActivity() != null);
        return Shadows.shadowOf(auth).getNextStartedActivity();
    }

    /**
     * Each test is a new process of the app: the factory of AndroidViewModels is one per process
     * and keeps the application it was first made with, so the last test's is dropped; so are the
     * times of the last test's taps, which its clock measured.
     */
    private static void newProcess() throws ReflectiveOperationException {
        // sInstance is cleared so that the next AndroidViewModel factory is made with this test's
        // application.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        Field lastRun = click.ClickDebouncer.class.getDeclaredField("lastRun");
        lastRun.setAccessible(true);
        // With lastRun at −500, a tap at clock 0 is already 500 ms after it.
        lastRun.set(null, -500L);
        lastTap = 0;
    }
}
