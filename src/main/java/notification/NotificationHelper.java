/*
 * Reads the balance-notification settings from the default preferences of the application context
 * that ContextFactory provides. shouldNotify counts the matching notifications already in the
 * status bar. buildWorkRequest turns the stored time of day into a one-shot TTCNotificationWorker
 * request delayed until that time.
 */
package notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;
import androidx.work.OneTimeWorkRequest;

import com.wellenor.application.EducationApp;
import com.wellenor.help.worker.TTCNotificationWorker;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

import java.util.concurrent.TimeUnit;

import app.di.ContextFactory;

/**
 * The settings of the notifications about the transport card balance, which the settings screen
 * writes into the default preferences (ttc_notification_enable, ttc_notification_bill and the
 * time of day, ttc_notification_time as "HH:mm"), and the work request of their next check.
 */
public class NotificationHelper {

    public static final String KEY_TIME = "ttc_notification_time";
    public static final String DEFAULT_TIME = "18:00";

    private final Context context;

    public NotificationHelper() {
        context = ContextFactory.create(EducationApp.getServiceLocator()).get();
    }

    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Whether a notification with this text may be shown under this id: notifications are allowed
     * and fewer than maxShown notifications with this id already show the same text.
     */
    public boolean shouldNotify(String text, int id, int maxShown) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return false;
        }
        // getActiveNotifications exists only from API 23, so older devices skip the duplicate
        // check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int shown = 0;
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            // The text is read from EXTRA_TEXT and compared with the text about to be posted.
            CharSequence shownText = notification.getNotification().extras.getCharSequence(NotificationCompat.EXTRA_TEXT);
            if (notification.getId() == id && TextUtils.equals(shownText, text)) {
                shown++;
            }
        }
        // With maxShown 1 and one matching notification already shown, 1 < 1 is false, so nothing
        // is posted. A maxShown of 0 always gives false.
        return shown < maxShown;
    }

    /**
     * The check of the balance at the next stored time of day, today if it is still ahead,
     * otherwise tomorrow.
     */
    public OneTimeWorkRequest buildWorkRequest() {
        LocalTime time;
        try {
            time = LocalTime.parse(getPreferences().getString(KEY_TIME, DEFAULT_TIME));
        } catch (IllegalArgumentException e) {
            // A stored value that is not a valid "HH:mm" time falls back to 18:00.
            time = LocalTime.parse(DEFAULT_TIME);
        }

        DateTime now = DateTime.now();
        DateTime next = now.withTime(time.getHourOfDay(), time.getMinuteOfHour(), 0, 0);
        // A time equal to now also moves to tomorrow, so the delay is always positive.
        if (!next.isAfter(now)) {
            next = next.plusDays(1);
        }

        // Example: at 19:30 with 18:00 stored, next is tomorrow at 18:00 and the delay is 22.5
        // hours, 81,000,000 ms. At 17:00 the delay is 3,600,000 ms.
        return new OneTimeWorkRequest.Builder(TTCNotificationWorker.class)
                .setInitialDelay(next.getMillis() - now.getMillis(), TimeUnit.MILLISECONDS)
                .build();
    }
}
