package com.wellenor.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.wellenor.activity.EsiaAuth;
import com.wellenor.activity.MainMenu;
import com.wellenor.fragment.dialog.ErrorCriticalDialog;
import com.wellenor.help.log.CrashHandler;
import com.wellenor.help.worker.FcmWorker;
import com.wellenor.help.worker.LogWorker;
import com.wellenor.service.FcmService;

import base.SignInChainTest;
import base.SignedIn;
import stubserver.StandInServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Push messages, crash reports and the log upload against the stand-in server, with WorkManager's
 * test scheduler on the app's own executors (work with a network constraint waits for the driver).
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndCrashTest {

    /** The parent of the data, with children 101 and 102. */
    private static final long PARENT = 1000501;
    /**
     * The body of the push, which is also compared with the notice text and with the extra of the
     * tap intent.
     */
    private static final String TEXT = "Родительское собрание в пятницу в 18:00";

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = context.getSystemService(NotificationManager.class);
    /** The handler of uncaught exceptions the app installed at its start (signing in replaces it). */
    private final Thread.UncaughtExceptionHandler appHandler = Thread.getDefaultUncaughtExceptionHandler();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        // PRESERVE_EXECUTORS keeps the executors of the configuration instead of running work
        // synchronously.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, new Configuration.Builder().build(),
                WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);
        server = StandInServer.fromFile("stubs/server/data.json");
        server.start(8080);
    }

    @After
    public void stop() {
        server.stop();
        FirebaseApp.clearInstancesForTest();
        // Drops the test WorkManager so that the initialisation of the next test does not meet the
        // old instance.
        WorkManagerImpl.setDelegate(null);
    }

    /** A message as Firebase hands it to the app's messaging service. */
    private static void receive(String text) {
        // The text travels in the "body" data key, and the sender only has to be well formed.
        RemoteMessage message = new RemoteMessage.Builder("school@fcm.googleapis.com").addData("body", text).build();
        // Builds and creates a new service for each message and hands it the message directly.
        Robolectric.buildService(FcmService.class).create().get().onMessageReceived(message);
    }

    private List<WorkInfo> work(Class<?> worker) throws Exception {
        // WorkManager tags each request with its worker's class name, so this finds every work of
        // that worker, finished or not.
        return WorkManager.getInstance(context).getWorkInfosByTag(worker.getName()).get();
    }

    private boolean finished(Class<?> worker, int count) throws Exception {
        List<WorkInfo> infos = work(worker);
        // Requires the exact count, so the poll also waits until the new work appears and not only
        // until the old ones finish.
        return infos.size() == count && infos.stream().allMatch(info -> info.getState().isFinished());
    }

    private boolean finished(int count) {
        try {
            // Wraps the checked exceptions so that the method can be used inside waitFor lambdas.
            return finished(FcmWorker.class, count);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A work of this worker has run once and waits to be tried again. */
    private boolean retried(Class<?> worker) {
        try {
            List<WorkInfo> infos = work(worker);
            // One attempt made and ENQUEUED again means the worker returned a retry.
            return infos.stream().anyMatch(info -> info.getState() == WorkInfo.State.ENQUEUED && info.getRunAttemptCount() == 1);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** An uncaught exception on a thread of the app, handed to the app's handler as the JVM does. */
    private void crash() throws InterruptedException {
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("Сбой при разборе дневника");
        });
        // Sets the handler that was captured before signing in, because a default handler set
        // later would not be the app's.
        thread.setUncaughtExceptionHandler(appHandler);
        thread.start();
        // join makes the handler finish, including any restart it starts, before the test goes on.
        thread.join();
    }

    @Test
    public void aPushMessageIsNotifiedOnceAndItsRepeatDropped() throws Exception {
        receive(TEXT);
        // The first message produces exactly one finished FcmWorker.
        SignedIn.waitFor(() -> finished(1));

        Notification shown = Shadows.shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(TEXT, shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(EsiaAuth.class.getName(), tap.getComponent().getClassName());
        assertEquals(TEXT, tap.getStringExtra("push"));

        // Clears the notice so that any notice from the repeat would be visible on its own.
        notifications.cancelAll();
        receive(TEXT);
        SignedIn.waitFor(() -> finished(2));

        // The same text a second time ends in success but posts nothing, so repeats are dropped
        // and not retried.
        assertEquals(0, Shadows.shadowOf(notifications).getAllNotifications().size());
        assertTrue(work(FcmWorker.class).stream().allMatch(info -> info.getState() == WorkInfo.State.SUCCEEDED));
    }

    @Test
    public void aPushMessageWithoutTextEndsItsWorkAndOneWhileNotificationsAreOffIsNotShown() throws Exception {
        receive(" ");
        // A blank body ends its work as finished without posting.
        SignedIn.waitFor(() -> finished(1));

        Shadows.shadowOf(notifications).setNotificationsEnabled(false);
        // With notifications turned off, the work of a message is retried instead of being
        // dropped.
        receive(TEXT);
        SignedIn.waitFor(() -> retried(FcmWorker.class));
        assertEquals(0, Shadows.shadowOf(notifications).getAllNotifications().size());
    }

    /** Nothing in the app names a child in a notification yet; the tap's intent here names 102. */
    @Test
    public void aTapOnTheNotificationOpensTheMainMenuAfterThePinWithTheMessageAndTheChild() throws Exception {
        SignedIn signedIn = SignedIn.as(PARENT);
        receive(TEXT);
        SignedIn.waitFor(() -> finished(1));
        Notification shown = Shadows.shadowOf(notifications).getAllNotifications().get(0);
        // The app puts no child in the intent, so the test adds child 102 itself.
        Intent tap = Shadows.shadowOf(shown.contentIntent).getSavedIntent().putExtra("selected_pupil", 102L);

        // SignedIn.reopen turns the tap intent into the intent that is started after the PIN, and
        // the test expects it to point at MainMenu.
        Intent intent = SignedIn.reopen(tap);
        assertEquals(MainMenu.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(MainMenu.class, intent).setup();
        // Waits for both the selected child and the dialog that shows the message.
        SignedIn.waitFor(() -> signedIn.educationApi.getSelectedChild() != null && ShadowDialog.getLatestDialog() != null);

        assertEquals(102, signedIn.educationApi.getSelectedChild().getChildId());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(TEXT, message.getText().toString());
    }

    @Test
    public void aCrashIsReportedToTheLogServiceAfterTheNextSignIn() throws Exception {
        // Confirms that the handler captured at construction is the app's CrashHandler.
        assertTrue(appHandler instanceof CrashHandler);
        SignedIn.as(PARENT);
        crash();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // The first activity started is taken as the app's restart. Later entries are drained so
        // that they cannot confuse other tests.
        Intent restart = app.getNextStartedActivity();
        while (app.getNextStartedActivity() != null) {
            // the handlers of earlier tests' apps in this JVM
        }
        assertEquals(EsiaAuth.class.getName(), restart.getComponent().getClassName());
        // The restart carries the crash flag, which leads to the report after the next sign-in.
        assertTrue(restart.getBooleanExtra(CrashHandler.CRASH_EXTRA, false));

        MainMenu menu = Robolectric.buildActivity(MainMenu.class, SignedIn.reopen(restart)).setup().get();
        // Waits until the log has reached the server and the critical-error dialog is shown.
        SignedIn.waitFor(() -> !server.getLogs().isEmpty()
                && menu.getSupportFragmentManager().findFragmentByTag("errorCriticalDialog") instanceof ErrorCriticalDialog);

        Map<String, Object> sent = server.getLogs().get(0);
        // The report sent after the sign-in has level 0, unlike the worker's upload further down.
        assertEquals(0L, ((Number) sent.get("level")).longValue());
        assertEquals(501L, ((Number) sent.get("userId")).longValue());
        List<?> records = (List<?>) sent.get("record");
        // The crash is the last record of the report.
        Map<?, ?> last = (Map<?, ?>) records.get(records.size() - 1);
        assertEquals("CriticalError", last.get("type"));
        assertTrue(last.get("message").toString().contains("Сбой при разборе дневника"));
    }

    @Test
    public void aCrashReportWithoutATokenFailsInsteadOfWaiting() throws Exception {
        SignedIn signedIn = SignedIn.as(PARENT);
        crash();
        // The token is cleared after the crash, so the report has no token to send with.
        signedIn.serviceApi.setToken(null);

        // Runs reportCrash through the sign-in chain helper and waits for its outcome.
        SignInChainTest.Outcome report = SignInChainTest.run(task -> signedIn.serviceApi.reportCrash(0, task));

        // The report fails at once and sends nothing, instead of waiting for a token.
        assertEquals(Boolean.FALSE, report.success);
        assertTrue(server.getLogs().isEmpty());
    }

    @Test
    public void theLogWorkerSendsTheKeptRecordsOnceOnlineAndClearsThem() throws Exception {
        SignedIn.as(PARENT);
        crash();
        // The crash record is kept locally in logs.json until an upload succeeds.
        File kept = new File(context.getFilesDir(), "logs.json");
        assertTrue(read(kept).contains("Сбой при разборе дневника"));
        assertTrue(server.getLogs().isEmpty());

        for (WorkInfo info : work(LogWorker.class)) {
            // Marks the constraints of every log work as met, which makes them run now.
            WorkManagerTestInitHelper.getTestDriver(context).setAllConstraintsMet(info.getId());
        }
        // read returns an empty string for a missing file, so a deleted file also counts as
        // cleared here.
        SignedIn.waitFor(() -> !server.getLogs().isEmpty() && !read(kept).contains("Сбой при разборе дневника"));

        Map<String, Object> sent = server.getLogs().get(0);
        // The worker's upload has level 100, unlike the report after sign-in, which has level 0.
        assertEquals(100L, ((Number) sent.get("level")).longValue());
        List<?> records = (List<?>) sent.get("record");
        assertEquals("CriticalError", ((Map<?, ?>) records.get(records.size() - 1)).get("type"));
    }

    @Test
    public void theLogWorkerTriesAgainWhenItsTokenCannotBeRenewed() throws Exception {
        // No sign-in happens first, and the stopped server means the worker cannot renew its
        // token.
        crash();
        server.stop();

        for (WorkInfo info : work(LogWorker.class)) {
            WorkManagerTestInitHelper.getTestDriver(context).setAllConstraintsMet(info.getId());
        }
        // The worker asks to be retried instead of failing.
        SignedIn.waitFor(() -> retried(LogWorker.class));
    }

    @Test
    public void theLogWorkerKeepsTheRecordsAndTriesAgainWhenTheUploadFails() throws Exception {
        SignedIn.as(PARENT);
        crash();
        // The server is stopped after signing in, so the upload itself fails.
        server.stop();

        for (WorkInfo info : work(LogWorker.class)) {
            WorkManagerTestInitHelper.getTestDriver(context).setAllConstraintsMet(info.getId());
        }
        SignedIn.waitFor(() -> retried(LogWorker.class));
        // A failed upload leaves the crash record in the file.
        assertTrue(read(new File(context.getFilesDir(), "logs.json")).contains("Сбой при разборе дневника"));
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException gone) {
            // A missing or unreadable file reads as an empty string.
            return "";
        }
    }
}
