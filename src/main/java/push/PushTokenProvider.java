/*
 * Keeps the push token and a record of shown messages in two private SharedPreferences files, and
 * posts the push notifications. The token is a single string under one key. The shown record maps
 * each message text to the time it was posted, so getMessages answers from that file alone and
 * showNotification writes to it after posting. The Context comes once from the service locator, at
 * construction.
 */
package push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.di.ContextFactory;

import com.wellenor.R;
import com.wellenor.application.EducationApp;
import com.wellenor.help.notification.NotificationRemoveReceiver;

import db.PushMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's side of push: it keeps the device's FCM token (saved by whoever receives it, read when
 * the app signs in to BARS) and shows the notifications, remembering which messages it has shown
 * (in preferences, so that a message repeated after the process ended is still known).
 */
public class PushTokenProvider {

    /**
     * A file separate from SHOWN, so a message text used as a key can never collide with the token
     * key.
     */
    private static final String PREFS = "PushPrefs";
    private static final String KEY_TOKEN = "token";
    private static final String SHOWN = "PushMessages";
    /**
     * The same id is used to create the channel and to build each notification; on API 26 and up,
     * a notification whose channel is missing is not shown.
     */
    private static final String CHANNEL_ID = "push";

    private final Context context;

    public PushTokenProvider() {
        this.context = ContextFactory.provideContext(EducationApp.getServiceLocator());
    }

    /**
     * The saved token, or null before one was received.
     */
    public String getToken() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, null);
    }

    public void saveToken(String token) {
        // apply writes to disk later, but the in-memory preferences change at once, so getToken
        // right after already sees the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply();
    }

    /**
     * The shown messages with this text; an empty list when it has not been shown yet.
     */
    public LiveData<List<PushMessage>> getMessages(String message) {
        List<PushMessage> matching = new ArrayList<>();
        // 0 is the default for a missing key, so a message counts as shown only with a nonzero
        // time; a message posted at time T gives a list with one PushMessage holding T.
        long shownAt = context.getSharedPreferences(SHOWN, Context.MODE_PRIVATE).getLong(message, 0);
        if (shownAt != 0) {
            matching.add(new PushMessage(message, shownAt));
        }
        // A new LiveData that already holds the list and does not follow later changes; a new call
        // is needed to see entries added afterwards.
        return new MutableLiveData<>(matching);
    }

    /**
     * Shows the message as notification id; a tap opens the app at its launcher screen, with the
     * "push" extra, and its removal is sent to NotificationRemoveReceiver.
     */
    public void showNotification(String message, int id) {
        // Creating a channel that already exists only updates its name, so this can run on every
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_push), NotificationManager.IMPORTANCE_DEFAULT);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }

        // The id is also the request code of the delete and content PendingIntents, so each
        // notification id gets its own pair of intents.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setDeleteIntent(PendingIntent.getBroadcast(context, id, new Intent(context, NotificationRemoveReceiver.class), 0));

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage returns null when there is no launcher activity; the
        // notification then has no tap action.
        if (intent != null) {
            // CLEAR_TOP returns to an existing launcher activity instead of stacking a new one;
            // FLAG_UPDATE_CURRENT below puts this message's extra into a pending intent that
            // already exists for this id.
            intent.putExtra("push", message).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            builder.setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        NotificationManagerCompat.from(context).notify(id, builder.build());

        // Written after posting and keyed by the full text, so showing the same text again
        // overwrites its earlier time.
        context.getSharedPreferences(SHOWN, Context.MODE_PRIVATE).edit().putLong(message, System.currentTimeMillis()).apply();
    }
}
