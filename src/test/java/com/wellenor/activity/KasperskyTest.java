/*
 * Tests the screen that hands out a key for each child. The screen is started directly by its
 * intent, after the menu has signed in parent 1000501 and a child has been chosen. open starts
 * StandInServer with the given JSON, builds MainMenu, waits for authorization and selects the
 * child's page before building the screen, so the choice is in place when the screen reads it. The
 * helpers observe the screen: started for the data of the intent it launched, copied for the
 * clipboard text, and keyRequests for how many key requests reached the server, which shows
 * whether a kept key saved a request.
 */
package com.wellenor.activity;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.FirebaseApp;
import com.wellenor.R;

import base.SignedIn;
import stubserver.StandInServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The Kaspersky screen, started by its intent for the family of the start data (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class KasperskyTest {

    /**
     * The parent in the start data, whose children are 101 and 102.
     */
    private static final long PARENT = 1000501;

    private StandInServer server;

    @After
    public void stopServer() {
        // Every test calls open first, so server is always set here.
        server.stop();
        FirebaseApp.clearInstancesForTest();
    }

    private Kaspersky open(String data, int child) throws Exception {
        server = new StandInServer(data);
        server.start(8080);
        SignedIn signedIn = SignedIn.as(PARENT);
        MainMenu menu = Robolectric.buildActivity(MainMenu.class, signedIn.mainMenu).setup().get();
        SignedIn.waitFor(() -> signedIn.serviceApi.isAuthorized());
        // The pager page chosen before the screen is built decides which child's key it handles;
        // idling runs the selection callbacks first.
        SignedIn.find(menu.getWindow().getDecorView(), ViewPager2.class).setCurrentItem(child);
        ShadowLooper.idleMainLooper();
        return Robolectric.buildActivity(Kaspersky.class, new Intent(menu, Kaspersky.class)).setup().get();
    }

    private static String data() throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
    }

    private static String started(Kaspersky kaspersky) {
        // Each call consumes one recorded start, so it returns the intent from the tap just before
        // it.
        return Shadows.shadowOf(kaspersky).getNextStartedActivity().getDataString();
    }

    private static String copied(Kaspersky kaspersky) {
        ClipboardManager clipboard = (ClipboardManager) kaspersky.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first clip item is read. If nothing was copied, getPrimaryClip gives no clip
        // and the test fails.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private long keyRequests() {
        // Counts every request recorded during the test whose line holds the key path followed by
        // a query.
        return server.getRequests().stream().filter(r -> r.contains("/kaspersky/key?")).count();
    }

    /** Taps the "get key" button and waits for the key or a message. */
    private Button askForKey(Kaspersky kaspersky) {
        Button key = kaspersky.findViewById(R.id.button_key);
        assertEquals(kaspersky.getString(R.string.kaspersky_main_get_key), key.getText().toString());
        // The toast count is taken before the tap.
        int toasts = ShadowToast.shownToastCount();
        SignedIn.tap(key);
        // The wait ends on either a new toast (a failure) or the button text changing from its
        // label to the key (success).
        SignedIn.waitFor(() -> ShadowToast.shownToastCount() > toasts
                || !key.getText().toString().equals(kaspersky.getString(R.string.kaspersky_main_get_key)));
        return key;
    }

    @Test
    public void theKeyIsAskedForShownAndCopiedAndItsLinksOpen() throws Exception {
        Kaspersky kaspersky = open(data(), 0);

        Button key = askForKey(kaspersky);
        assertEquals("KSF-2Q7M9-4XW3P-8HT6C", key.getText().toString());
        assertEquals(View.VISIBLE, kaspersky.findViewById(R.id.button_download).getVisibility());

        // Now that the button shows the key, a tap copies it and shows a toast instead of asking
        // again, so there is one request in total.
        SignedIn.tap(key);
        assertEquals("KSF-2Q7M9-4XW3P-8HT6C", copied(kaspersky));
        assertEquals(kaspersky.getString(R.string.copy_to_clipboard), ShadowToast.getTextOfLatestToast());
        assertEquals(1, keyRequests());

        SignedIn.tap(kaspersky.findViewById(R.id.button_download));
        assertEquals("https://www.kaspersky.ru/safe-kids", started(kaspersky));
        SignedIn.tap(kaspersky.findViewById(R.id.button_support));
        assertEquals(kaspersky.getString(R.string.kaspersky_main_support_link), started(kaspersky));
    }

    @Test
    public void theSecondChildGetsItsOwnKeyWhichIsKeptAndShownWithoutAskingAgain() throws Exception {
        Kaspersky kaspersky = open(data(), 1);

        assertEquals("KSF-7A2B4-9CD3E-1FG5H", askForKey(kaspersky).getText().toString());
        // The key is kept in a file named after child 102. Waiting for the file to be non-empty
        // makes sure it is written before a new screen reads it.
        File kept = new File(kaspersky.getFilesDir(), "kaspersky_key_102.json");
        SignedIn.waitFor(() -> kept.length() > 0);

        // A fresh screen shows the kept key when it is created and copies it on a tap, while the
        // request count stays at one.
        Kaspersky again = Robolectric.buildActivity(Kaspersky.class, new Intent(kaspersky, Kaspersky.class)).setup().get();
        Button key = again.findViewById(R.id.button_key);
        assertEquals("KSF-7A2B4-9CD3E-1FG5H", key.getText().toString());
        SignedIn.tap(key);
        assertEquals("KSF-7A2B4-9CD3E-1FG5H", copied(again));
        assertEquals(1, keyRequests());
    }

    @Test
    public void aChildWithNoKeyAtTheServerIsShownTheError() throws Exception {
        // Empties the keys arrays, so the server has no key to give.
        Kaspersky kaspersky = open(data().replaceAll("\"keys\": \\[[^]]*]", "\"keys\": []"), 1);

        Button key = askForKey(kaspersky);

        // The error arrives as a toast, and its text is read from the toast's view. The button
        // keeps its label and download stays GONE.
        TextView message = SignedIn.find(ShadowToast.getLatestToast().getView(), TextView.class);
        assertEquals("Свободных ключей нет", message.getText().toString());
        assertEquals(kaspersky.getString(R.string.kaspersky_main_get_key), key.getText().toString());
        assertEquals(View.GONE, kaspersky.findViewById(R.id.button_download).getVisibility());
    }

    @Test
    public void theKeyIsSignedAlikeOnADeviceWithArabicDigits() throws Exception {
        Kaspersky kaspersky = open(data(), 0);
        Locale device = Locale.getDefault();
        // The default locale is switched after the screen opened, so only the key request is made
        // under a locale with other digits. The same key must still come back.
        Locale.setDefault(Locale.forLanguageTag("ar-EG"));
        try {
            assertEquals("KSF-2Q7M9-4XW3P-8HT6C", askForKey(kaspersky).getText().toString());
        } finally {
            // Restoring the locale in finally keeps later tests from running under it.
            Locale.setDefault(device);
        }
    }

    @Test
    public void anAnswerWithoutItsResultIsShownAsAnError() throws Exception {
        Kaspersky kaspersky = open(data(), 0);
        // The answer for the key path carries only a Message and no result, and the screen shows
        // its own connection error rather than that message.
        server.put("educationAnswers", "{\"kaspersky/key\": {\"Message\": \"Сервис недоступен\"}}");

        Button key = askForKey(kaspersky);

        TextView message = SignedIn.find(ShadowToast.getLatestToast().getView(), TextView.class);
        assertEquals(kaspersky.getString(R.string.error_server_connection), message.getText().toString());
        assertEquals(kaspersky.getString(R.string.kaspersky_main_get_key), key.getText().toString());
    }

    @Test
    public void theKidsSafetyLinksAreCopiedOrOpened() throws Exception {
        Kaspersky kaspersky = open(data(), 0);
        // Jumps without animation to the third page, which holds the views tapped below.
        SignedIn.find(kaspersky.getWindow().getDecorView(), ViewPager2.class).setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();

        // The heading copies its link, while the watch and additional buttons open theirs.
        SignedIn.tap(kaspersky.findViewById(R.id.text_head_2));
        assertEquals(kaspersky.getString(R.string.kaspersky_security_url_2), copied(kaspersky));
        SignedIn.tap(kaspersky.findViewById(R.id.button_watch_1));
        assertEquals(kaspersky.getString(R.string.kaspersky_security_url_1), started(kaspersky));
        SignedIn.tap(kaspersky.findViewById(R.id.button_additional));
        assertEquals(kaspersky.getString(R.string.kaspersky_security_additional_url), started(kaspersky));
    }
}
