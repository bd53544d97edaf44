/*
 * Gathers app-wide Android helpers around one Context: lazily cached SharedPreferences, display
 * metrics and a light font, plus toasts, message dialogs and Custom Tab launching. The static
 * helpers animate view visibility, render simple HTML, colour marks and patch malformed JSON.
 * formatMarkColor reads the static colour array that the constructor fills, so an AppHelper must
 * have been built before it is called, and each new instance reloads that array.
 * applyMeetingUpdates copies read flags from one meeting list onto another.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;

import app.binding.ToastBinding;
import app.dialog.MessageDialog;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.wellenor.R;
import com.wellenor.model.meetings.Meeting;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppHelper {

    private final Context context;
    /**
     * Filled on first use by getAppPrefs; every save method goes through that getter, so none of
     * them sees it as null.
     */
    private SharedPreferences prefs;
    /**
     * Last toast shown, kept so showToast can cancel it before showing the next one.
     */
    private Toast toast;
    private Typeface typeface;
    private DisplayMetrics displayMetrics;
    /**
     * Shared by all instances and by the static formatMarkColor; it is indexed from 0, while mark
     * digits start at 1.
     */
    private static String[] markColors;

    public AppHelper(Context context) {

        this.context = context;
        markColors = context.getResources().getStringArray(R.array.marks_colors);
    }

    public SharedPreferences getAppPrefs() {

        if (prefs == null)
            prefs = context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE);

        return prefs;
    }

    public void saveLong(String name, long value) {

        // apply() writes to disk asynchronously, but the new value can be read at once through
        // getAppPrefs.
        getAppPrefs().edit().putLong(name, value).apply();
    }

    public void saveString(String name, String value) {

        getAppPrefs().edit().putString(name, value).apply();
    }

    public void saveBoolean(String name, boolean value) {

        getAppPrefs().edit().putBoolean(name, value).apply();
    }

    /**
     * Fades a view to the target visibility. While a fade runs, the view tag holds its target, so
     * a second call made mid-fade starts from the live alpha instead of from 0 or 1.
     */
    public static void animateVisibility(final View view, final int toVisibility) {

        Integer tag = (Integer) view.getTag();
        // A non-null tag means a fade is in progress, and it holds the visibility that fade was
        // heading to.
        int visibility = tag == null ? view.getVisibility() : tag;
        boolean wasVisible = visibility == View.VISIBLE;
        boolean becameVisible = toVisibility == View.VISIBLE;
        float startingAlpha = wasVisible ? 1f : 0f;
        float endingAlpha = becameVisible ? 1f : 0f;

        if (tag != null) startingAlpha = view.getAlpha(); // use current alpha if the view is already in motion

        // Duration scales with the alpha distance still to cover: reversing a fade-out at alpha
        // 0.4 back to visible covers 0.6, so it takes 60% of the enter duration.
        float howMuchFaster = Math.abs(endingAlpha - startingAlpha);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, startingAlpha, endingAlpha);
        alpha.setInterpolator(becameVisible ? new LinearOutSlowInInterpolator() : new FastOutLinearInInterpolator());
        // Holds a resource id, not milliseconds; the value is looked up with getInteger below.
        int duration = (becameVisible) ? R.integer.animation_duration_enter : R.integer.animation_duration_exit;
        alpha.setDuration((long) (howMuchFaster *
                view.getResources().getInteger(duration)));
        Log.v("Animate", String.format("%s from %d to %d, start alpha %f", view.getClass().toString(), visibility, toVisibility, startingAlpha));
        alpha.addListener(new AnimatorListenerAdapter() {

            boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Any change shows the view first so the fade can be seen; a fade-out hides the
                // view only in onAnimationEnd.
                view.setVisibility(visibility != toVisibility ? View.VISIBLE : toVisibility);
                view.setTag(Integer.valueOf(toVisibility));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled fade leaves visibility, alpha and tag to the animation that replaced it.
                if (!mCancelled) {
                    view.setVisibility(toVisibility);
                    view.setAlpha(1);
                    view.setTag(null);
                }
            }
        });
        // Cancels any earlier ObjectAnimator on the same view and property. That animator's cancel
        // flag then keeps its end handler from overwriting this fade.
        alpha.setAutoCancel(true);
        alpha.start();
    }

    private DisplayMetrics getDisplayMetrics() {

        if (displayMetrics == null)
            displayMetrics = context.getResources().getDisplayMetrics();

        return displayMetrics;
    }

    private Typeface getTypeface() {

        if (typeface == null)
            typeface = ResourcesCompat.getFont(context, R.font.helv_family_light);

        return typeface;
    }

    public int getScreenHeight() {

        return getDisplayMetrics().heightPixels;
    }

    public int getScreenWidth() {

        return getDisplayMetrics().widthPixels;
    }

    public int getStatusBarHeight(Activity activity) {

        int result = 0;

        // Looks up the platform's status bar dimension by name; when no such id exists the method
        // returns 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    public void openUrl(final Activity activity, final String url) {

        openUrlDelayed(activity, url, false);
    }

    public void openUrlDelayed(final Activity activity, final String url, boolean delayOnAnimation) {

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. The delay is 1000 ms when delayOnAnimation is set; otherwise the tab opens on
        // the next pass of the loop.
        new Handler().postDelayed(() -> openCustomTab(activity, url), delayOnAnimation ? 1000 : 0);
    }

    private void openCustomTab(Activity activity, final String url) {

        // The toolbar colour is resolved through this helper's context, not through the activity.
        int colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);

        // Builds an intent for the custom tab.
        new CustomTabsIntent.Builder()
                .setShowTitle(true)
                .setToolbarColor(colorPrimary)

                // Build a Custom Tab object and launches a URL.
                .build().launchUrl(activity, Uri.parse(url));
    }

    public void showToast(String message) {

        // Only a toast still on screen is cancelled; one that has finished is just replaced.
        if (toast != null && toast.getView().isShown()) {
            toast.cancel();
        }

        ToastBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.toast_custom, null, false);
        mBinding.toastText.setText(message);
        mBinding.toastText.setTypeface(getTypeface());

        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(mBinding.getRoot());
        toast.show();
    }

    /**
     * The dialog is built with the given context, but its font comes from the helper's own
     * context. If restyling the views throws, the trace is printed and the dialog is still
     * returned without the styling.
     */
    public MessageDialog buildDialog(Context context, String title, String content, boolean cancelable) {

        MessageDialog.Builder builder = new MessageDialog.Builder(context)
                .title(title)
                .content(content)
                .progress(true, 0)
                .cancelable(cancelable);

        MessageDialog dialog = builder.build();

        try {

            dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            dialog.getTitleView().setTypeface(getTypeface(), Typeface.NORMAL);
            dialog.getContentView().setTypeface(getTypeface(), Typeface.NORMAL);
        } catch (Exception exc) {

            exc.printStackTrace();
        }

        return dialog;
    }

    public static String formatMarkColor(String text) {

        // The first character must be a digit from 1 up to the array length: text "3 of 5" uses
        // markColors[2]. A non-digit throws NumberFormatException, and 0 or too large a digit
        // throws an index error.
        return String.format("<font color=\"%s\">%s</font>", markColors[Integer.parseInt(text.substring(0, 1)) - 1], text);
    }

    public static Spanned htmlToSpanned(String text) {

        // Stays null if conversion throws, so callers must handle a null result.
        Spanned content = null;

        try {

            // The regex \n matches real newlines, which HTML parsing would otherwise collapse, and
            // turns each one into a line break.
            text = text.replaceAll("\\n", "<br>");
            // On Android N and later, FROM_HTML_MODE_LEGACY gives the same output as the
            // single-argument call used on older versions.
            content = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(text);
        } catch (Exception exc) {

            exc.printStackTrace();
        }

        return content;
    }

    /**
     * Marks meetings read in place and returns the same list. For each read entry, only the first
     * matching meeting is updated, and unread entries are skipped; the cost is one comparison per
     * pair of meetings and read entries.
     */
    public List<Meeting> applyMeetingUpdates(final List<Meeting> meetings, final List<Meeting> readMeetings) {
        for (Meeting readMeeting : readMeetings) {
            if (!readMeeting.getRead()) continue;
            for (Meeting meeting : meetings) {
                if (!meeting.isSameMeeting(readMeeting)) continue;
                meeting.markAsRead();
                break;
            }
        }
        return meetings;
    }

    /**
     * Replaces the character at the position org.json reports with a backslash-quote, then parses
     * again by recursion until parsing succeeds or fails with another message. The Boolean in the
     * result is true on every path.
     */
    public static Pair<Boolean, String> repairJson(String json) {

        try {

            new JSONObject(json);
        } catch (JSONException e) {

            String exc = e.toString();

            if (exc.contains("org.json.JSONException: Expected") ||
                    exc.contains("org.json.JSONException: Unterminated object at character ")) {

                // Skips "character " (nine letters plus the space) to reach the reported position,
                // which is read up to the next space.
                String ex = exc.substring(exc.indexOf("character") + 10);
                int pos = Integer.parseInt(ex.substring(0, ex.indexOf(" ")));

                // With pos 20, characters 0 to 17 are kept, the character at index 18 becomes
                // backslash-quote, and copying resumes at index 19. A quote that ends the kept
                // part is dropped first.
                String repairedJson = json.substring(0, pos - 2);

                if (repairedJson.charAt(repairedJson.length() - 1) == '"')
                    repairedJson = repairedJson.substring(0, repairedJson.length() - 1);

                repairedJson = repairedJson.concat("\\\"");
                repairedJson = repairedJson.concat(json.substring(pos - 1));

                return repairJson(repairedJson);
            }
        }

        // Reached on success and also when the error is not one of the two handled messages; the
        // json then comes back unchanged.
        return new Pair(true, json);
    }

    public static String getCallerName() {

        final StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        // Index 0 is getStackTrace and index 1 is this method, so index 3 is the caller of the
        // method that called getCallerName.
        return ste[3].toString();
    }
}
