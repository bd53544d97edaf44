/*
 * Runs the sign-in flow that comes before the main menu. On create it schedules a one-time network
 * time sync and shows the introduction dialog on first entry, or else starts an update check, and
 * it keeps the intent extras. Each resume first handles a pending logout action from those extras.
 * Otherwise, while no screen is set, it picks the login or the PIN screen. Fragments report back
 * through the listener methods: onAuthResult swaps the screen, acceptAuth opens the main menu
 * unless the update dialog is showing, and the update dialog's onDismissed closes or continues.
 * currentFragment is the shared state that drives both the screen choice and the handling of back.
 */
package com.wellenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import app.core.PlayStorePublisher;

import com.wellenor.R;
import com.wellenor.fragment.dialog.IntroductionDialog;
import com.wellenor.fragment.dialog.IntroductionListener;
import com.wellenor.fragment.dialog.UpdateDialog;
import com.wellenor.fragment.dialog.UpdateListener;
import com.wellenor.fragment.esia.EsiaLoginFragment;
import com.wellenor.fragment.esia.EsiaLoginListener;
import com.wellenor.fragment.esia.EsiaPinCodeFragment;
import com.wellenor.fragment.esia.EsiaPinCodeListener;
import com.wellenor.help.log.CrashHandler;
import com.wellenor.help.worker.TimeUtilInitWorker;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import task.ApiTask;

import base.FragmentHost;

import app.release.ReleaseInfo;

public class EsiaAuth extends FragmentHost implements EsiaLoginListener, EsiaPinCodeListener, IntroductionListener, UpdateListener {

    /**
     * Screen codes for onAuthResult, which takes an int, so the comparison there unboxes
     * SCREEN_PIN and compares values.
     */
    public static Integer SCREEN_PIN = Integer.valueOf(1);
    public static Integer SCREEN_LOGIN = Integer.valueOf(2);
    /**
     * Set by onAuthResult and not cleared in this class; once it is non-null, showAuthScreen does
     * nothing on later resumes.
     */
    private Fragment currentFragment;
    /**
     * Extras of the latest intent. onNewIntent replaces them so the next onResume sees a new
     * logout request, and openMainMenu forwards a copy of them.
     */
    private Bundle launchArguments;

    @Override
    public void onBackPressed() {

        // Back is passed on only from the PIN screen in mode 2, from a login screen that allows
        // it, or before any screen is chosen (a resume that handled a logout intent). Otherwise it
        // is swallowed. Any other current fragment that is not a PIN screen must be an
        // EsiaLoginFragment.
        if (currentFragment instanceof EsiaPinCodeFragment) {

            if (((EsiaPinCodeFragment) currentFragment).getPinType() == 2)

                super.onBackPressed();

        } else if (currentFragment == null || ((EsiaLoginFragment) currentFragment).handleBack()) {

            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esia_auth);
        scheduleTimeUtilInit();
        showIntroductionOrStart();
        launchArguments = getIntent().getExtras();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        launchArguments = intent.getExtras();
    }

    @Override
    protected void onResume() {
        super.onResume();

        boolean handled = handleLogoutIntent();
        if (!handled) {
            showAuthScreen();
        }
    }

    public void showAuthScreen() {

        if (currentFragment != null)

            return;

        // No access token gives login. A token with a stored PIN gives the PIN screen. A token
        // without a PIN first clears the stored session, then gives login.
        if (TextUtils.isEmpty(authStorage.getAccessToken())) {

            onAuthResult(SCREEN_LOGIN);

        } else if (!TextUtils.isEmpty(authStorage.getPinCode())) {

            onAuthResult(SCREEN_PIN);

        } else {

            authStorage.clearEsiaSession();
            onAuthResult(SCREEN_LOGIN);
        }
    }

    @Override
    public void onLoginClosed() {

        authStorage.clearEsiaSession();
        // All app preferences are wiped, except that enterApp is written back as true, so
        // showIntroductionOrStart skips the introduction on the next create.
        helper.getAppPrefs().edit().clear().putBoolean("enterApp", true).apply();
        barsAuth.setUserInfo(null);
        barsData.setLastUpdateTime(0L);

        // If the login screen is already current, it is left in place rather than replaced.
        if (!(currentFragment instanceof EsiaLoginFragment))
            onAuthResult(SCREEN_LOGIN);
    }

    @Override
    public void onAuthResult(int result) {

        // The PIN fragment gets type 1 when no PIN is stored and type 2 when one is.
        // showAuthScreen asks for the PIN screen only when a PIN exists, so that path always gives
        // type 2, the type onBackPressed lets through.
        currentFragment = result == SCREEN_PIN ?

                EsiaPinCodeFragment.newInstance((TextUtils.isEmpty(authStorage.getPinCode()) ? 1 : 2)) :

                EsiaLoginFragment.newInstance();

        // replace removes whatever screen was in the container, and no back-stack entry is added.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, currentFragment).commit();
    }

    @Override
    public void acceptAuth(View view) {
        if (!isUpdateDialogShown()) {
            openMainMenu();
        }
    }

