package com.wellenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.wellenor.R;
import com.wellenor.fragment.feedback.FeedbackCreateFragment;
import com.wellenor.fragment.feedback.FeedbackDetailsFragment;
import com.wellenor.fragment.feedback.FeedbackFinalizeFragment;
import com.wellenor.fragment.feedback.FeedbackHistoryFragment;
import com.wellenor.fragment.feedback.FeedbackListFragment;

import app.utils.DateUtils;
import base.SignedIn;
import stubserver.StandInServer;
import viewmodel.FeedbackItemViewModel;
import viewmodel.TtcViewModel;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Feedback to the school and tech-support messages against the stand-in server (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /** The parent of the data, with two requests: 1 answered (status 5), 2 new (status 1). */
    private static final long PARENT = 1000501;

    private StandInServer server;
    /**
     * Kept so the rotation test can recreate the same activity.
     */
    private ActivityController<Feedback> controller;

    @After
    public void stopServer() {
        server.stop();
        // Drops the FirebaseApp instances so the next test's application can set up its default
        // instance again.
        FirebaseApp.clearInstancesForTest();
    }

    /** Signs in as the parent and opens the feedback list from the main menu's drawer. */
    private Feedback openList() throws Exception {
        Feedback feedback = open(true);
        // Both of the parent's requests must be listed before a test starts.
        SignedIn.waitFor(() -> rows(feedback).size() == 2);
        return feedback;
    }

    /** Opens feedback as openList does; without serverUp the server stops once the menu has signed in. */
    private Feedback open(boolean serverUp) throws Exception {
        server = StandInServer.fromFile("stubs/server/data.json");
        server.start(8080);
        SignedIn signedIn = SignedIn.as(PARENT);
        MainMenu menu = Robolectric.buildActivity(MainMenu.class, signedIn.mainMenu).setup().get();
        SignedIn.waitFor(() -> signedIn.serviceApi.isAuthorized());
        // Stopping after authorization lets the menu sign in while the first list load fails.
        if (!serverUp) server.stop();
        NavigationView drawer = menu.findViewById(R.id.nav_view);
        SignedIn.tap(null);
        // Runs the drawer item's action as a tap on it would.
        drawer.getMenu().performIdentifierAction(R.id.nav_feedback, 0);
        // Main-looper time for the work posted by the drawer action, after which the menu has
        // started Feedback.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Intent intent = Shadows.shadowOf(menu).getNextStartedActivity();
        controller = Robolectric.buildActivity(Feedback.class, intent).setup();
        return controller.get();
    }

    private static <T extends Fragment> T shown(Feedback feedback, Class<T> type) {
        // Waits until the top fragment has the wanted type and its view has been created, so
        // callers can search that view.
        SignedIn.waitFor(() -> top(feedback) != null && type.isInstance(top(feedback)) && top(feedback).getView() != null);
        return type.cast(top(feedback));
    }

    private static Fragment top(Feedback feedback) {
        List<Fragment> fragments = feedback.getSupportFragmentManager().getFragments();
        // The last fragment the manager holds is the one on top; it is null while there are none.
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    /** The rows of the list: rubric, date, topic, status. */
    private static List<String[]> rows(Feedback feedback) {
        // The list fragment is always the first fragment, even while another one is on top.
        Fragment list = feedback.getSupportFragmentManager().getFragments().get(0);
        RecyclerView recycler = SignedIn.find(list.getView(), RecyclerView.class);
        recycler.measure(0, 0);
        // Measures and lays the list out at 1080 by 1920 by hand, so its children exist without a
        // real layout pass; only laid-out rows are read.
        recycler.layout(0, 0, 1080, 1920);
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            rows.add(new String[]{text(row, R.id.rubric_text_view), text(row, R.id.date_text_view),
                    text(row, R.id.theme_text_view), text(row, R.id.status_text_view)});
        }
        return rows;
    }

    private static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Collects depth-first in tree order, the view itself first, so callers can address inputs
        // by their index.
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(all(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // The first TextView inside the latest toast's view.
        return ((TextView) SignedIn.find(ShadowToast.getLatestToast().getView(), TextView.class)).getText().toString();
    }

    /** A pull on the list, as SwipeRefreshLayout reports it once the user lets go. */
    private static void pull(View list) throws ReflectiveOperationException {
        // The listener is private to SwipeRefreshLayout, so it is read by reflection and called
        // the way a finished pull calls it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(SignedIn.find(list, SwipeRefreshLayout.class))).onRefresh();
    }

    @Test
    public void theListShowsEachStatusRefreshesOnAPullAndListsACreatedRequest() throws Exception {
        Feedback feedback = openList();
        // Rows start with the new request (id 2), so row 0 is "Новое" and row 1 is the answered
        // request 1.
        assertEquals("Новое", rows(feedback).get(0)[3]);
        assertEquals("Рассмотрено", rows(feedback).get(1)[3]);
        View list = shown(feedback, FeedbackListFragment.class).getView();
        // The server answers request 2; the pull must reload it, so row 0 turns to "Рассмотрено".
        server.answerFeedback(2, "Учебники выдадут в понедельник", null, null);
        pull(list);
        SignedIn.waitFor(() -> "Рассмотрено".equals(rows(feedback).get(0)[3]));

        // "+" opens the form only while online.
        ConnectivityManager connectivity = (ConnectivityManager) feedback.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = Shadows.shadowOf(connectivity);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the app treat the device as offline.
        network.setActiveNetworkInfo(null);
        SignedIn.tap(SignedIn.find(list, MaterialButton.class));
        assertEquals(feedback.getString(R.string.error_server_connection), toast());
        // Offline, the "+" button only shows the connection error and the list stays on top.
        assertTrue(top(feedback) instanceof FeedbackListFragment);
        network.setActiveNetworkInfo(online);
        SignedIn.tap(SignedIn.find(list, MaterialButton.class));
        View form = shown(feedback, FeedbackCreateFragment.class).getView();
        AppCompatSpinner rubrics = SignedIn.find(form, AppCompatSpinner.class);
        // Waits until the rubric spinner has loaded its three entries.
        SignedIn.waitFor(() -> rubrics.getCount() == 3);
        // Position 1 in the spinner is sent as rubricID 2 and listed as "Питание".
        rubrics.setSelection(1);
        List<EditText> inputs = all(form, EditText.class);
        // Input 1 is the topic and input 2 the question. The &, #, % and line break must reach the
        // server unchanged.
        inputs.get(1).setText("Горячее питание & буфет");
        inputs.get(2).setText("Сколько стоит обед #2? Скидка 50%?\nСпасибо");
        SignedIn.tap(SignedIn.find(form, MaterialButton.class));
        // The created request adds a third row.
        SignedIn.waitFor(() -> rows(feedback).size() == 3);

        assertEquals(feedback.getString(R.string.success_feedback_bars), toast());
        // the cache is written on a thread of its own
        File cache = new File(feedback.getFilesDir(), "feedback_8001.json");
        SignedIn.waitFor(() -> {
            try {
                return new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8).contains("Горячее питание & буфет");
            } catch (java.io.IOException notYetWritten) {
                return false;
            }
        });
        // The third stored request is the one just created, for child 101.
        Map<String, Object> created = server.getFeedback().get(2);
        assertEquals(101L, created.get("childId"));
        assertEquals(2L, created.get("rubricID"));
        assertEquals("Горячее питание & буфет", created.get("topicText"));
        assertEquals("Сколько стоит обед #2? Скидка 50%?\nСпасибо", created.get("questionText"));
        String[] row = rows(feedback).get(0);
        assertEquals("Питание", row[0]);
        // The new row shows today's date, counted in UTC+5 and formatted with the app's own flags.
        assertEquals(DateUtils.formatDisplayDate(LocalDate.now(ZoneOffset.ofHours(5)).toString(), true, true, false), row[1]);
        assertEquals("Горячее питание & буфет", row[2]);
        assertEquals("Новое", row[3]);
    }

    /** A first load that fails with nothing on screen shows the error view and ends loading. */
    @Test
    public void aFailedFirstLoadShowsTheErrorViewAndEndsLoading() throws Exception {
        // The server is down before the list loads, so the first load fails with nothing on
        // screen.
        Feedback feedback = open(false);
        FeedbackListFragment list = shown(feedback, FeedbackListFragment.class);
        SignedIn.waitFor(() -> {
            // Each check advances the looper by 100 ms, so the error view can appear after its
            // delay.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return withText(list.getView(), feedback.getString(R.string.try_again)) != null;
        });

        // The list fragment's own TtcViewModel must have stopped loading.
        assertEquals(Boolean.FALSE, new ViewModelProvider(list).get(TtcViewModel.class).loading.getValue());
    }

    /** The user leaves a form before its request answers: the list still follows the answer, and nothing else reacts. */
    @Test
    public void anAnswerThatComesAfterTheUserLeftAFormReachesOnlyTheList() throws Exception {
        Feedback feedback = openList();
        View details = openDetails(feedback, 0);
        SignedIn.tap(withText(details, feedback.getString(R.string.layout_feedback_reply)));
        View reply = shown(feedback, FeedbackFinalizeFragment.class).getView();
        SignedIn.find(reply, EditText.class).setText("Учебника всё ещё нет");
        SignedIn.tap(null);
        // Sends the rework and leaves the form at once, before the server answers.
        SignedIn.find(reply, MaterialButton.class).performClick();
        feedback.onBackPressed();
        // The activity-scoped view model is the one the form and the list share.
        FeedbackItemViewModel shared = new ViewModelProvider(feedback).get(FeedbackItemViewModel.class);
        // The late answer must still mark the list for a reload.
        SignedIn.waitFor(() -> Boolean.TRUE.equals(shared.refreshNeeded.getValue()));
        feedback.onBackPressed();
        // Back on the list, the reload shows request 2 as sent back for rework ("К доработке").
        SignedIn.waitFor(() -> "К доработке".equals(rows(feedback).get(0)[3]));

        // the rubrics of a new request fail once the server is gone, after the form was left
        server.stop();
        SignedIn.tap(null);
        SignedIn.find(shown(feedback, FeedbackListFragment.class).getView(), MaterialButton.class).performClick();
        // Runs the transaction at once, so the create form is on top before back is pressed.
        feedback.getSupportFragmentManager().executePendingTransactions();
        assertTrue(top(feedback) instanceof FeedbackCreateFragment);
        feedback.onBackPressed();
        // About one second of real and looper time, so the failed rubrics request can answer after
        // the form is gone.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // The failure must not change the screen: the list stays on top.
        assertTrue(top(feedback) instanceof FeedbackListFragment);
    }

    /** Taps the row and waits for the details of the request, loaded with its history. */
    private static View openDetails(Feedback feedback, int row) {
        Fragment list = feedback.getSupportFragmentManager().getFragments().get(0);
        SignedIn.tap(SignedIn.find(list.getView(), RecyclerView.class).getChildAt(row));
        View details = shown(feedback, FeedbackDetailsFragment.class).getView();
        String close = feedback.getString(R.string.ok);
        // Waits until the close button (R.string.ok) is shown and clickable before the details are
        // used.
        SignedIn.waitFor(() -> withText(details, close) != null && withText(details, close).isClickable());
        return details;
    }

    /** The shown text view with this text. */
    private static TextView withText(View view, String text) {
        for (TextView found : all(view, TextView.class)) {
            // Returns the first shown view whose text equals the given text exactly, in tree
            // order, or null.
            if (found.isShown() && found.getText().toString().equals(text)) return found;
        }
        return null;
    }

    @Test
    public void anAnsweredRequestShowsTheAnswerTheAttachmentLinkAndTheHistory() throws Exception {
        Feedback feedback = openList();
        // Row 1 is request 1, the answered one.
        View details = openDetails(feedback, 1);

        // The action bar shows the request's topic as its title.
        assertEquals("Меню в столовой", feedback.getSupportActionBar().getTitle());
        assertTrue(withText(details, "Можно ли добавить в меню больше овощей?") != null);
        assertTrue(withText(details, "Спасибо за предложение. С января в меню добавлены овощные салаты.") != null);
        URLSpan link = ((Spanned) withText(details, "Меню на январь").getText()).getSpans(0, 1, URLSpan.class)[0];
        assertEquals("http://127.0.0.1:8080/bars/files/menu.txt", link.getURL());

        // Tapping the status opens the request's history.
        SignedIn.tap(withText(details, "Рассмотрено"));
        View history = shown(feedback, FeedbackHistoryFragment.class).getView();
        RecyclerView entries = SignedIn.find(history, RecyclerView.class);
        entries.measure(0, 0);
        entries.layout(0, 0, 1080, 1920);
        // Three history entries, newest first: row 0 is "Рассмотрено" and row 2 is "Новое".
        assertEquals(3, entries.getChildCount());
        assertTrue(withText(entries.getChildAt(0), "Рассмотрено") != null);
        assertTrue(withText(entries.getChildAt(2), "Новое") != null);

        feedback.onBackPressed();
        shown(feedback, FeedbackDetailsFragment.class);
        feedback.onBackPressed();
        shown(feedback, FeedbackListFragment.class);
        // Back on the list, the activity's own title returns to the action bar.
        assertEquals(feedback.getTitle(), feedback.getSupportActionBar().getTitle());
    }

    @Test
    public void aRotationKeepsTheOpenRequestItsTitleAndTheWayBack() throws Exception {
        openDetails(openList(), 1);

        // recreate() rebuilds the activity from its saved state, as a rotation does.
        Feedback feedback = controller.recreate().get();

        shown(feedback, FeedbackDetailsFragment.class);
        assertEquals("Меню в столовой", feedback.getSupportActionBar().getTitle());
        feedback.onBackPressed();
        shown(feedback, FeedbackListFragment.class);
        // The back stack holds one entry once the list is back on top.
        assertEquals(1, feedback.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void reworkAndCloseChangeTheStatusAtTheServerAndInTheList() throws Exception {
        Feedback feedback = openList();
        View details = openDetails(feedback, 0);
        assertTrue(withText(details, "Когда выдадут учебник по чтению?") != null);
        SignedIn.tap(withText(details, feedback.getString(R.string.layout_feedback_reply)));
        View form = shown(feedback, FeedbackFinalizeFragment.class).getView();

        SignedIn.tap(SignedIn.find(form, MaterialButton.class));
        // An empty reply only shows the empty-field error and sends nothing.
        assertEquals(feedback.getString(R.string.error_empty_field), toast());
        SignedIn.find(form, EditText.class).setText("Учебника & тетради всё ещё нет");
        SignedIn.tap(SignedIn.find(form, MaterialButton.class));
        shown(feedback, FeedbackListFragment.class);
        SignedIn.waitFor(() -> "К доработке".equals(rows(feedback).get(0)[3]));
        // A rework sets status 4 on the server and adds the comment as the last history entry.
        assertEquals(4L, server.getFeedback().get(1).get("statusID"));
        List<?> history = (List<?>) server.getFeedback().get(1).get("history");
        assertEquals("Учебника & тетради всё ещё нет", ((Map<?, ?>) history.get(history.size() - 1)).get("commentText"));

        details = openDetails(feedback, 0);
        SignedIn.tap(withText(details, feedback.getString(R.string.ok)));
        shown(feedback, FeedbackListFragment.class);
        SignedIn.waitFor(() -> "Закрыто".equals(rows(feedback).get(0)[3]));
        // Closing sets status 2 on the server.
        assertEquals(2L, server.getFeedback().get(1).get("statusID"));
        // One rework request in total proves that the empty attempt never reached the server.
        assertEquals(1, server.getRequests().stream().filter(r -> r.startsWith("GET /bars/feedback/rework")).count());
    }

    /** The user closes the request and leaves its details before the server answers: the list stays, to be reloaded. */
    @Test
    public void aCloseAnsweredAfterTheUserLeftTheDetailsAsksTheListForAReload() throws Exception {
        Feedback feedback = openList();
        View details = openDetails(feedback, 0);
        SignedIn.tap(withText(details, feedback.getString(R.string.ok)));
        // Back right after the close, before its answer arrives.
        feedback.onBackPressed();

        viewmodel.FeedbackItemViewModel shared = new androidx.lifecycle.ViewModelProvider(feedback).get(viewmodel.FeedbackItemViewModel.class);
        SignedIn.waitFor(() -> Boolean.TRUE.equals(shared.refreshNeeded.getValue()));
        // The close still reaches the server while the list stays on top.
        assertEquals(2L, server.getFeedback().get(1).get("statusID"));
        assertTrue(top(feedback) instanceof FeedbackListFragment);
    }

    /** Fills the tech-support form (name, e-mail, text) and sends it. */
    private static void sendSupportMessage(Feedback feedback, String email) {
        View form = shown(feedback, FeedbackCreateFragment.class).getView();
        List<EditText> inputs = all(form, EditText.class);
        // Input 0, the name, is shown only in the tech-support form; inputs 1 and 2 are the e-mail
        // and the text.
        assertTrue(inputs.get(0).isShown());
        inputs.get(0).setText("Анна");
        inputs.get(1).setText(email);
        inputs.get(2).setText("Не открывается дневник");
        SignedIn.tap(SignedIn.find(form, MaterialButton.class));
    }

    /**
     * The school service refuses the account: its error dialog offers tech support, which signs
     * out to the sign-in screen with logout_type 1, and that opens the tech-support form.
     */
    @Test
    public void aTechSupportMessageReachesTheServerAndItsTopicIsCreatedOnce() throws Exception {
        // Adds "blocked": true to the account by text replacement, so the data file must contain
        // the exact text "\"ratingAllowed\": true"; without it the replacement changes nothing.
        server = new StandInServer(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)
                .replace("\"ratingAllowed\": true", "\"ratingAllowed\": true, \"blocked\": true"));
        // With no support topics on the server, the first message has to create one.
        server.put("supportTopics", "[]");
        server.start(8080);
        SignedIn signedIn = SignedIn.as(PARENT);
        MainMenu menu = Robolectric.buildActivity(MainMenu.class, signedIn.mainMenu).setup().get();
        SignedIn.waitFor(() -> menu.getSupportFragmentManager().findFragmentByTag("errorRedirectDialog") != null);
        DialogFragment error = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("errorRedirectDialog");
        SignedIn.tap(((AlertDialog) error.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent signIn = Shadows.shadowOf(menu).getNextStartedActivity();
        // The dialog's positive button signs out to the sign-in screen with logout_type 1.
        assertEquals(1, signIn.getIntExtra("logout_type", -1));
        EsiaAuth auth = Robolectric.buildActivity(EsiaAuth.class, signIn).setup().get();
        // The sign-in screen starts Feedback in support mode during its setup.
        Intent support = Shadows.shadowOf(auth).getNextStartedActivity();

        Feedback feedback = Robolectric.buildActivity(Feedback.class, support).setup().get();
        sendSupportMessage(feedback, "anna@example");
        // The first address is refused with the invalid-e-mail error and nothing is sent.
        assertEquals(feedback.getString(R.string.error_invalid_email), toast());
        sendSupportMessage(feedback, "anna@example.org");
        SignedIn.waitFor(feedback::isFinishing);
        // A second form from the same intent sends a second message.
        Feedback again = Robolectric.buildActivity(Feedback.class, support).setup().get();
        sendSupportMessage(again, "anna@example.org");
        SignedIn.waitFor(again::isFinishing);
        assertEquals(2, server.getSupportMessages().size());

        assertEquals(feedback.getString(R.string.success_feedback_passport), toast());
        Map<String, Object> message = server.getSupportMessages().get(0);
        assertEquals("Анна", message.get("authorName"));
        assertEquals("anna@example.org", message.get("email"));
        // The message text gets the device's manufacturer and model appended in parentheses.
        assertTrue(((String) message.get("message")).startsWith("Не открывается дневник (" + Build.MANUFACTURER + " " + Build.MODEL));
        List<String> calls = new ArrayList<>();
        for (String request : server.getRequests()) {
            // Keeps only the module call names, the last path segment of each request.
            if (request.contains("Module/")) calls.add(request.substring(request.lastIndexOf('/') + 1));
        }
        // The last nine calls: the first send creates the topic (GetTopics, AddTopic, AddMessage),
        // while the second finds it and only adds its message; each send starts with the
        // GetRandomValueCHAP and CheckHashCHAP pair.
        assertEquals("[GetRandomValueCHAP, CheckHashCHAP, GetTopics, AddTopic, AddMessage, GetRandomValueCHAP, CheckHashCHAP,"
                + " GetTopics, AddMessage]", calls.subList(calls.size() - 9, calls.size()).toString());
    }
}
