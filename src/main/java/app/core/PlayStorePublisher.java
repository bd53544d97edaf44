/*
 * Asks the Google Play Developer API for the newest release on a given track of this app.
 * loadCredentials must run first: it reads a service credential from assets and builds the
 * publisher client, which requestLatestRelease uses straight away on the calling thread. The
 * request itself runs on a new thread and reports back through the Handler. Message 0 carries the
 * release in its data bundle, and message 1 signals any failure.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.core.os.BundleKt;

import app.release.ReleaseInfo;

import com.wellenor.R;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.repackaged.com.google.common.base.Preconditions;
import com.google.api.services.androidpublisher.AndroidPublisher;
import com.google.api.services.androidpublisher.model.Track;
import com.google.api.services.androidpublisher.model.TrackRelease;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

public final class PlayStorePublisher {

    public enum ReleaseType {
        PRODUCTION,
        BETA,
        ALPHA
    }

    public static final Companion Companion = new Companion();

    /**
     * One JSON factory serves both credential parsing and the API client.
     */
    private static final JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();

    private final String packageName;
    private HttpTransport httpTransport;
    private AndroidPublisher publisher;
    private final Context context;

    public PlayStorePublisher(Context context) {

        this.context = context;
        this.packageName = context.getPackageName();
    }

    public void requestLatestRelease(final Handler handler, final ReleaseType releaseType) {

        // Throws NullPointerException here, on the caller's thread, if loadCredentials has not set
        // publisher.
        final AndroidPublisher.Edits edits = publisher.edits();

        new Thread(() -> {

            try {

                // A new edit is opened only to read the track; its id scopes the track lookup.
                AndroidPublisher.Edits.Insert appEdit = edits.insert(packageName, null);

                final String editId = appEdit.execute().getId();

                AndroidPublisher.Edits.Tracks.Get request =
                        edits.tracks().get(packageName, editId, releaseType.name().toLowerCase(Locale.US));

                Track track = request.execute();

                // Only the first release of the track is read.
                TrackRelease release = track.getReleases().get(0);

                ReleaseInfo latestVersion = null;

                List<Long> versionCodes = release.getVersionCodes();
                if (versionCodes != null && !versionCodes.isEmpty()) {

                    List<ReleaseInfo> versions = new ArrayList<>();
                    int versionIndex = 0;
                    for (Long versionCode : versionCodes) {

                        // Release notes are paired with version codes by position, so a release
                        // with fewer notes than codes throws and sends message 1. The long code is
                        // narrowed to int.
                        versions.add(new ReleaseInfo((int) versionCode.longValue(), release.getName(), release.getReleaseNotes().get(versionIndex++).getText()));
                    }

                    // Sorts by version code, highest first: codes 12, 15 and 14 come out as 15,
                    // 14, 12, so index 0 is the latest.
                    Collections.sort(versions, (lhs, rhs) -> Integer.valueOf(rhs.getVersionCode()).compareTo(lhs.getVersionCode()));

                    latestVersion = versions.get(0);
                }

                Message msg = handler.obtainMessage(0);
                // latestVersion stays null when the release lists no version codes, and it is then
                // sent as null under "release".
                msg.setData(BundleKt.bundleOf(new Pair<>("release", latestVersion)));

                handler.sendMessage(msg);
            } catch (Exception exc) {

                exc.printStackTrace();

                handler.sendMessage(handler.obtainMessage(1));
            }
        }).start();
    }

    public void loadCredentials(String secretFile) throws IOException {

        // Throws IllegalArgumentException before any I/O when the package name is empty.
        Preconditions.checkArgument(!(packageName == null || packageName.length() == 0), "applicationId cannot be null or empty!");

        // Load client secrets.
        httpTransport = new NetHttpTransport();
        InputStream in = context.getAssets().open(secretFile);

        // Limits the credential to the androidpublisher scope.
        GoogleCredential credential = GoogleCredential.fromStream(
                        in, httpTransport, jsonFactory).
                createScoped(Collections.singleton("https://www.googleapis.com/auth/androidpublisher"));


        publisher = new AndroidPublisher.Builder(httpTransport, jsonFactory, credential).setApplicationName(packageName)
                .setRootUrl(context.getString(R.string.path_play_publisher)).build();
    }

    /**
     * Empty holder with a private constructor, reachable only through the static Companion field.
     */
    public static final class Companion {
        private Companion() {}
    }
}
