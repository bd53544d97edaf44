package com.wellenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.firebase.FirebaseApp;
import com.squareup.picasso.PicassoProvider;
import com.wellenor.R;
import com.wellenor.fragment.marks.AverageMarksFragment;
import com.wellenor.fragment.marks.EverydayMarksFragment;
import com.wellenor.fragment.marks.TotalMarksFragment;
import com.wellenor.model.Cache;
import com.wellenor.model.marks.PeriodTypes;
import com.wellenor.model.marks.TotalMarksResponse;

import app.adapter.TotalMarksAdapter;
import app.binding.MarkBinding;
import app.binding.StatsButtonsBinding;
import base.SignedIn;
import stubserver.StandInServer;
import ui.holders.PerformanceChartHolder;
import viewmodel.MarksViewModel;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Marks, opened from the main menu's tile, against the stand-in server with the start command's
 * data, for the parent's first child (101, class 5А). The school's periods are set around today
 * (the first quarter ended a month ago, the second runs), so that the child's marks of the last
 * days fall in the current period whatever the date. The screen is tall enough for every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MarksTest {

    /**
     * Parent id the tests sign in as; the requests it leads to carry child_id=101, the first child
     * of this parent in the data.
     */
    private static final long PARENT = 1000501;
    /**
     * The first quarter ends 31 days ago and the second spans today, so the second is current and
     * its end date, today+30, is the date the tabs ask for; the yearly period covers both.
     */
    private static final String PERIODS = "[{\"name\": \"1 Четверть\", \"start\": \"today-90\", \"end\": \"today-31\"},"
            + " {\"name\": \"2 Четверть\", \"start\": \"today-30\", \"end\": \"today+30\"},"
            + " {\"name\": \"Годовая\", \"start\": \"today-90\", \"end\": \"today+30\"}]";

    private StandInServer server;
    private MainMenu menu;

    @After
    public void stopServer() {
        // Null when a test never started the server, as the adapter-only test does.
        if (server != null) {
            server.stop();
        }
        // Clears the Firebase instances the app created, so the next test's application can
        // initialize them again.
        FirebaseApp.clearInstancesForTest();
    }

    private static String data() throws Exception {
        // The path is relative to the directory the tests run in.
        return new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
    }

    /**
     * The main menu, signed in, once it has cached the child's periods. Android runs the Picasso
     * provider the manifest declares before the app starts; Robolectric does not.
     */
    private File signIn() throws Exception {
        return signIn(PERIODS);
    }

    private File signIn(String schoolPeriods) throws Exception {
        server = new StandInServer(data());
        // The periods are put before the server starts, so the menu's first periods request
        // already gets them.
        server.put("periods", schoolPeriods);
        server.start(8080);
        SignedIn signedIn = SignedIn.as(PARENT);
        Context app = RuntimeEnvironment.getApplication();
        // Without this, Picasso is never set up in the test application, because the manifest's
        // provider is not run.
        Robolectric.buildContentProvider(PicassoProvider.class)
                .create(app.getPackageManager().getProviderInfo(new ComponentName(app, PicassoProvider.class), 0));
        menu = Robolectric.buildActivity(MainMenu.class, signedIn.mainMenu).setup().get();
        File periods = new File(menu.getFilesDir(), "periods_101.json");
        // The cache is written in the background; waiting for the closing brace avoids reading a
        // file that is only half written. This is why the method returns the file: a test can
        // delete it before Marks opens.
        until(() -> periods.length() > 0 && read(periods).endsWith("}"));
        return periods;
    }

    /** Taps the Marks tile and starts Marks with the intent the menu sent. */
    private Marks openMarks() {
        ArrayList<View> tiles = new ArrayList<>();
        // Collects the tile's label; the clickable tile is two parents above that label.
        menu.getWindow().getDecorView().findViewsWithText(tiles, menu.getString(R.string.marks), View.FIND_VIEWS_WITH_TEXT);
        SignedIn.tap((View) tiles.get(0).getParent().getParent());
        // Robolectric only records the start, so the test builds Marks itself from the recorded
        // intent, after checking that it targets Marks.
        Intent intent = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(Marks.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Marks.class, intent).setup().get();
    }

    private Marks open() throws Exception {
        signIn();
        return openMarks();
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException notYet) {
            // A missing or unreadable file reads as empty, so polling conditions simply see "not
            // yet" instead of failing.
            return "";
        }
    }

    /** Runs the main looper, its clock going forward, until the condition holds. */
    private static void until(BooleanSupplier condition) {
        // At most 300 rounds. Each one moves the looper clock 50 ms and sleeps 10 ms of real time,
        // so the server and network threads can answer. That allows about 15 s of looper time
        // before the final assertion fails the test.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private static View tab(Marks marks, Class<? extends Fragment> type) {
        return fragment(marks, type).getView();
    }

    private static Fragment fragment(Marks marks, Class<? extends Fragment> type) {
        // Returns the first added fragment of the type. It throws when the tab was never created,
        // so a missing tab fails loudly, not with a null view.
        for (Fragment fragment : marks.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** The text views shown on screen under the view, in order. */
    private static List<TextView> shownTexts(View view) {
        List<TextView> found = new ArrayList<>();
        // Hidden text views are skipped. A hidden group is still walked, but its children are not
        // shown either, so nothing under it is collected. Order is depth-first in child order.
        if (view instanceof TextView && view.isShown()) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    private static List<String> texts(View view) {
        return shownTexts(view).stream().map(text -> text.getText().toString()).collect(Collectors.toList());
    }

    /** The shown view with exactly this text, or null. */
    private static TextView shown(View view, String text) {
        // Gives the first match in tree order. Returning null rather than throwing lets polling
        // conditions test for absence.
        return shownTexts(view).stream().filter(v -> v.getText().toString().equals(text)).findFirst().orElse(null);
    }

    /** The texts of the row that starts with this title. */
    private static List<String> row(View tab, String title) {
        // Assumes the title's direct parent holds the whole row; throws if the title is not shown.
        return texts((View) shown(tab, title).getParent());
    }

    /** Taps the list row around the text. */
    private static void tapRow(View tab, String text) {
        View view = shown(tab, text);
        // Climbs from the text to the nearest ancestor that has a click listener, which is the
        // list row itself.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        SignedIn.tap(view);
    }

    private static Spinner periodSpinner(Marks marks) {
        // The period spinner sits in the toolbar: it is the first Spinner found under the first
        // Toolbar.
        return SignedIn.find(SignedIn.find(marks.getWindow().getDecorView(), Toolbar.class), Spinner.class);
    }

    private static String dayText(int daysFromToday) {
        // Today is taken at a fixed UTC+5 offset, not the machine's zone. dayText(30) is the
        // second quarter's end date and dayText(-31) the first quarter's, both as dd.MM.yyyy.
        return LocalDate.now(ZoneOffset.ofHours(5)).plusDays(daysFromToday).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
    }

    private boolean requested(String request) {
        return times(request) > 0;
    }

    private long times(String request) {
        // Requests are URL-decoded before they are compared, so a Cyrillic subject can be written
        // as plain text. Only exact matches count, so a request with an extra parameter is a
        // different request.
        return server.getRequests().stream().filter(r -> URLDecoder.decode(r, StandardCharsets.UTF_8).equals(request)).count();
    }

    /** Lets the main looper run until the server has heard nothing new for half a second. */
    private void untilQuiet() throws InterruptedException {
        // Starting at -1 forces one round. Each round gives 500 ms of real and looper time, and
        // rounds repeat while new requests keep arriving. For example, if the count goes from 5 to
        // 7 during a round, another round runs; the loop stops when a round ends with the count it
        // began with.
        for (int asked = -1; asked != server.getRequests().size(); ) {
            asked = server.getRequests().size();
            for (int i = 0; i < 10; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            }
        }
    }

    @Test
    public void theEverydayTabShowsTheChildsMarksOfThePeriodByDay() throws Exception {
        Marks marks = open();
        View everyday = tab(marks, EverydayMarksFragment.class);
        until(() -> shown(everyday, "Русский язык") != null);

        assertEquals("2 Четверть", periodSpinner(marks).getSelectedItem());
        // The second quarter is current, so the everyday tab asks for its end date, 30 days ahead.
        assertTrue(requested("GET /bars/marks/everyday?child_id=101&date=" + dayText(30)));
        assertEquals(Arrays.asList("Математика", "4"), row(everyday, "Математика"));
        assertEquals(Arrays.asList("Русский язык", "4"), row(everyday, "Русский язык"));
    }

    @Test
    public void aSubjectFiltersTheEverydayMarksAndAMarkOpensTheDiaryAtItsDate() throws Exception {
        Marks marks = open();
        View everyday = tab(marks, EverydayMarksFragment.class);
        until(() -> shown(everyday, "Математика") != null);

        tapRow(everyday, "Математика");
        until(() -> shown(everyday, "Математика (Ответ на уроке)") != null);

        // Choosing a subject repeats the same request with the subject added, and the filter
        // spinner shows that subject.
        assertTrue(requested("GET /bars/marks/everyday?child_id=101&date=" + dayText(30) + "&subject=Математика"));
        assertEquals("Математика", ((Spinner) everyday.findViewById(R.id.marks_everyday_filter)).getSelectedItem());
        assertTrue(shown(everyday, "Русский язык") == null);

        tapRow(everyday, "Математика (Ответ на уроке)");
        Intent diary = Shadows.shadowOf(marks).getNextStartedActivity();
        assertEquals(Diary.class.getName(), diary.getComponent().getClassName());
        // The diary is opened at the tapped mark's date, yesterday in this data.
        assertEquals(dayText(-1), diary.getStringExtra("date"));
    }

    /** Tabs whose views are made again (detached and attached again) load the next period once each, as before. */
    @Test
    public void tabsWhoseViewsAreMadeAgainLoadTheNextPeriodOnce() throws Exception {
        Marks marks = open();
        until(() -> shown(tab(marks, AverageMarksFragment.class), "Русский язык") != null);
        for (Class<? extends Fragment> type : Arrays.asList(EverydayMarksFragment.class, AverageMarksFragment.class)) {
            Fragment tab = fragment(marks, type);
            // Detaching and attaching a tab destroys and recreates its view, while the fragment
            // and its view model stay the same.
            marks.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
            marks.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        }
        // Lets any loads set off by the reattached views finish, so they are not counted with the
        // period change.
        untilQuiet();

        // the end date of the first quarter, as Marks hands a chosen period to its tabs
        new ViewModelProvider(marks).get(MarksViewModel.class).selectedDate.setValue(dayText(-31));
        untilQuiet();
        // A count of exactly 1 means each recreated view reacted once to the single change, and
        // did not react once per view it ever had.
        assertEquals(1, times("GET /bars/marks/everyday?child_id=101&date=" + dayText(-31)));
        assertEquals(1, times("GET /bars/marks/average?child_id=101&date=" + dayText(-31)));
    }

    @Test
    public void theAverageTabShowsThePupilTheClassAndTheSchoolPerSubject() throws Exception {
        Marks marks = open();
        View average = tab(marks, AverageMarksFragment.class);
        until(() -> shown(average, "Русский язык") != null);

        // A row reads: subject, the pupil's average, the class label and average, the school label
        // and average.
        assertEquals(Arrays.asList("Математика", "Иван", "4.50", "5А", "4.00", "Школа", "4.00"), row(average, "Математика"));
        assertEquals(Arrays.asList("Русский язык", "Иван", "4.00", "5А", "4.33", "Школа", "4.33"), row(average, "Русский язык"));
    }

    /** A row of the average tab bound again, as the list reuses it: with no value above 5 its bars scale to 5. */
    @Test
    public void aReusedAverageRowScalesItsBarsToFiveAgain() throws Exception {
        Marks marks = open();
        View average = tab(marks, AverageMarksFragment.class);
        until(() -> shown(average, "Русский язык") != null);
        // The holder's binding is private, so it is read by reflection to reach its third bar.
        PerformanceChartHolder holder = (PerformanceChartHolder) SignedIn.find(average, RecyclerView.class).findViewHolderForAdapterPosition(1);
        MarkBinding bar = ReflectionHelpers.<StatsButtonsBinding>getField(holder, "binding").thirdButton;

        // An 8 among the values scales the bars to a larger maximum. Binding again with nothing
        // above 5 should go back to a maximum of 5, so a 4 fills four fifths of the text width;
        // for example, a 100 px text gives an 80 px bar.
        holder.bind("Математика", "8", "6", "4");
        holder.bind("Математика", "4", "4", "4");
        ShadowLooper.idleMainLooper();
        assertEquals(bar.markText.getWidth() * 4 / 5, bar.markField.getLayoutParams().width);
    }

    @Test
    public void aTotalResponseWithoutSubjectsGivesNoRows() {
        TotalMarksAdapter adapter = new TotalMarksAdapter(3);

        // A response without subjects gives no rows instead of failing.
        adapter.setResponse(new TotalMarksResponse());
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void theTotalTabShowsTheSubjectsByPeriodUnderThePeriodLabels() throws Exception {
        Marks marks = open();
        View total = tab(marks, TotalMarksFragment.class);
        until(() -> shown(total, "Русский язык") != null);

        // Period labels are shortened in the header; the yearly column is empty for both subjects.
        assertEquals(Arrays.asList("Предмет", "1 чет.", "2 чет.", "Год"), row(total, "Предмет"));
        assertEquals(Arrays.asList("Математика", "5", "5", ""), row(total, "Математика"));
        assertEquals(Arrays.asList("Русский язык", "3", "4", ""), row(total, "Русский язык"));
    }

    @Test
    public void anotherPeriodReloadsTheTabsForItsEndDate() throws Exception {
        Marks marks = open();
        View everyday = tab(marks, EverydayMarksFragment.class);
        until(() -> shown(everyday, "Русский язык") != null);

        // Position 0 is the first quarter; choosing it makes every tab load again for its end
        // date, 31 days ago.
        periodSpinner(marks).setSelection(0);
        until(() -> shown(everyday, "Физическая культура") != null);

        assertTrue(requested("GET /bars/marks/everyday?child_id=101&date=" + dayText(-31)));
        assertTrue(requested("GET /bars/marks/average?child_id=101&date=" + dayText(-31)));
        View average = tab(marks, AverageMarksFragment.class);
        List<String> firstQuarter = Arrays.asList("Математика", "Иван", "4.50", "5А", "4.50", "Школа", "4.50");
        // The average tab may answer later than the everyday tab, so the row is polled until it
        // holds the first quarter's values.
        until(() -> shown(average, "Математика") != null && row(average, "Математика").equals(firstQuarter));
    }

    @Test
    public void withoutCachedPeriodsTheQuartersOfTheSchoolYearAreOfferedWithAWarning() throws Exception {
        File cached = signIn();
        // Without the cache Marks falls back to quarters of its own and warns with a toast.
        assertTrue(cached.delete());

        Marks marks = openMarks();

        Spinner periods = periodSpinner(marks);
        assertEquals(4, periods.getCount());
        assertEquals("1 четверть", periods.getItemAtPosition(0));
        assertEquals("4 четверть", periods.getItemAtPosition(3));
        TextView toast = SignedIn.find(ShadowToast.getLatestToast().getView(), TextView.class);
        assertEquals("Периоды учебы могут быть не верны", toast.getText().toString());
        // each kept quarter, the unnamed one after the fourth too, ends after it begins
        until(() -> read(cached).endsWith("}"));
        DateTimeFormatter dots = DateTimeFormatter.ofPattern("dd.MM.yyyy");
        // The cache keeps the period list as a JSON string in its info field, so it is parsed
        // twice.
        for (PeriodTypes quarter : LoganSquare.parseList(LoganSquare.parse(read(cached), Cache.class).getInfo(), PeriodTypes.class)) {
            assertTrue(LocalDate.parse(quarter.getEndDate(), dots).isAfter(LocalDate.parse(quarter.getStartDate(), dots)));
        }
    }

    /** Summer holidays: every period of the school has ended. */
    @Test
    public void afterThePeriodsTheLastOneIsSelected() throws Exception {
        // Every period here has already ended.
        signIn("[{\"name\": \"1 Четверть\", \"start\": \"today-120\", \"end\": \"today-91\"},"
                + " {\"name\": \"2 Четверть\", \"start\": \"today-90\", \"end\": \"today-31\"},"
                + " {\"name\": \"Годовая\", \"start\": \"today-120\", \"end\": \"today-31\"}]");

        Marks marks = openMarks();

        // The second quarter is expected, not the yearly period, even though the yearly one is
        // listed after it; its end date is then requested.
        until(() -> "2 Четверть".equals(periodSpinner(marks).getSelectedItem()));
        assertTrue(requested("GET /bars/marks/everyday?child_id=101&date=" + dayText(-31)));
    }

    @Test
    public void theBannerShowsTheServersImageAndOpensItsLink() throws Exception {
        Marks marks = open();
        ImageView banner = marks.findViewById(R.id.banner_iv);
        // The image loads in the background, so the test waits until the banner is shown, has a
        // drawable and is clickable.
        until(() -> banner.isShown() && banner.getDrawable() != null && banner.hasOnClickListeners());

        SignedIn.tap(banner);

        Intent link = Shadows.shadowOf(marks).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1:8080/files/banner.html", link.getDataString());
    }

    /** Each tab takes its request's outcome under hooks of its own; the everyday one has no subject yet. */
    @Test
    public void aServerErrorShowsEachTabsErrorAndItsRetryLoadsAgain() throws Exception {
        signIn();
        // With no children in the data, every tab's request fails and shows the access error.
        server.put("children", "[]");
        Marks marks = openMarks();
        List<View> tabs = Arrays.asList(tab(marks, EverydayMarksFragment.class),
                tab(marks, AverageMarksFragment.class), tab(marks, TotalMarksFragment.class));
        for (View tab : tabs) {
            until(() -> shown(tab, "Нет доступа к данным ученика") != null);
        }
        // the tabs ask twice here (the spinner selects the period again after the first layout):
        // both answers are in once the server has heard nothing new for a while
        untilQuiet();

        // Reloading the data also drops the periods, so they are put again as at sign-in.
        server.load(data());
        server.put("periods", PERIODS);
        for (View tab : tabs) {
            // Each tab's retry loads only that tab, so every tab is retried and checked on its
            // own.
            SignedIn.tap(shown(tab, marks.getString(R.string.try_again)));
            until(() -> shown(tab, "Математика") != null);
            assertFalse(texts(tab).contains("Нет доступа к данным ученика"));
        }
    }
}
