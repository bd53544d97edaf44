/*
 * Builds the app's HTTP requests to two back ends, a bars path and an education service path, and
 * reports every outcome to a BarsTask through the ResponseDispatcher. Each request method formats
 * a path from string resources, usually with the selected child's id, and then takes one of three
 * routes. fetchAuthorized sends bars data requests behind a session check. sendRequest with
 * ResendCallback handles service calls and starts a token refresh when the Result is bad.
 * requestByPath sends plain feedback calls. authenticateWithEsia logs in, reads the sessionid
 * cookie and stores the returned UserInfo in the session. Most child-based requests need setChild
 * to have been called first.
 */
package api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.bluelinelabs.logansquare.LoganSquare;
import com.wellenor.R;
import com.wellenor.activity.EsiaAuth;
import com.wellenor.application.EducationApp;
import com.wellenor.help.log.AppLogger;
import com.wellenor.model.EsiaInfo;
import com.wellenor.model.UserGeolocationInfo;
import com.wellenor.model.bars_auth.ChildInfo;
import com.wellenor.model.bars_auth.UserInfo;
import com.wellenor.model.diary.Attachment;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.core.AppHelper;
import app.utils.DateUtils;
import app.utils.Hashes;

import callback.ResponseCallback;

import task.BarsTask;
import tasks.DeferredTask;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

import network.NetworkConnectionLiveData;
import network.ResponseDispatcher;

import com.google.android.gms.common.util.CollectionUtils;

import push.PushTokenProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * context, client, cookieJar, get and post are not declared here and come from HttpApi.
 */
public class EducationApiClient extends HttpApi
{
    /**
     * Holds the access token, ESIA info and the logged-in UserInfo; authentication writes into it
     * and requests read from it.
     */
    ServiceApi session;
    /**
     * Backs the stored values barsId, pupilId, esiaPhone, lastUpdateTime and enterGeo.
     */
    AppHelper preferences;

    private String barsPath;
    /**
     * Main service path followed by the education service path; requestBuilder adds the
     * Authorization header only to request paths that contain it.
     */
    private String servicePath;
    /**
     * Used by fetchAuthorized to start the sign-in screen and finish itself on a 401; it is null
     * until setActivity is called.
     */
    private Activity activity;
    /**
     * Null until setChild is called; most request builders call getChildId on it directly.
     */
    private ChildInfo child;
    /**
     * When true, setChild leaves the stored pupilId untouched.
     */
    private boolean parentMode;

    ResponseDispatcher responseDispatcher;
    AppLogger errorLogger;
    NetworkConnectionLiveData networkChecker;

    PushTokenProvider pushTokenProvider;

    public EducationApiClient(Context context)
    {
        // init runs before initPaths, and both use only the context; the injected collaborators
        // are read by request methods only after injectApiClient has run.
        init(context);
        initPaths(context);
        EducationApp.getAppComponent().injectApiClient(this);
    }

    @Override
    protected Request.Builder requestBuilder(String path)
    {
        // Starts from HttpApi's builder. Only service paths get the session's access token. When
        // the token is null, a refresh is started with a new BarsTask and this request goes out
        // without the header. Bars paths are never touched here.
        Request.Builder request = super.requestBuilder(path);

        if (path.contains(servicePath)) {
            String token = session.getAccessToken();
            if(token == null) {
                session.refreshWithToken(new BarsTask());
            } else {
                request.header("Authorization", token);
            }
        }

        return request;
    }

    private void initPaths(Context context) {
        barsPath = context.getString(R.string.path_service_bars);
        // The two service strings are concatenated, so servicePath is the full prefix that service
        // requests start with and that requestBuilder looks for.
        servicePath = context.getString(R.string.path_main_service) + context.getString(R.string.path_education_service);
    }

    private long getBarsId() {
        // 0 when no bars id has been saved yet.
        return preferences.getAppPrefs().getLong("barsId", 0);
    }

    public void setBarsId(long barsId) {
        preferences.saveLong("barsId", barsId);
    }

