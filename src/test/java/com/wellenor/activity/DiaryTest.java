package com.wellenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.google.firebase.FirebaseApp;
import com.wellenor.R;

import api.HttpApi;
import app.utils.DateUtils;
import base.SignedIn;
import stubserver.StandInServer;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The diary as the main menu's Diary tile opens it, against the stand-in server with the start
 * command's data (stubs/server): the parent's children are Иван (101) and Мария (102).
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

    /**
     * The account that signs in; tests then look for the diary requests of child ids 101 and 102.
     */
    private static final long PARENT = 1000501;
    /**
     * Day format shared by the intent's "date" extra and the request's from/to parameters: day 5
     * of month 3 prints as "05.03." followed by the four-digit year.
     */
    private static final DateTimeFormatter DOT = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    /** The day of the server and of the app (both count it in UTC+5). */
    private static final LocalDate TODAY = LocalDate.now(ZoneOffset.ofHours(5));

    private StandInServer server;
    private MainMenu menu;
    private Intent diaryIntent;
    /**
     * Every controller tapDiaryTile built, in order; tests act on the last one, and stopServer
     * stops all of them.
     */
    private final List<ActivityController<Diary>> diaries = new ArrayList<>();

    /** Stops the diaries as Android would, which drops them from the app-wide EventBus. */
    @After
    public void stopServer() {
        diaries.forEach(diary -> diary.pause().stop());
        server.stop();
        // Drops the FirebaseApp instances so the next test's application can set up its default
        // instance again.
        FirebaseApp.clearInstancesForTest();
    }

    /**
     * Read relative to the working directory of the test run; the retry test also uses it to put
     * the server's data back.
     */
    private static String data() throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
    }

    /** Signs in as the parent, shows the child at this place of the menu's pager and opens the diary. */
    private Diary open(int child) throws Exception {
        showMenu(child);
        return tapDiaryTile();
    }

    /**
     * Leaves the menu on the given pager page with the parent authorized, but does not open the
     * diary, so a test can change the server's data in between.
     */
    private void showMenu(int child) throws Exception {
        // Each test is a new process of the app, as Android starts it: the HTTP layer keeps the
        // context it was first given (the downloads go to its cache folder) for the process.
        ReflectionHelpers.setStaticField(HttpApi.class, "client", null);
        // init runs again with this test's application as its context, after the static client was
        // cleared.
        ReflectionHelpers.callStaticMethod(HttpApi.class, "init",
                ReflectionHelpers.ClassParameter.from(android.content.Context.class, RuntimeEnvironment.getApplication()));
        server = new StandInServer(data());
        server.start(8080);
        SignedIn signedIn = SignedIn.as(PARENT);
        menu = Robolectric.buildActivity(MainMenu.class, signedIn.mainMenu).setup().get();
        // Blocks until the service API is authorized, so the pager and tiles belong to the
        // signed-in parent before the child is selected.
        SignedIn.waitFor(() -> signedIn.serviceApi.isAuthorized());
        // The page index picks the child: in these tests index 0 leads to requests for child 101
        // and index 1 to requests for child 102.
        SignedIn.find(menu.getWindow().getDecorView(), ViewPager2.class).setCurrentItem(child);
    }

    /** Taps the Diary tile and starts the diary with the intent the menu sent. */
    private Diary tapDiaryTile() {
        ArrayList<View> found = new ArrayList<>();
        String title = menu.getString(R.string.diary);
        // findViewsWithText matches any text that contains the title, ignoring case, so the next
        // line keeps only exact matches.
        menu.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !((TextView) view).getText().toString().equals(title));
        // The tap goes to the label's grandparent, the tile's container, not to the label itself.
        SignedIn.tap((View) found.get(0).getParent().getParent());
        // getNextStartedActivity removes the intent it returns; it is kept so tests can read its
        // "date" extra and hand it back to receiveResult.
        diaryIntent = Shadows.shadowOf(menu).getNextStartedActivity();
        // setup() takes the diary through create, start and resume before the test looks at it.
        diaries.add(Robolectric.buildActivity(Diary.class, diaryIntent).setup());
        return diaries.get(diaries.size() - 1).get();
    }

    /** The row of the lesson of this subject, or null. */
    private static View row(Diary diary, String subject) {
        // The first RecyclerView in the window is taken as the lesson list.
        RecyclerView list = SignedIn.find(diary.getWindow().getDecorView(), RecyclerView.class);
        // Only the rows the list has laid out are scanned, so a lesson that is not bound gives
        // null as well.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name_text_view);
            // While the list itself is hidden (for example behind the error view), no row is
            // returned.
            if (list.isShown() && name.getText().toString().equals(subject)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The shown text views under the view (the details of a folded row count as shown). */
    private static List<TextView> shown(View view, List<TextView> found) {
        // isShown needs the view and all of its ancestors to be visible.
        if (view instanceof TextView && view.isShown()) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (TextView text : shown(view, new ArrayList<>())) {
            texts.add(text.getText().toString());
        }
        return texts;
    }

    /**
     * Matches on a prefix because a homework text goes on past its opening words; throws when
     * nothing matches so a test fails at the lookup.
     */
    private static TextView shownText(View view, String text) {
        for (TextView found : shown(view, new ArrayList<>())) {
            if (found.getText().toString().startsWith(text)) {
                return found;
            }
        }
        throw new AssertionError("not shown: " + text);
    }

    private static List<String> header(Diary diary) {
        return texts(diary.findViewById(R.id.head_linear_layout));
    }

    /**
     * Builds the expected header text with the app's own formatter and the same flags, so tests
     * compare against what the diary would print for that day.
     */
    private static String shownDate(LocalDate day) {
        return DateUtils.formatDisplayDate(day.format(DOT), false, true, true);
    }

    /**
     * Counts exact request lines for one child and one day, for example "GET
     * /bars/diary?child_id=101&from=D&to=D" with D in DOT format; a request that spans several
     * days is not counted.
     */
    private long diaryRequests(long child, LocalDate day) {
        String request = "GET /bars/diary?child_id=" + child + "&from=" + day.format(DOT) + "&to=" + day.format(DOT);
        return server.getRequests().stream().filter(request::equals).count();
    }

    /**
     * Opens the diary's calendar, sets the day on the dialog held by the "calendarDialog" fragment
     * and confirms it with the positive button.
     */
    private static void pickInCalendar(Diary diary, LocalDate day) {
        SignedIn.tap(diary.findViewById(R.id.diary_calendar));
        CalendarDatePickerDialogFragment calendar = (CalendarDatePickerDialogFragment)
                diary.getSupportFragmentManager().findFragmentByTag("calendarDialog");
        DatePickerDialog dialog = (DatePickerDialog) calendar.getDialog();
        // DatePicker months start at 0 while LocalDate's start at 1, so month 3 is passed as 2.
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirmation posted, so the new day's request has been started before
        // the test waits for rows.
        ShadowLooper.idleMainLooper();
    }

    /** A finger moved across the lower part of the view by dx pixels. */
    private static void swipe(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        // Centres the movement on the view: for a width of 1080 and dx of 300, the finger goes
        // down at 390, moves to 540 and lifts at 690. A positive dx moves rightward.
        float x = view.getWidth() / 2f - dx / 2;
        // 10 pixels above the bottom edge, which is below the rows when the screen is tall enough.
        float y = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
        // One second of main-looper time lets the day-change animation finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** A finger on the link of the text, at a place that the text's layout puts inside the link. */
    private static void tapLink(TextView text) {
        Spanned spanned = (Spanned) text.getText();
        // Offset at which the first URLSpan in the text starts.
        int start = spanned.getSpanStart(spanned.getSpans(0, text.length(), URLSpan.class)[0]);
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(start);
        float x = layout.getLineLeft(line);
        // Steps right one pixel at a time until the offset under x passes the link's start, so the
        // point falls inside the link rather than on the boundary before it.
        while (layout.getOffsetForHorizontal(line, x) <= start) {
            x++;
        }
        // Layout coordinates leave out the padding, while touch coordinates include it.
        x += text.getTotalPaddingLeft();
        // Vertical middle of the link's line, with the top padding added for the same reason.
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + text.getTotalPaddingTop();
        long t = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theDiaryTileShowsTheLessonsOfTheSelectedChildForToday() throws Exception {
        // Pager index 1, so the diary is for child 102.
        Diary diary = open(1);
        SignedIn.waitFor(() -> row(diary, "Математика") != null);

        // The menu sends today's day in DOT format when nothing else has been shown before.
        assertEquals(TODAY.format(DOT), diaryIntent.getStringExtra("date"));
        // Exactly one request for today, so opening the diary does not ask twice.
        assertEquals(1, diaryRequests(102, TODAY));
        assertEquals("Мария", ((TextView) diary.findViewById(R.id.toolbar_title_scroll_2)).getText().toString());
        assertTrue(header(diary).contains(shownDate(TODAY)));
        assertTrue(texts(row(diary, "Чтение")).contains("Стихотворение наизусть"));
        View maths = row(diary, "Математика");
        assertEquals("4", ((TextView) maths.findViewById(R.id.marks_text_view)).getText().toString());
        assertTrue(texts(maths).contains("Устный счёт: 4"));
        ImageView attendance = maths.findViewById(R.id.attendance_image_view);
        assertEquals(View.VISIBLE, attendance.getVisibility());
        assertEquals("Болела", attendance.getTooltipText());
        // Checks the resource the attendance drawable was created from, not only that an image is
        // visible.
        assertEquals(R.drawable.ic_diary_sick, Shadows.shadowOf(attendance.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theArrowsASwipeTheCalendarAndPullToRefreshChangeTheDayAndLeavingHandsItToTheMenu() throws Exception {
        Diary diary = open(0);
        SignedIn.waitFor(() -> row(diary, "Окружающий мир") != null);

        // The arrow changes the day; one second of looper time lets the animation run before the
        // next day's rows are awaited.
        SignedIn.tap(diary.findViewById(R.id.diary_next_day));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        SignedIn.waitFor(() -> row(diary, "Литература") != null);
        assertTrue(header(diary).contains(shownDate(TODAY.plusDays(1))));

        // A rightward swipe of 300 pixels from tomorrow brings back today, so this direction goes
        // to the previous day.
        swipe(SignedIn.find(diary.getWindow().getDecorView(), RecyclerView.class), 300);
        SignedIn.waitFor(() -> row(diary, "Окружающий мир") != null);
        assertTrue(header(diary).contains(shownDate(TODAY)));

        LocalDate yesterday = TODAY.minusDays(1);
        pickInCalendar(diary, yesterday);
        SignedIn.waitFor(() -> row(diary, "Физическая культура") != null);
        assertTrue(header(diary).contains(shownDate(yesterday)));
        // The additional materials of a lesson come with a request of their own.
        SignedIn.waitFor(() -> texts(row(diary, "Математика")).contains("Карточки с задачами (скачать .txt)"));

        SwipeRefreshLayout refresh = SignedIn.find(diary.getWindow().getDecorView(), SwipeRefreshLayout.class);
        // A pull, as the layout ends it: its indicator turns and it calls its listener.
        refresh.setRefreshing(true);
        // Calls the layout's private listener directly, as a finished pull would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // Two requests for yesterday, one from the calendar pick and one from the refresh, and the
        // indicator must have stopped.
        SignedIn.waitFor(() -> diaryRequests(101, yesterday) == 2 && !refresh.isRefreshing());
        SignedIn.waitFor(() -> row(diary, "Физическая культура") != null);

        diary.onBackPressed();
        // Hands the diary's result to the menu as Android would, so the menu can start the next
        // diary on the last day shown.
        Shadows.shadowOf(menu).receiveResult(diaryIntent, Shadows.shadowOf(diary).getResultCode(), Shadows.shadowOf(diary).getResultIntent());
        Diary again = tapDiaryTile();
        // The second tap sends yesterday instead of today, because the menu took the day from the
        // result.
        assertEquals(yesterday.format(DOT), diaryIntent.getStringExtra("date"));
        SignedIn.waitFor(() -> row(again, "Физическая культура") != null);
    }

    /**
     * A drag on the list below the lessons (the screen is tall enough) that the list's parent takes over (a
     * cancel) puts the day back; the next drag starts under the finger.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void aCancelledDragPutsTheDayBackAndTheNextDragStartsUnderTheFinger() throws Exception {
        // The taller screen qualifier leaves free list area below the lessons, where the drag
        // starts.
        Diary diary = open(0);
        SignedIn.waitFor(() -> row(diary, "Окружающий мир") != null);
        RecyclerView list = SignedIn.find(diary.getWindow().getDecorView(), RecyclerView.class);
        // swipe_layout is the view that carries the day and follows the finger.
        View day = diary.findViewById(R.id.swipe_layout);
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 100, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The day moves one-to-one with the finger: 100 pixels left gives an x of -100.
        assertEquals(-100, day.getX(), 0);
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_CANCEL, x - 100, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The cancel animates the day back to its resting position of 0.
        assertEquals(0, day.getX(), 0);

        t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + 10, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The new drag measures from its own down event: a 10-pixel move gives 10, with nothing
        // left over from the cancelled drag.
        assertEquals(10, day.getX(), 0);
    }

    @Test
    public void aDayWithoutLessonsShowsItsKind() throws Exception {
        Diary diary = open(0);
        SignedIn.waitFor(() -> row(diary, "Окружающий мир") != null);
        // The search starts two days ahead. If today is Friday, that day is already Sunday. If
        // today is Saturday, it is Monday and the loop goes on to the Sunday six days later.
        LocalDate sunday = TODAY.plusDays(2);
        while (sunday.getDayOfWeek() != DayOfWeek.SUNDAY) {
            sunday = sunday.plusDays(1);
        }

        pickInCalendar(diary, sunday);
        SignedIn.waitFor(() -> header(diary).contains("Выходной день"));
        // A day off has no lesson items, only the header text.
        assertEquals(0, SignedIn.find(diary.getWindow().getDecorView(), RecyclerView.class).getAdapter().getItemCount());

        // The next day with lessons no longer shows it.
        pickInCalendar(diary, TODAY);
        SignedIn.waitFor(() -> row(diary, "Окружающий мир") != null);
        assertFalse(header(diary).contains("Выходной день"));
    }

    @Test
    public void aHomeworkFileOpensInAViewerAndALinkInACustomTab() throws Exception {
        Diary diary = open(0);
        SignedIn.waitFor(() -> row(diary, "Окружающий мир") != null);

        TextView homework = shownText(row(diary, "Русский язык"), "Упражнения к уроку");
        ((Spanned) homework.getText()).getSpans(0, homework.length(), ClickableSpan.class)[0].onClick(homework);
        // The viewer is started only after the file has been downloaded, so the test waits for a
        // queued activity start.
        SignedIn.waitFor(() -> Shadows.shadowOf(diary).peekNextStartedActivity() != null);

        Intent viewer = Shadows.shadowOf(diary).getNextStartedActivity();
        assertTrue(server.getRequests().contains("GET /files/russian-exercises.txt"));
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        Uri file = viewer.getData();
        assertEquals("content", file.getScheme());
        assertEquals("com.wellenor.diary_provider", file.getAuthority());
        // The viewer must be allowed to read the content URI it gets.
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reads the file back through the app's provider; the text must match what the server
        // served.
        try (InputStream in = diary.getContentResolver().openInputStream(file)) {
            assertEquals("Упражнения к уроку: просклоняйте слова «стол», «окно», «земля».",
                    new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        TextView link = shownText(row(diary, "Окружающий мир"), "Прочитать статью");
        // This link gets real touch events, so the text view's own handling must find the span
        // under the finger.
        tapLink(link);

        Intent tab = Shadows.shadowOf(diary).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        // This extra marks the intent as a Custom Tabs launch.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        assertEquals("https://ru.wikipedia.org/wiki/Природная_зона", tab.getData().toString());
    }

    @Test
    public void aFailedRequestShowsItsErrorAndRetryAsksAgain() throws Exception {
        showMenu(0);
        // The server knows no child while the diary opens.
        server.put("children", "[]");
        Diary diary = tapDiaryTile();
        SignedIn.waitFor(() -> {
            // the error view comes after the enter animation
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return diary.findViewById(R.id.messageTV) != null;
        });
        assertEquals("Нет доступа к данным ученика", ((TextView) diary.findViewById(R.id.messageTV)).getText().toString());
        // The loading indicator must be gone once the error is shown.
        assertFalse(SignedIn.find(diary.getWindow().getDecorView(), ProgressBar.class).isShown());

        // Puts back the start data so the retry succeeds.
        server.load(data());
        SignedIn.tap(diary.findViewById(R.id.errorButton));
        SignedIn.waitFor(() -> row(diary, "Окружающий мир") != null);
        // Two requests for today: the one that failed and the retry.
        assertEquals(2, diaryRequests(101, TODAY));
        assertEquals(null, diary.findViewById(R.id.messageTV));
    }
}