    private boolean handleLogoutIntent() {

        if (launchArguments == null)
            return false;

        // getInt gives 0 when the key is missing, which reaches the final else and reports nothing
        // handled. Type 1 opens Feedback on its tech-support screen, and type 2 opens the URL from
        // the extras.
        int logoutType = launchArguments.getInt("logout_type");

        if (logoutType == 1) {

            Bundle extras = new Bundle();
            extras.putBoolean("techSupport", true);

            openActivity(Feedback.class, extras, false);

        } else if (logoutType == 2) {

            helper.openUrl(this, launchArguments.getString("url"));

        } else return false;

        // Cleared so the next onResume does not repeat the same logout action, and on the intent
        // itself (getExtras gives a copy) so a new create does not either.
        launchArguments.remove("logout_type");
        getIntent().removeExtra("logout_type");
        return true;
    }

    private boolean isUpdateDialogShown() {
        Fragment updateDialogFragment = getSupportFragmentManager().findFragmentByTag("updateDialog");
        return updateDialogFragment != null;
    }

    private void openMainMenu() {

        Bundle extras = null;

        if (launchArguments != null) {

            // show_push is true when the extras carry a "push" key, and the crash flag is written
            // out with a default of false. A copy is passed on, so later edits to launchArguments
            // do not touch the bundle handed to MainMenu.
            launchArguments.putBoolean("show_push", launchArguments.containsKey("push"));
            launchArguments.putBoolean(CrashHandler.CRASH_EXTRA, launchArguments.getBoolean(CrashHandler.CRASH_EXTRA, false));

            extras = new Bundle(launchArguments);
        }

        openActivity(MainMenu.class, extras, true);
    }

    private void scheduleTimeUtilInit() {

        // Skipped when TrueTime already holds a synced time. Otherwise, on the first connected
        // value, a unique worker is enqueued that also needs a connection. REPLACE swaps out any
        // pending request under the same name, and the observer removes itself so it enqueues only
        // once.
        if (com.instacart.library.truetime.TrueTime.isInitialized())
            return;

        networkState.register(getApplication());
        networkState.observe(this, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean isConnected) {

                if (isConnected != null && isConnected) {

                    Constraints restrictions = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

                    OneTimeWorkRequest timeUtilInitWorkRequest = new OneTimeWorkRequest.Builder(TimeUtilInitWorker.class).addTag("timeUtilInitWorker").setConstraints(restrictions).build();

                    WorkManager.getInstance(EsiaAuth.this).enqueueUniqueWork("timeUtilInitWorker", ExistingWorkPolicy.REPLACE, timeUtilInitWorkRequest);
                    networkState.removeObserver(this);
                }
            }
        });
    }

    private void checkForUpdate() {

        // Skipped while the static UpdateDialog.shown flag is set.
        if (UpdateDialog.shown)

            return;

        networkState.register(getApplication());
        networkState.observe(this, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean isConnected) {

                if (isConnected != null && isConnected) {

                    try {

                        PlayStorePublisher publisher = new PlayStorePublisher(EsiaAuth.this);

                        publisher.loadCredentials("google_auth.json");

                        // The installed version code is read before the request, so the callback
                        // compares the release against this build.
                        final int installedVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;

                        publisher.requestLatestRelease(new ApiTask() {

                            @Override
                            public void onSuccess() {

                                ReleaseInfo latestRelease = getData().getParcelable("release");

                                if (latestRelease == null)
                                    return;

                                // The dialog is only shown while this activity is active, for a
                                // release newer than the installed version.
                                if (EsiaAuth.this.isActive() && latestRelease.getVersionCode() > installedVersionCode) {

                                    UpdateDialog
                                            .newInstance(isUpdateRequired(latestRelease))
                                            .show(EsiaAuth.this.getSupportFragmentManager(), "updateDialog");
                                }
                            }

                        }, PlayStorePublisher.ReleaseType.PRODUCTION);

                        // The observer is removed only if everything above runs without throwing.
                        // On an exception it stays registered, and the check runs again on the
                        // next connected value.
                        networkState.removeObserver(this);

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private boolean isUpdateRequired(ReleaseInfo latestRelease) {
        // Returns false for every release, so the update dialog is always created as non-critical.
        return false;
    }

    private void showIntroductionOrStart() {

        // With enterApp set in the app preferences, the introduction is skipped and only the
        // update check runs. onIntroductionFinished starts the same check once the dialog ends.
        if (helper.getAppPrefs().getBoolean("enterApp", false)) {

            checkForUpdate();
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // An introduction dialog already held under this tag is removed in the same transaction as
        // the new one is shown, so two are not stacked. The transaction also goes on the back
        // stack.
        Fragment introductionFragment = fragmentManager.findFragmentByTag("introductionFragment");

        if (introductionFragment != null)

            fragmentTransaction.remove(introductionFragment);

        fragmentTransaction.addToBackStack(null);
        IntroductionDialog.newInstance().show(fragmentTransaction, "introductionFragment");
    }

    @Override
    public void onDismissed(boolean isCriticalUpdate) {

        // A dismissed critical update closes this activity. Otherwise the main menu opens only
        // for an authorised user, and the screen stays as it is.
        if (isCriticalUpdate)
            closeActivity();
        else if (barsAuth.isAuthorizedFlag())
            openMainMenu();
    }

    @Override
    public void onIntroductionFinished() {
        checkForUpdate();
    }
}
