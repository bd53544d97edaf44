/*
 * Checks the bill of each card linked to the account and shows a notification for every bill at or
 * below a limit kept in preferences, then schedules its next run. loadCards chains three network
 * steps: a token refresh, a request for the card numbers, and one bill request per card. Each
 * request carries a signature built from serviceApi's EsiaInfo and the device id. Bills gather in
 * a shared list, and notifyBills runs once all of them have arrived. Errors along the chain end
 * the run with Result.retry.
 */
package com.wellenor.help.worker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import com.wellenor.R;
import com.wellenor.application.EducationApp;
import com.wellenor.help.log.AppLogger;
import com.google.common.util.concurrent.ListenableFuture;

import api.EducationApiClient;
import api.ServiceApi;
import notification.NotificationHelper;
import push.PushTokenProvider;
import task.ApiTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

@SuppressLint("RestrictedApi")
public class TTCNotificationWorker extends ListenableWorker {

    /**
     * Package-private so TTCNotificationWorkerInjector can set them before startWork runs.
     */
    EducationApiClient ttcApi;
    ServiceApi serviceApi;
    PushTokenProvider notificationStore;
    AppLogger logStore;
    private SettableFuture<Result> resultFuture;
    private NotificationHelper notificationHelper;
    /**
     * Id for the next notification. It starts at 3 and is raised after each one shown, so several
     * cards in one run get ids 3, 4 and so on.
     */
    private int nextNotificationId = 3;

    public TTCNotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        EducationApp.getAppComponent().injectNotificationWorker(this);
    }

    @Override
    public ListenableFuture<Result> startWork() {
        resultFuture = SettableFuture.create();
        notificationHelper = new NotificationHelper();
        loadCards();
        return resultFuture;
    }

    private void loadCards() {
        serviceApi.refreshWithToken(new ApiTask() {
            @Override
            public void onError() {
                resultFuture.set(Result.retry());
            }

            @Override
            public void onSuccess() {
                ttcApi.getTtcCardNumber(new ApiTask() {
                    @Override
                    public void onError() {
                        resultFuture.set(Result.retry());
                    }

                    @Override
                    public void onSuccess() {
                        final List<Pair<String, Float>> bills = new ArrayList<>();
                        // A reply such as ["111","222"] loses its brackets and quotes to become
                        // 111,222, which splits to [111, 222]. The LinkedList copy is needed
                        // because the fixed-size list from Arrays.asList cannot have elements
                        // removed.
                        final List<String> cardNumbers = new LinkedList<>(Arrays.asList((getResult().replaceAll("[\\[\\]\"]", "")).split(",")));
                        // An empty reply [] leaves one empty string after the split; dropping it
                        // here gives no cards.
                        cardNumbers.removeAll(Collections.singleton(""));
                        // Without cards there is no bill to wait for: the next run is scheduled
                        // at once.
                        if (cardNumbers.isEmpty()) {
                            notifyBills(bills);
                        }
                        for (String cardNumber : cardNumbers) {
                            // One request per card; the replies fill bills in whatever order they
                            // arrive.
                            ttcApi.getTtcCardBill(new ApiTask() {
                                @Override
                                public void onError() {
                                    resultFuture.set(Result.retry());
                                }

                                @Override
                                public void onSuccess() {
                                    try {
                                        // The reply may use a decimal comma: "12,50" becomes
                                        // "12.50" and parses to 12.5.
                                        bills.add(Pair.create(cardNumber, Float.parseFloat(getResult().replace(',', '.'))));
                                    } catch (NumberFormatException e) {
                                        logStore.logServerError(getClass().getName(), getApplicationContext().getString(R.string.path_ttc_card_number), e);
                                        resultFuture.set(Result.retry());
                                    }
                                    // Only the response that completes the set calls notifyBills;
                                    // each bill carries the number of its own card.
                                    if (bills.size() == cardNumbers.size()) {
                                        notifyBills(bills);
                                    }
                                }
                            }.build(), cardNumber, serviceApi.getEsiaInfo().computeSignature(ttcApi.getDeviceId()));
                        }
                    }
                }, serviceApi.getEsiaInfo().computeSignature(ttcApi.getDeviceId()));
            }
        });
    }

    private void notifyBills(List<Pair<String, Float>> bills) {
        for (Pair<String, Float> cardBill : bills) {
            String cardNumber = cardBill.first;
            Float bill = cardBill.second;
            if (bill == null) return;
            String billLimit = notificationHelper.getPreferences().getString("ttc_notification_bill", "0");
            // The limit is read each time from the preference "ttc_notification_bill", defaults to
            // "0", and must be a whole number. With a limit of "100", a bill of 95.5 is notified
            // and a bill of 120 is skipped.
            if (bill <= Integer.parseInt(billLimit)) {
                String notificationBody = getApplicationContext().getString(R.string.ttc_notification_text, cardNumber, String.valueOf(bill));
                if (notificationHelper.shouldNotify(notificationBody, nextNotificationId, 1)) {
                    notificationStore.showNotification(notificationBody, nextNotificationId);
                    nextNotificationId++;
                } else {
                    // A refused notification ends the run as retry before the next run is
                    // scheduled, and any remaining cards get no notification in this pass.
                    resultFuture.set(Result.retry());
                    return;
                }
            }
        }
        // REPLACE keeps a single pending "ttc_notification" request: any earlier one under that
        // name gives way to the request from buildWorkRequest.
        WorkManager.getInstance(getApplicationContext()).enqueueUniqueWork("ttc_notification", ExistingWorkPolicy.REPLACE, notificationHelper.buildWorkRequest());
        logStore.logAction(getClass().getName(), "create new TTCWorker");
        resultFuture.set(Result.success());
    }
}