    /**
     * Kept in the app preferences as "lastUpdateTime"; the sign-in screen sets it to 0 on logout.
     */
    public void setLastUpdateTime(long lastUpdateTime) {
        preferences.saveLong("lastUpdateTime", lastUpdateTime);
    }

    private long getPupilId() {
        // Written by setChild only outside parent mode; 0 if never saved.
        return preferences.getAppPrefs().getLong("pupilId", 0);
    }

    private String getEsiaPhone() {
        // Empty string when no phone has been saved.
        return preferences.getAppPrefs().getString("esiaPhone", "");
    }

    public String getDeviceId() {
        // Returns the current time as an ISO date string, not a stored id, so the value changes
        // between calls. It feeds the login URL and the signatures in getKasperskyKey and
        // getTtcTripsHistory.
        return DateUtils.formatIsoDate(DateUtils.currentTime());
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setParentMode(boolean parentMode) {
        this.parentMode = parentMode;
    }

    public boolean isParentMode() {
        return parentMode;
    }

    boolean isResultOk(String data) {
        // True only when data parses as JSON and has an integer Result equal to 1. Bad JSON, a
        // missing key or any other value gives false, e.g. {"Result":0} gives false.
        boolean result = false;
        try {
            JSONObject json = new JSONObject(data);
            result = json.getInt("Result") == 1;
        } catch (Exception e) {
            //Ignore
        }
        return result;
    }

    private boolean isSuccess(String data) {
        // True only when data is JSON whose "success" field is boolean true; a parse error or a
        // missing key gives false.
        boolean result = false;
        try {
            JSONObject json = new JSONObject(data);
            result = json.getBoolean("success");
        } catch (Exception e) {
            //Ignore
        }
        return result;
    }

    public void authenticateWithEsia(final BarsTask task) {
        // Clearing the cookie jar first means the sessionid read in onSuccess can only come from
        // this login response and not from an earlier session.
        cookieJar.clear();

        String token = pushTokenProvider.getToken();

        EsiaInfo info = this.session.getEsiaInfo();

        // Without a name in the ESIA info, the task fails with the insufficient-data message and
        // no request is sent.
        if(!info.hasName()) {
            responseDispatcher.completeWithMessage(task, false, R.string.error_esia_insufficient_data);
            return;
        }

        final String auth = info.buildLoginUrl(context, getDeviceId());
        String path = barsPath + auth;

        // The push token is added as an extra query parameter joined with &; a null or empty token
        // adds nothing.
        if(!TextUtils.isEmpty(token)) {
            path += String.format("&deviceTokenAndroid=%s", token);
        }

        Request.Builder request = get(path);

        Callback callback = new ResponseCallback(task) {
            @Override
            public void onStatusCode(int status) {
                // Any 5xx status is reported as technical works, e.g. 503 / 100 = 5. Every other
                // status gets ResponseCallback's default handling.
                if((status/100) == 5) {
                    responseDispatcher.completeWithMessage(task, false, R.string.error_bars_tech_works);
                } else {
                    super.onStatusCode(status);
                }
            }

            @Override
            public void onSuccess() {
                String sessionId = null;
                try {
                    // If several sessionid cookies are present, the last one wins. A failure while
                    // reading the jar is only printed, and login carries on with a null sessionId.
                    for (Cookie cookie: cookieJar.getCookies()) {
                        if(TextUtils.equals(cookie.name(), "sessionid")) {
                            sessionId = cookie.value();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    final UserInfo parsed = LoganSquare.parse(body, UserInfo.class);

                    // A non-empty role marks a successful login; the session id is attached to the
                    // parsed user before it is stored.
                    if (!TextUtils.isEmpty(parsed.getRole())) {
                        parsed.setSessionId(sessionId);
                        // A login with no pupils is logged and fails the task with the no-children
                        // message, and the user info is not stored.
                        if (CollectionUtils.isEmpty(parsed.getPupils())) {
                            errorLogger.logScreenView("Bars auth error", "Empty children list");
                            responseDispatcher.completeWithMessage(task, false, R.string.error_no_children_for_user);
                        } else {
                            session.setUserInfo(parsed);
                            responseDispatcher.complete(task, true);
                        }

                    } else {
                        // Error code n maps to entry n-1 of bars_auth_errors, e.g. code 1 gives
                        // the first message. The login URL is logged along with the code.
                        final String[] errors = context.getResources().getStringArray(R.array.bars_auth_errors);
                        errorLogger.logScreenView("Bars auth error " + parsed.getError().getCode(), auth);
                        responseDispatcher.completeWithError(task, false, errors[parsed.getError().getCode() - 1]);
                    }
                } catch (Resources.NotFoundException e) {
                    responseDispatcher.completeWithMessage(task, false, R.string.error_not_registered_in_bars);
                } catch (IOException | NullPointerException | IndexOutOfBoundsException e) {
                    responseDispatcher.complete(task, false);
                }
            }
        };

        // Sent directly rather than through runWhenAuthorized, because runWhenAuthorized itself
        // calls authenticateWithEsia when the token is stale.
        FirebasePerfOkHttpClient.enqueue(client.newCall(request.build()), callback);
    }

    public void setChild(ChildInfo child) {
        // child must not be null. In parent mode the pupilId preference keeps its earlier value,
        // and saveCoordinates reads that stored id rather than this child.
        this.child = child;
        if(!parentMode) {
            preferences.saveLong("pupilId", child.getChildId());
        }
    }

    public ChildInfo getChildInfo() {
        return child;
    }

    public void getCurrentTotalMarks(final BarsTask task, final String locale) {
        // Uses the selected child and always allows the 401 restart.
        getTotalMarks(task, child.getChildId(), locale, true);
    }

    public void getTotalMarks(final BarsTask task, final long childId, final String locale, boolean tryAgain) {
        // tryAgain only decides whether a 401 error_code restarts sign-in; the request is sent
        // either way.
        final String path = context.getString(R.string.path_total_marks, childId, locale);
        fetchAuthorized(task, path, tryAgain);
    }

    public void getAverageMarks(final BarsTask task, final long childId, final String locale, boolean tryAgain) {
        final String path = context.getString(R.string.path_average_marks, childId, locale);
        fetchAuthorized(task, path, tryAgain);
    }

    public void getCurrentAverageMarks(final BarsTask task, final String locale) {
        getAverageMarks(task, child.getChildId(), locale, true);
    }

    public void getAdditionalMaterials(final BarsTask task, final long materialCategoryId) {
        // Goes through fetchWithRetry, so a 401 always restarts sign-in.
        final String path = context.getString(R.string.path_additional_materials, child.getChildId(), materialCategoryId);
        fetchWithRetry(task, path);
    }

    public void getMeetings(final BarsTask task, boolean tryAgain) {
        final String path = context.getString(R.string.path_meetings, child.getChildId());
        fetchAuthorized(task, path, tryAgain);
    }

    public void getPeriods(final BarsTask task, final long childId, final String reportEdate) {
        // The child id is passed in, so unlike most requests here this one does not depend on
        // setChild.
        final String path = context.getString(R.string.path_periods, childId, reportEdate);
        fetchWithRetry(task, path);
    }

    public void getEverydayMarksWithSubject(final BarsTask task, final String locale, final String subjectId) {
        final String path = context.getString(R.string.path_everyday_marks_with_subject, child.getChildId(), locale, subjectId);
        fetchWithRetry(task, path);
    }

    public void getEverydayMarks(final BarsTask task, final String date) {
        final String path = context.getString(R.string.path_everyday_marks, child.getChildId(), date);
        fetchWithRetry(task, path);
    }

    public void getDiary(final BarsTask task, final String date) {
        // The same date fills both range arguments of the diary path.
        final String path = context.getString(R.string.path_diary, child.getChildId(), date, date);
        fetchWithRetry(task, path);
    }

    /*
     * GEO
     */
    public void getCoordinates(final BarsTask task) {
        // Service route: sendGet with ResendCallback, which allows one token refresh on a bad
        // Result. It needs both a stored barsId and a selected child.
        final String path = context.getString(R.string.path_get_coordinates, getBarsId(), this.child.getChildId());
        fetchFromService(task, path);
    }

    public void saveCoordinates(final BarsTask task, final String longitude, final String latitude, String dtCoordinates) {
        // Uses the stored pupilId preference, not the selected child, with the coordinates and
        // their timestamp as given.
        final String path = context.getString(R.string.path_save_coordinates, this.getPupilId(), longitude, latitude, dtCoordinates);
        fetchFromService(task, path);
    }

    public void compareGeoPass(final BarsTask task, String password) {
        // Only the MD5 hash of the password goes into the path; the plain text is not sent.
        String passHash = Hashes.md5(password);
        final String path = context.getString(R.string.path_compare_geo_pass, passHash, child.getChildId());
        fetchFromService(task, path);
    }

    public void getGeoPass(final BarsTask task) {
        // Includes the stored ESIA phone, which is an empty string when none was saved.
        final String path = context.getString(R.string.path_get_geo_pass, getBarsId(), child.getChildId(), this.getEsiaPhone());
        fetchFromService(task, path);
    }

    public void disableGeo(final BarsTask task) {
        final String path = context.getString(R.string.path_off_geo, getBarsId(), child.getChildId());
        fetchFromService(task, path);
    }

    public void saveUserInfo(final BarsTask task) {
        try {
            // Sends barsId, the ESIA phone and the child id of every pupil of the account, not
            // only the selected one, as a JSON POST. Any exception before sending, such as missing
            // user info, a serialization error or invalid JSON, completes the task with false.
            List<ChildInfo> pupils = this.session.getUserInfo().getPupils();

            List<Long> childIds = new ArrayList<>();
            for (ChildInfo pupil : pupils) {
                childIds.add(pupil.getChildId());
            }

            String data = LoganSquare.serialize(new UserGeolocationInfo(getBarsId(), getEsiaPhone(), childIds));
            final String path = context.getString(R.string.path_geo_save_user_info);
            postJson(task, servicePath, path, data);
        } catch (Exception e) {
            e.printStackTrace();
            responseDispatcher.complete(task, false);
        }
    }

    public void getFollows(final BarsTask task) {
        final String path = context.getString(R.string.path_follows, child.getChildId());
        fetchFromService(task, path);
    }

    /*
    * Feedback
    */
    public void getFeedbackRubrics(final BarsTask task) {
        final String path = context.getString(R.string.path_feedback_rubrics);
        // Feedback calls go through requestByPath on the bars path, with no session check and no
        // resend.
        getByPath(task, barsPath + path);
    }

    public void getFeedbackList(final BarsTask task) {
        final String path = context.getString(R.string.path_feedback_list);
        getByPath(task, barsPath + path);
    }

    public void getFeedbackHistory(final BarsTask task, final int messageId) {
        final String path = context.getString(R.string.path_feedback_history, messageId);
        getByPath(task, barsPath + path);
    }

    public void getFeedbackDetails(final BarsTask task, final int messageId) {
        final String path = context.getString(R.string.path_feedback_details, messageId);
        getByPath(task, barsPath + path);
    }

    public void reworkFeedback(final BarsTask task, final int messageId, String text) {
        // Encoding keeps spaces, & and other reserved characters in the text from breaking the
        // query string.
        text = Uri.encode(text);
        final String path = context.getString(R.string.path_feedback_rework, messageId, text);
        // Method 0, so this change is sent as a GET like the feedback reads.
        requestByPath(task, barsPath + path, 0);
    }

    public void closeFeedback(final BarsTask task, final int messageId) {
        final String path = context.getString(R.string.path_feedback_close, messageId);
        requestByPath(task, barsPath + path, 0);
    }

    public void createFeedback(final BarsTask task, final int serviceId, String theme, String text) {
        theme = Uri.encode(theme);
        text = Uri.encode(text);
        // Theme and text are encoded for the same reason as in reworkFeedback; the selected
        // child's id is part of the path.
        final String path = context.getString(R.string.path_feedback_create, child.getChildId(), serviceId, theme, text);

        requestByPath(task, barsPath + path, 0);
    }

    public void downloadAttachment(final BarsTask task, final Attachment attachment) {
        Request request;
        try {
            context.getString(R.string.path_service_file_repository);
            // The request is built from the attachment's file value. Any exception here completes
            // the task with false before anything is sent.
            request = get(attachment.getFile()).build();
        } catch (Exception e) {
            e.printStackTrace();
            responseDispatcher.complete(task, false);
            return;
        }

        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only the IOException's cause is passed on, and that cause may be null.
                responseDispatcher.handleFailure(task, null, e.getCause());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    File cacheDir = context.getCacheDir();
                    File file = new File(cacheDir, attachment.getFileName());
                    // Rejects a file name that resolves outside the cache directory, e.g. "../x"
                    // canonicalises to the cache's parent. Adding the separator also keeps a
                    // sibling directory such as cache2 from matching the prefix.
                    if (!file.getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + File.separator)) {
                        responseDispatcher.complete(task, false);
                        return;
                    }
                    // Okio.sink truncates an existing file, so a file with the same name is
                    // overwritten.
                    Sink result = Okio.sink(file);
                    BufferedSink sink = Okio.buffer(result);

                    okhttp3.ResponseBody body = response.body();
                    // A response without a body completes the task with false.
                    if (body != null) {
                        sink.writeAll(body.source());
                        sink.close();
                        responseDispatcher.complete(task, true);
                    } else {
                        responseDispatcher.complete(task, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    responseDispatcher.complete(task, false);
                }
            }
        };

        FirebasePerfOkHttpClient.enqueue(client.newCall(request), callback);
    }

    private void fetchAuthorized(final BarsTask task,
                                 final String path,
                                 final boolean tryAgain) {
        // Nothing is sent when networkChecker reports no connection.
        if(!networkChecker.isConnected(task)) {
            return;
        }

        final Callback callback = new ResponseCallback(task) {
            @Override
            public void onSuccess() {
                // A body whose success flag is not true is passed to handleFailure as raw bytes;
                // otherwise the status code and body go to handleResponse.
                if (isSuccess(body)) {
                    final int code = response.code();
                    responseDispatcher.handleResponse(task, code, body);
                } else {
                    responseDispatcher.handleFailure(task, body.getBytes(), null);
                }

                try {
                    // Runs after the response has already been dispatched. With tryAgain set and
                    // error_code 401, the session is reset and the sign-in screen replaces the
                    // current activity. A body without error_code throws here, and the exception
                    // is only printed.
                    if (tryAgain && json.getInt("error_code") == 401) {
                        session.reset(true);
                        activity.startActivity(new Intent(activity, EsiaAuth.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The request is built and sent only in onDone, that is, after runWhenAuthorized has found
        // a fresh token or has logged in again.
        runWhenAuthorized(new DeferredTask(task) {
            @Override
            public void onDone() {
                final String url = barsPath + path;
                final Request.Builder request = get(url);
                FirebasePerfOkHttpClient.enqueue(client.newCall(request.build()), callback);
            }
        });
    }

    private void fetchWithRetry(final BarsTask task, final String path) {
        // Same as fetchAuthorized with tryAgain always true.
        fetchAuthorized(task, path, true);
    }

    private void fetchFromService(final BarsTask task, final String path) {
        // Service GETs use servicePath as the base and the formatted path as its suffix.
        sendGet(task, servicePath, path);
    }

    private void sendGet(final BarsTask task,
                         final String path,
                         final String suffix) {
        // Method 0 with a null body means GET; resendCount 1 lets ResendCallback start one token
        // refresh when the Result is bad.
        sendRequest(task, path, suffix, 0, null, 1);
    }

    void sendRequest(final BarsTask task,
                     final String path,
                     final String suffix,
                     final int method,
                     final JSONObject postData,
                     final int resendCount) {

        if(!networkChecker.isConnected(task)) {
            return;
        }

        // ResendCallback is given every argument of the request along with the remaining resend
        // count.
        final Callback callback = new ResendCallback(this, task, resendCount, path, suffix, method, postData);
        final DeferredTask authTask = new DeferredTask(task) {
            @Override
            public void onDone() {
                // path and suffix are joined only now; method 0 sends a GET, and any other value
                // sends a POST with postData.
                final Request.Builder request = method == 0 ? get(path + suffix) : EducationApiClient.this.post(path + suffix, postData);

                FirebasePerfOkHttpClient.enqueue(client.newCall(request.build()), callback);
            }
        };

        runWhenAuthorized(authTask);
    }

    private void runWhenAuthorized(BarsTask task) {
        // With a fresh token, the passed task is completed at once through the dispatcher.
        // Otherwise the session refreshes first, and when that refresh task is done
        // authenticateWithEsia runs with the task passed in.
        if(session.isTokenFresh()) {
            this.responseDispatcher.complete(task, true);
        } else {
            DeferredTask authTask = new DeferredTask(task) {
                @Override
                public void onDone() {
                    authenticateWithEsia(task);
                }
            };
            session.refreshWithToken(authTask);
        }
    }

    private void postJson(BarsTask task, String basePath, String suffix, String body) throws JSONException {
        // Throws JSONException when body is not valid JSON, before the network check runs;
        // saveUserInfo catches it.
        sendRequest(task, basePath, suffix, 1, new JSONObject(body), 1);
    }

    private void getByPath(final BarsTask task, String path) {
        requestByPath(task, path, 0);
    }

    private void requestByPath(final BarsTask task, String path, final int method) {
        // Unlike the other routes, there is no session check and no resend here; the request is
        // enqueued right after the connection check.
        if(!networkChecker.isConnected(task)) {
            return;
        }

        Callback callback = new ResponseCallback(task) {
            private void dispatch() {
                final int code = response.code();
                responseDispatcher.handleResponse(task, code, body);
            }

            @Override
            public void onSuccess() {
                try {
                    // A body with an error key fails with that key's text. If reading the json
                    // throws, the body is still sent to handleResponse with its status code.
                    if (json.has("error")) {
                        responseDispatcher.completeWithError(task, false, json.getString("error"));
                    } else {
                        dispatch();
                    }
                } catch (Exception e) {
                    dispatch();
                }
            }
        };

        // Method 0 sends a GET; any other value sends a POST with an empty JSON object.
        Request.Builder request = method == 0 ? get(path) : post(path, new JSONObject());
        FirebasePerfOkHttpClient.enqueue(client.newCall(request.build()), callback);
    }

    public void getKasperskyKey(final BarsTask task) {
        // The signature is computed over getDeviceId's current-time string, so it differs from
        // call to call.
        final String hash = session.getEsiaInfo().computeSignature(getDeviceId());
        final String path = context.getString(R.string.path_kaspersky_key, hash, this.child.getChildId(), "Android");
        fetchFromService(task, path);
    }

    public void getTtcCardNumber(final BarsTask task, final String ttcCardData) {
        final String path = context.getString(R.string.path_ttc_card_number, ttcCardData);
        fetchFromService(task, path);
    }

    public void getTtcCardBill(final BarsTask task, final String ttcCardData, final String ttcCardNumber) {
        // The card number fills the path slot before the card data.
        final String path = context.getString(R.string.path_ttc_card_bill, ttcCardNumber, ttcCardData);
        fetchFromService(task, path);
    }

    public void getTtcTripsHistory(String dateFrom, String dateTo, BarsTask task) {
        // Signed like getKasperskyKey; the card id comes from the selected child, so setChild must
        // have run.
        String encodedHash = this.session.getEsiaInfo().computeSignature(getDeviceId());
        String cardId = getChildInfo().getCardId();
        String path = context.getString(R.string.path_ttc_trips_history, encodedHash, cardId, dateFrom, dateTo);
        fetchFromService(task, path);
    }

    /*
     * The names the screens call these requests by.
     */
    public ChildInfo getSelectedChild() { return getChildInfo(); }
    public ChildInfo getCurrentChild() { return getChildInfo(); }
    public ChildInfo getUser() { return getChildInfo(); }
    public UserInfo getConfig() { return session.getUserInfo(); }

    public void runDiaryTask(BarsTask task, String date) { getDiary(task, date); }
    public void runAttachmentTask(BarsTask task, long lessonId) { getAdditionalMaterials(task, lessonId); }
    public void runMeetingsTask(BarsTask task, boolean tryAgain) { getMeetings(task, tryAgain); }
    public void runTask(BarsTask task, String date) { getCurrentTotalMarks(task, date); }
    public void requestAverageMarks(BarsTask task, String date) { getCurrentAverageMarks(task, date); }
    public void execute(BarsTask task, String date) { getEverydayMarks(task, date); }
    public void executeWithKey(BarsTask task, String date, String subject) { getEverydayMarksWithSubject(task, date, subject); }
    public void requestKasperskyKey(BarsTask task) { getKasperskyKey(task); }
    /**
     * Geo phones of the selected child, sent over the service route.
     */
    public void requestPhones(BarsTask task) { fetchFromService(task, context.getString(R.string.path_geo_phones, child.getChildId())); }

    public void loadFeedbackList(BarsTask task) { getFeedbackList(task); }
    public void requestRubrics(BarsTask task) { getFeedbackRubrics(task); }
    public void requestSendFeedback(BarsTask task, int rubricId, String theme, String text) { createFeedback(task, rubricId, theme, text); }
    public void requestFeedbackDetails(BarsTask task, int feedbackId) { getFeedbackDetails(task, feedbackId); }
    public void requestFeedbackHistory(BarsTask task, int feedbackId) { getFeedbackHistory(task, feedbackId); }
    public void requestCloseFeedback(BarsTask task, int feedbackId) { closeFeedback(task, feedbackId); }
    public void requestResendFeedback(BarsTask task, int feedbackId, String text) { reworkFeedback(task, feedbackId, text); }

    public void loadMapInfo(BarsTask task) { getCoordinates(task); }
    public void enterSpectatorMode(BarsTask task, String password) { compareGeoPass(task, password); }
    public void leaveSpectatorMode(BarsTask task) { disableGeo(task); }
    public void acceptAgreement(BarsTask task) { getGeoPass(task); }

    public void loadTtcBalance(BarsTask task, String cardNumber, String signature) { getTtcCardBill(task, cardNumber, signature); }
    public void loadTtcHistory(String dateFrom, String dateTo, BarsTask task) { getTtcTripsHistory(dateFrom, dateTo, task); }

    /**
     * The banner shown under the marks, {URL, IMAGE}, from path_banner of the bars service.
     */
    public void getBanner(final BarsTask task) {
        getByPath(task, barsPath + context.getString(R.string.path_banner));
    }

    /*
     * The names the main menu calls these by.
     */
    public void requestUserInfo(BarsTask task) { authenticateWithEsia(task); }
    public void requestPeriodTypes(BarsTask task, long childId, String date) { getPeriods(task, childId, date); }
    public void requestMeetings(BarsTask task, boolean tryAgain) { getMeetings(task, tryAgain); }
    public void setSelectedChild(ChildInfo child) { setChild(child); }
    public void setUserId(long userId) { setBarsId(userId); }
    public void requestGeolocation(BarsTask task) { saveUserInfo(task); }

    /**
     * The geo followers of the selected child (path_follows). The role is set before the child
     * pager selects a child, so until then a pupil asks for itself, the first pupil of the account.
     */
    public void requestGeoStudents(BarsTask task) {
        // With no selected child and an empty pupil list, get(0) throws.
        ChildInfo student = child != null ? child : session.getUserInfo().getPupils().get(0);
        fetchFromService(task, context.getString(R.string.path_follows, student.getChildId()));
    }

    /**
     * Geolocation is in use once the parent has entered the map with the geo password ("enterGeo";
     * leaving spectator mode and logging out clear it).
     */
    public boolean isGeolocationEnabled() {
        // False when the flag has never been stored.
        return preferences.getAppPrefs().getBoolean("enterGeo", false);
    }
}
