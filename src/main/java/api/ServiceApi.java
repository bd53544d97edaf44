/*
 * Wraps the passport, feedback, log and notification services in calls that each take a BarsTask
 * and report back through the injected dispatcher. Sign-in is a chain: requestRandomValue stores a
 * server challenge, checkChap answers it with an MD5 hash of the app password and that challenge
 * to get an access token, and only then does the ESIA step run. RefreshThenAction, NestedStep and
 * NestedResult carry a task through that order. The token, the authorized flag and EsiaInfo are
 * fields shared by all calls; they are loaded from EsiaSessionStore at construction and written
 * back after ESIA authentication.
 */
package api;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import javax.inject.Inject;

import lombok.SneakyThrows;

import network.NetworkConnectionLiveData;
import network.ResponseDispatcher;

import callback.JsonCallback;
import callback.ResponseCallback;

import app.core.AppHelper;
import app.core.EsiaSessionStore;

import task.BarsTask;
import tasks.DeferredTask;

import com.bluelinelabs.logansquare.LoganSquare;
import com.wellenor.R;
import com.wellenor.application.EducationApp;
import com.wellenor.help.log.AppLogger;
import com.wellenor.help.log.Log;
import com.wellenor.model.EsiaInfo;
import com.wellenor.model.bars_auth.UserInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

import okhttp3.Request;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.utils.DateUtils;
import app.utils.Hashes;

public class ServiceApi extends HttpApi{

    /**
     * These five are filled by the inject call in the constructor and must not be used before it.
     */
    @Inject
    AppHelper storage;
    @Inject
    EsiaSessionStore session;
    @Inject
    ResponseDispatcher dispatcher;
    @Inject
    AppLogger appLogger;
    @Inject
    NetworkConnectionLiveData guard;

    /**
     * Service roots built once by loadConfig from string resources; each endpoint path is appended
     * to them by plain concatenation.
     */
    private String authUrl;
    private String feedbackUrl;
    private String logUrl;
    private String notificationUrl;

    private UserInfo user;
    /**
     * Starts as an empty EsiaInfo, so its getters work before stored or fetched data replaces it.
     */
    private EsiaInfo esiaInfo = new EsiaInfo();

    /**
     * Set by checkChap, read back from the session store in isTokenFresh, and cleared by reset.
     * While it is non-null, requestBuilder sends it as the Authorization header.
     */
    private String accessToken;
    /**
     * The challenge from GetRandomValueCHAP; checkChap hashes it, so it must be fetched first.
     */
    private String randomValue;
    /**
     * When the current token was obtained; isTokenFresh treats the token as stale after one hour.
     */
    private DateTime tokenDate;
    private boolean authorized;
    private boolean ratingShown;
    /**
     * The feedback topic id last used by sendFeedback; it stays -1 until a topic is found or
     * created.
     */
    private long topicId = -1;
    private long pendingId = -1;
    private String appId;
    private String appPass;

    public ServiceApi(Context context) {
        // Builds the shared static client on the first instance only; it must exist before any
        // request is enqueued.
        init(context);
        loadConfig(context);
        // Injection has to come before the session reads below, which would otherwise hit a null
        // field.
        EducationApp.getAppComponent().injectServiceApi(this);
        String serEsiaInfo = session.getEsiaInfo();
        // Null or empty stored JSON keeps the default EsiaInfo; JSON that fails to parse aborts
        // construction with a RuntimeException.
        if (serEsiaInfo != null && !serEsiaInfo.isEmpty()) {
            try {
                esiaInfo  = LoganSquare.parse(serEsiaInfo, EsiaInfo.class);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        // The refresh token and session saved on their own override the values inside the stored
        // JSON.
        esiaInfo.setEsiaRefreshToken(session.getEsiaToken());
        esiaInfo.setEsiaSession(session.getAccessToken());
        authorized = session.isPassportAuthorized();
    }

    private void loadConfig(Context context) {
        // The log service alone is rooted at the test base path; the other three use the main one.
        appId = context.getString(R.string.appId);
        appPass = context.getString(R.string.appPass);
        String baseUrl = context.getString(R.string.path_main_service);
        String testBaseUrl = context.getString(R.string.path_main_service_test);
        authUrl = baseUrl + context.getString(R.string.path_passport_service);
        feedbackUrl = baseUrl + context.getString(R.string.path_feedback_service);
        logUrl = testBaseUrl + context.getString(R.string.path_log_service);
        notificationUrl = baseUrl + context.getString(R.string.path_notification_service);
    }

    /**
     * Creates a feedback topic with the given name and delivers its new id to the task as the
     * value.
     */
    private void addTopic(BarsTask task, String name) {
        JSONObject data = new JSONObject();
        try {
            data.accumulate("name", name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        enqueue(post(feedbackUrl + "AdminModule/AddTopic", data).build(), new JsonCallback(task) {
            @Override
            @SneakyThrows
            public void onSuccess() {
                if(!isSuccessful()) return;

                // The id becomes a decimal string, which sendFeedback parses back with
                // Long.parseLong.
                dispatcher.dispatchValue(task, true, String.valueOf(result.getLong("id")));
            }
        });
    }

    /**
     * Fetches every topic and takes the id of the first one whose name equals the given one
     * exactly. With no match, for example topics A and B searched for C, the task gets a false
     * value and no id.
     */
    private void selectTopic(BarsTask task, final String name) {
        enqueue(get(feedbackUrl + "ClientModule/GetTopics").build(), new JsonCallback(task) {
            @Override
            @SneakyThrows
            public void onSuccess() {
                if(!isSuccessful()) return;

                JSONArray array = result.getJSONArray("topics");
                boolean found = false;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject topic = array.getJSONObject(i);
                    if (TextUtils.equals(topic.getString("name"), name)) {
                        dispatcher.dispatchValue(task, true, String.valueOf(topic.getLong("id")));
                        found = true;
                        break;
                    }
                }
                if (!found) dispatcher.dispatchValue(task, false, null);
            }
        });
    }

    /**
     * Shared by code sign-in and token refresh: posts the given body and, on success, stores the
     * ESIA profile, the session and the authorized flag.
     */
    private void authenticateEsia(JSONObject data, BarsTask task) {
        enqueue(post(authUrl + "AuthUserModule/AuthenticateESIA", data).build(), new JsonCallback(task) {
            @Override
            public void onError(int code) {
                super.onError(code);
                // A 500 answer overwrites the saved ESIA session with empty values and a false
                // flag; other error codes leave it as it is.
                if (code == HttpURLConnection.HTTP_INTERNAL_ERROR) session.saveEsiaSession("", "", false,"");
            }

            @Override
            @SneakyThrows
            public void onSuccess() {
                if(!isSuccessful()) return;

                // Dropping user makes hasUserInfo false until setUserInfo is called with the new
                // account's data.
                user = null;
                authorized = true;
                JSONObject resp = json.getJSONObject("response");
                String esiaInfoJson = resp.toString();
                // The whole response object is parsed into esiaInfo and also saved as raw JSON,
                // which the constructor parses again on the next start.
                esiaInfo  = LoganSquare.parse(esiaInfoJson, EsiaInfo.class);
                // A CHAP token from this run wins over the ESIA session in the response as the
                // token to persist.
                String token = accessToken != null ? accessToken : esiaInfo.getEsiaSession();
                session.saveEsiaSession(esiaInfo.getEsiaRefreshToken(), token, authorized, esiaInfoJson);
                storage.saveString("esiaPhone", esiaInfo.getEsiaPhoneNumber());
                // Runs on its own throwaway task, so its outcome never reaches the caller's task.
                checkRating();
                // The caller receives the HTTP status and the ESIA refresh token.
                dispatcher.dispatchResponse(task, response.code(), esiaInfo.getEsiaRefreshToken());
            }
        });
    }

    /**
     * Asks whether the rating prompt is allowed; only a 204 answer sets ratingShown, and any other
     * answer leaves it unchanged.
     */
    private void checkRating() {
        enqueue(get(notificationUrl + "rating-notification/allowed").build(), new JsonCallback(new BarsTask()) {
            @Override
            public void onSuccess() {
                if (response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                    ratingShown = true;
                }
            }
        });
    }

    /**
     * Package-private so RefreshThenAction can run it after requestRandomValue.
     */
    void checkChap(BarsTask task) {
        JSONObject data = new JSONObject();
        try {
            // The hash is md5(md5(appPass) + md5(randomValue)), so randomValue must already hold
            // the challenge from requestRandomValue.
            data.put("login", appId)
                    .put("hash", Hashes.md5(Hashes.md5(appPass) + Hashes.md5(randomValue)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        enqueue(post(authUrl + "AuthServiceModule/CheckHashCHAP", data).build(), new JsonCallback(task) {
            @Override
            @SneakyThrows
            public void onSuccess() {
                if(!isSuccessful()) return;

                // The new token also becomes the ESIA session and restarts the one-hour freshness
                // window; it is not written to the session store here.
                accessToken = result.getString("accessToken");
                esiaInfo.setEsiaSession(accessToken);
                tokenDate = DateUtils.currentTime();
                dispatcher.dispatchStatus(task, true);
            }
        });
    }

    /**
     * Gets the ESIA authentication URI for the fixed redirect and delivers the status code and the
     * "response" string.
     */
    private void requestEsiaUri(BarsTask task) {
        // Returns at once, with no request, when isConnected(task) reports no connection; the
        // other public calls use the same guard.
        if (!guard.isConnected(task)) return;
        JSONObject data = new JSONObject();
        try {
            data.put("redirectUri", "http://portal.example/");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        enqueue(post(authUrl + "AuthUserModule/GetEsiaAuthenticationUri", data).build(), new JsonCallback(task) {
            @Override
            @SneakyThrows
            public void onSuccess() {
                if(!isSuccessful()) return;

                dispatcher.dispatchResponse(task, response.code(), json.getString("response"));
            }
        });
    }

    private void requestRandomValue(BarsTask task) {
        // Clears the token and cookies first, so the challenge request and the CHAP check after it
        // go out without an Authorization header.
        reset(false);
        JSONObject data = new JSONObject();
        try {
            data.put("login", appId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        enqueue(post(authUrl + "AuthServiceModule/GetRandomValueCHAP", data).build(), new JsonCallback(task) {
            @Override
            @SneakyThrows
            public void onSuccess() {
                if(!isSuccessful()) return;

                // Kept for checkChap; only the status true goes to the task.
                randomValue = result.getString("randomValue");
                dispatcher.dispatchStatus(task, true);
            }
        });
    }

    private void sendMessage(BarsTask task, String authorName, String email, String message, long topicId, String pageName) {
        JSONObject data = new JSONObject();
        try {
            // The page name is appended in brackets: message "Crash" with page "Settings" becomes
            // "Crash (Settings)".
            data.accumulate("authorName", authorName)
                    .accumulate("message", String.format("%s (%s)", message, pageName))
                    .accumulate("topicId", topicId)
                    .accumulate("email", email);
        } catch (Exception e) {
            e.printStackTrace();
        }
        enqueue(post(feedbackUrl + "ClientModule/AddMessage", data).build(), new JsonCallback(task));
    }

    /**
     * Runs step only after a fresh challenge and CHAP token; the same task is passed both as the
     * wrapped source and as the task that gets the step's result.
     */
    private void withRandomValue(Step step, BarsTask task) {
        if (!guard.isConnected(task)) return;
        requestRandomValue(new RefreshThenAction(this,task, task, step));
    }

    /**
     * Signs in with an ESIA authorization code through the shared authenticateEsia path.
     */
    public void authenticate(String code, BarsTask task) {
        JSONObject data = new JSONObject();
        try {
            data.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        authenticateEsia(data, task);
    }

    /**
     * Re-authenticates with the refresh token kept in esiaInfo through the same path.
     */
    public void refreshToken(BarsTask task) {
        JSONObject data = new JSONObject();
        try {
            data.put("refreshToken", esiaInfo.getEsiaRefreshToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        authenticateEsia(data, task);
    }

    /**
     * Reloads the token and its date from the session store, overwriting the in-memory ones, and
     * then checks them.
     */
    public boolean isTokenFresh() {
        accessToken = session.getAccessToken();
        tokenDate = new DateTime(session.getEsiaTokenDate());
        BaseDateTime now = DateUtils.currentTime();
        // Stale means older than 60*60*1000 = 3,600,000 ms, or not authorized. For example, a
        // token dated 61 minutes ago is 3,660,000 ms old, so reset(false) clears the token, date,
        // flag and cookies, and the answer is false.
        if (tokenDate == null || now.getMillis() - tokenDate.getMillis() > 60*60*1000 || !authorized) {
            reset(false);
            return false;
        }
        return true;
    }

    public void loginWithEsia(BarsTask task) {
        // The chain ends in requestEsiaUri, whose result NestedResult hands to task with status
        // 200.
        withRandomValue(this::requestEsiaUri, task);
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Delivers the raw body text and status code without parsing them as JSON.
     */
    public void loadWidget(int width, BarsTask task) {
        String uri = "https://tabun.info/out/index.php?token=YOUR_WIDGET_TOKEN&width=" + width;
        // base builder on purpose: the widget request goes without the authorization header
        enqueue(super.requestBuilder(uri).build(), new ResponseCallback(task) {
            @Override
            public void onSuccess() {
                dispatcher.dispatchResponse(task, response.code(), body);
            }
        });
    }

    public EsiaInfo getEsiaInfo() {
        return esiaInfo;
    }

    public String getEsiaSubject() {
        return esiaInfo.getFullName();
    }

    public String getEsiaPhone() {
        String phone = esiaInfo.getEsiaPhoneNumber();
        // Never null: a missing phone comes back as an empty string.
        return phone == null ? "" : phone;
    }

    /**
     * Reports success at once while the token is fresh; otherwise it runs a new challenge and CHAP
     * exchange first.
     */
    public void ensureAuthorized(BarsTask task) {
        if (!guard.isConnected(task)) return;
        // A stale token and CHAP clear the authorized flag; a successful exchange puts it back.
        final boolean wasAuthorized = authorized;
        // isTokenFresh may reset the flag, which is why wasAuthorized is read before this call.
        if (isTokenFresh()) {
            dispatcher.dispatchStatus(task, true);
        } else {
            // Passes the CHAP result on to the original task: an error keeps its code and gets an
            // empty Bundle attached.
            BarsTask chapResult = new BarsTask() {
                @Override
                public void onError() {
                    Message msg = task.createMessage(getErrorCode());
                    msg.setData(new Bundle());
                    task.deliverMessage(msg);
                }

                @Override
                public void onSuccess() {
                    // If the flag was false before the check, it stays false, for example when no
                    // ESIA sign-in has happened yet.
                    authorized = wasAuthorized;
                    dispatcher.dispatchStatus(task, true);
                }
            };
            // The challenge must finish before checkChap, which hashes it.
            requestRandomValue(new DeferredTask(task) {
                @Override
                public void onDone() {
                    checkChap(chapResult);
                }
            });
        }
    }

    public UserInfo getUserInfo() {
        return user;
    }

    public boolean hasUserInfo() {
        return user != null;
    }

    public boolean isAuthorizedFlag() {
        return authorized;
    }

    /**
     * Without a network connection the app is used offline: the PIN alone lets the user in.
     */
    public boolean isOfflineMode() {
        return !guard.isConnected();
    }

    /**
     * Like loginWithEsia, but the final step is refreshToken, so authenticateEsia's result reaches
     * the task through NestedResult with status 200.
     */
    public void refreshWithToken(BarsTask task) {
        withRandomValue(this::refreshToken, task);
    }

    /**
     * One request that reports to the task it is given; withRandomValue runs it after the CHAP
     * exchange.
     */
    interface Step {
        void run(BarsTask task);
    }

    /**
     * Order: ensureAuthorized, then the topic lookup, creating the topic if the lookup fails, then
     * the message post; the task hears success only after the message is sent.
     */
    public void sendFeedback(BarsTask task, final String authorName, final String email, final String message, final String pageName) {
        if (!guard.isConnected(task)) return;
        BarsTask messageSent = new DeferredTask(task) {
            @Override
            public void onDone() {
                dispatcher.dispatchMessage(task, true, R.string.success_feedback_passport);
            }
        };
        BarsTask topicFound = new DeferredTask(task) {
            @Override
            public void onDone() {
                // The value is addTopic's id string; Long.parseLong throws NumberFormatException
                // on a null or non-numeric value.
                topicId = Long.parseLong(getResult());
                ServiceApi.this.sendMessage(messageSent, authorName, email, message, topicId, pageName);
            }
        };

        // Unlike the other steps, it does not wrap task; its onFailure creates the topic under the
        // same name.
        BarsTask topicSelected = new BarsTask() {
            @Override
            public void onFailure() {
                addTopic(topicFound, "Education72Tech");
            }

            @Override
            public void onDone() {
                // The same sending step as topicFound, for a topic that already exists.
                topicId = Long.parseLong(getResult());
                ServiceApi.this.sendMessage(messageSent, authorName, email, message, topicId, pageName);
            }
        };

        ensureAuthorized(new DeferredTask(task) {
            @Override
            public void onDone() {
                selectTopic(topicSelected, "Education72Tech");
            }
        });
    }

    /**
     * Ties the device token to the ESIA user id, with the OS given as Android.
     */
    public void registerPushToken(BarsTask task, String token) {
        if (!guard.isConnected(task)) return;
        JSONObject data = new JSONObject();
        try {
            data.accumulate("token", token)
                    .accumulate("userId", esiaInfo.getUserId())
                    .accumulate("osType", "ANDROID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        enqueue(post(notificationUrl + "push/device_tokens", data).build(), new JsonCallback(task));
    }

    /**
     * false keeps the loaded user info, and true also drops it. The cookie jar is static, so
     * clearing it affects every instance.
     */
    public void reset(boolean reset) {
        authorized = false;
        tokenDate = null;
        accessToken = null;
        cookieJar.clear();
        if(reset) user = null;
    }

    /**
     * Reads the stored logs once through a LiveData observer, sends them, and then detaches.
     */
    public void sendLogs(int level, BarsTask task) {
        if (!guard.isConnected(task)) return;
        final LiveData<List<Log>> logData = appLogger.getLogs();
        logData.observeForever(new Observer<List<Log>>() {
            @Override
            public void onChanged(List<Log> logs) {
                // A null or empty list leaves the observer attached, so the upload happens on the
                // first non-empty emission.
                if (logs == null || logs.size() == 0) return;
                // send the records up to and including the last critical error
                int index = logs.size() - 1;
                // With five records and the last CriticalError at index 2, subList(0, 3) sends
                // three; with none, index stays at 4 and all five go.
                for (int i = logs.size() - 1; i >= 0; i--) {
                    if (logs.get(i).type.equals("CriticalError")) {
                        index = i;
                        break;
                    }
                }

                List<Log> lastLogs = logs.subList(0, index + 1);
                JSONObject data = new JSONObject();
                try {
                    String logsJson = LoganSquare.serialize(lastLogs, Log.class);
                    data.accumulate("timestamp", Log.TIMESTAMP_FORMAT.print(DateTime.now()))
                            .accumulate("logId", 7)
                            .accumulate("userId", esiaInfo.getUserId())
                            .accumulate("level", level)
                            .accumulate("record", logsJson)
                            .accumulate("osType", "android")
                            .accumulate("osVersion", Build.VERSION.SDK_INT)
                            .accumulate("appVersion", "1.4.67");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Without a token the upload fails at once and stops observing.
                if (accessToken == null) {
                    // Detaching here and after the enqueue keeps later log changes from starting
                    // another upload.
                    logData.removeObserver(this);
                    dispatcher.dispatchMessage(task, false, R.string.error_authentication);
                    return;
                }
                final Request request = post(logUrl + "LogRecordModule/SaveLogRecords", data)
                        .header("Authorization", accessToken).build();
                // A one-element array gives the anonymous callback a counter it can change; values
                // 0 and 1 re-enqueue, so the request goes out at most three times.
                final Integer[] tries = {0};
                enqueue(request, new JsonCallback(task) {
                    @Override
                    @SneakyThrows
                    public void onSuccess() {
                        if(!isSuccessful()) return;

                        long count = result.getLong("addedRecordsCount");
                        // Only a positive addedRecordsCount counts as success; zero puts the
                        // response text into errorMessage and reports an authentication error.
                        if (count > 0) dispatcher.dispatchStatus(task, true);
                        else {
                            errorMessage = json.getString("response");
                            dispatcher.dispatchMessage(task, false, R.string.error_authentication);
                        }
                    }

                    // retries the upload twice before reporting a connection error
                    @Override
                    public void onError(int code) {
                        if (tries[0] < 2) {
                            // Re-enqueues the same built Request with this same callback, which
                            // keeps the shared counter.
                            enqueue(request, this);
                            tries[0]++;
                        } else {
                            dispatcher.dispatchMessage(task, false, R.string.error_server_connection);
                        }
                    }
                });
                logData.removeObserver(this);
            }
        });
    }

    @Override
    protected Request.Builder requestBuilder(String url) {
        Request.Builder request = super.requestBuilder(url);
        // get, post and request all reach this override, so each request carries the token as it
        // stands when the request is built.
        if (accessToken != null) request.header("Authorization", accessToken);
        return request;
    }

    public void setUserInfo(UserInfo user) {
        this.user = user;
    }

    /**
     * The name the feedback form sends a tech-support message by.
     */
    public void requestSendSupportFeedback(BarsTask task, String authorName, String email, String message, String deviceInfo) {
        // deviceInfo fills the pageName slot, so it ends up in brackets after the message.
        sendFeedback(task, authorName, email, message, deviceInfo);
    }

    /*
     * The names the main menu calls these by.
     */
    public boolean isAuthorized() { return hasUserInfo(); }
    /**
     * hasSession reports the authorized flag, while isAuthorized above reports whether user info
     * is set.
     */
    public boolean hasSession() { return isAuthorizedFlag(); }
    public void reportCrash(int level, BarsTask task) { sendLogs(level, task); }
    public void sendPushToken(BarsTask task, String token) { registerPushToken(task, token); }

    /**
     * The bars user's name (fio), shown in the drawer header.
     */
    public String getUserFullName() {
        // user must be set through setUserInfo first, as hasUserInfo reports; getStudentId below
        // has the same need.
        return user.getFullName();
    }

    /**
     * The id of the signed-in bars user (the barsId the geo service knows the family by), which
     * the main menu looks for among a child's geo followers.
     */
    public String getStudentId() {
        return String.valueOf(user.getUserId());
    }

    /**
     * true drops the authorized flag, so the next request signs in again first.
     */
    public void setNeedsAuth(boolean needsAuth) {
        authorized = !needsAuth;
    }

    public void setToken(String token) {
        // Replaces the token in memory only; tokenDate and the session store are left as they are.
        accessToken = token;
    }
}
