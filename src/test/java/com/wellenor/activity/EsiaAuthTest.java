package com.wellenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.SslErrorHandler;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.wellenor.R;
import com.wellenor.fragment.dialog.ErrorSslDialog;
import com.wellenor.fragment.dialog.IntroductionDialog;
import com.wellenor.fragment.esia.EsiaLoginFragment;

import android.webkit.WebView;

import base.SignInChainTest;
import com.wellenor.fragment.dialog.UpdateDialog;
import com.wellenor.fragment.esia.EsiaPinCodeFragment;
import app.core.EsiaSessionStore;
import stubserver.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EsiaAuthTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInChainTest.startServer();
        // The flag is static, so it lasts from one test to the next in the same process; it is
        // reset so each test starts with no offer recorded.
        UpdateDialog.shown = false;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private EsiaAuth finishIntroduction() throws Exception {
        // Without the "enterApp" flag this is a first start, so the introduction dialog is added.
        EsiaAuth activity = Robolectric.buildActivity(EsiaAuth.class).setup().get();
        // Runs the pending fragment transaction so the dialog can be found by its tag.
        ShadowLooper.idleMainLooper();
        ((IntroductionDialog) activity.getSupportFragmentManager().findFragmentByTag("introductionFragment")).finishIntroduction();
        // Runs whatever finishing the introduction posted, which includes the release check that
        // the update tests wait for.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void afterTheIntroductionANewerReleaseOffersAnUpdate() throws Exception {
        // Publishes version code 120 on the production track before the introduction ends.
        server.setLatestRelease("production", 120, "1.2", "Новые экраны");
        EsiaAuth activity = finishIntroduction();

        SignInChainTest.await(() -> activity.getSupportFragmentManager().findFragmentByTag("updateDialog") != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("updateDialog") instanceof UpdateDialog);
        // The offer must come from the production track's answer.
        assertTrue(server.getRequests().stream().anyMatch(r -> r.contains("/tracks/production")));
    }

    @Test
    public void withoutANewerReleaseNoUpdateIsOffered() throws Exception {
        EsiaAuth activity = finishIntroduction();

        // No release is set here; the test first waits until the track was asked for.
        SignInChainTest.await(() -> server.getRequests().stream().anyMatch(r -> r.contains("/tracks/production")));
        // Gives the answer time to arrive on the network thread; idling the looper then delivers
        // it, so a missing dialog means no offer rather than an answer still on the way.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("updateDialog"));
    }

    @Test
    public void theInstalledLatestReleaseOffersNoUpdate() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The installed version code becomes 120, the same as the published release, so an equal
        // code must not count as newer.
        org.robolectric.Shadows.shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 120;
        server.setLatestRelease("production", 120, "1.2", "Новые экраны");
        EsiaAuth activity = finishIntroduction();

        SignInChainTest.await(() -> server.getRequests().stream().anyMatch(r -> r.contains("/tracks/production")));
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("updateDialog"));
    }

    /** The starts of Feedback since the last call (the crash handlers of earlier tests' apps start the app too). */
    private static int feedbackStarts() {
        int starts = 0;
        // getNextStartedActivity removes each intent it returns, which drains the queue; a later
        // call therefore counts only new starts.
        for (Intent next; (next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (Feedback.class.getName().equals(next.getComponent().getClassName())) starts++;
        }
        return starts;
    }

    /** The sign-in screen started by a logout that asks for the tech-support form (type 1). */
    private static ActivityController<EsiaAuth> startWithLogout() {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the flag is set before the activity reads it.
        context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE).edit().putBoolean("enterApp", true).commit();
        ActivityController<EsiaAuth> controller = Robolectric.buildActivity(EsiaAuth.class, new Intent(context, EsiaAuth.class).putExtra("logout_type", 1)).setup();
        // The logout must start Feedback exactly once during setup.
        assertEquals(1, feedbackStarts());
        return controller;
    }

    @Test
    public void backWhileALogoutIsHandledLeavesTheScreen() {
        EsiaAuth activity = startWithLogout().get();

        activity.onBackPressed();

        // Back during the logout handling closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLogoutActionIsNotRepeatedAfterARotation() {
        // recreate() destroys the activity and builds a new one from its saved state, as a
        // rotation does.
        EsiaAuth activity = startWithLogout().recreate().get();

        // startWithLogout has already drained the first start, so any start counted here would
        // come from the recreated activity.
        assertEquals(0, feedbackStarts());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof EsiaLoginFragment);
    }

    @Test
    public void theSignInPageLeadsToAStoredSessionAndThePinScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE).edit().putBoolean("enterApp", true).commit();
        EsiaAuth activity = Robolectric.buildActivity(EsiaAuth.class).setup().get();
        EsiaLoginFragment login = (EsiaLoginFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The web view is reached through the fragment view's data binding.
        WebView webView = ((app.binding.WebBinding) androidx.databinding.DataBindingUtil.getBinding(login.requireView())).webView;

        SignInChainTest.await(() -> org.robolectric.Shadows.shadowOf(webView).getLastLoadedUrl() != null);
        // Signs account 2000001 in on the page just loaded and returns the redirect URL that the
        // page sends back.
        String redirect = SignInChainTest.signInPage(org.robolectric.Shadows.shadowOf(webView).getLastLoadedUrl(), 2000001);
        // Hands the redirect to the web view's client as the WebView would when the page
        // navigates.
        org.robolectric.Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect);
        SignInChainTest.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof EsiaPinCodeFragment);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof EsiaPinCodeFragment);
        EsiaSessionStore session = new EsiaSessionStore(context);
        assertTrue(session.getEsiaInfo().contains("2000001"));
        // The stored token must be the last one the server issued.
        assertEquals(server.getAccessTokens().get(server.getAccessTokens().size() - 1), session.getAccessToken());
    }

    /** The sign-in screen, after the introduction was seen; it asks for the page's URL. */
    private static ActivityController<EsiaAuth> startSignIn() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE).edit().putBoolean("enterApp", true).commit();
        // Does not wait for the page; the refused-request test needs the screen before the page
        // request answers.
        return Robolectric.buildActivity(EsiaAuth.class).setup();
    }

    /** The sign-in screen with the page loaded in its web view. */
    private static ActivityController<EsiaAuth> signInScreen() throws Exception {
        ActivityController<EsiaAuth> controller = startSignIn();
        SignInChainTest.await(() -> org.robolectric.Shadows.shadowOf(webView(controller.get())).getLastLoadedUrl() != null);
        return controller;
    }

    private static WebView webView(EsiaAuth activity) {
        EsiaLoginFragment login = (EsiaLoginFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return ((app.binding.WebBinding) androidx.databinding.DataBindingUtil.getBinding(login.requireView())).webView;
    }

    /** The sign-in page's certificate fails the check; the dialog that asks about it. */
    private static ErrorSslDialog sslError(EsiaAuth activity, SslErrorHandler handler) {
        WebView webView = webView(activity);
        // Reports a certificate error for the page; the error itself is null, so only the handler
        // matters.
        org.robolectric.Shadows.shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, null);
        ShadowLooper.idleMainLooper();
        return (ErrorSslDialog) activity.getSupportFragmentManager().findFragmentByTag("errorSslDialog");
    }

    private static void tapYes(ErrorSslDialog dialog) {
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anUntrustedCertificateIsRefusedAlsoWhenTheUserSaysYes() throws Exception {
        // A shadowed handler records whether cancel or proceed was called.
        SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
        tapYes(sslError(signInScreen().get(), handler));

        assertTrue(org.robolectric.Shadows.shadowOf(handler).wasCancelCalled());
        // Even a "yes" must not let the page load.
        assertFalse(org.robolectric.Shadows.shadowOf(handler).wasProceedCalled());
    }

    @Test
    public void theCertificateDialogIsShownAgainAfterARotation() throws Exception {
        ActivityController<EsiaAuth> controller = signInScreen();
        sslError(controller.get(), Shadow.newInstanceOf(SslErrorHandler.class));

        // The dialog fragment is restored with the recreated activity; idling runs its restore.
        controller.recreate();
        ShadowLooper.idleMainLooper();

        ErrorSslDialog dialog = (ErrorSslDialog) controller.get().getSupportFragmentManager().findFragmentByTag("errorSslDialog");
        // The restored dialog still shows the invalid-certificate message.
        assertEquals(controller.get().getString(R.string.error_ssl_cert_invalid),
                ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString());
        tapYes(dialog);
        // Answering the restored dialog removes it.
        assertFalse(dialog.isAdded());
    }

    /** The user leaves the sign-in screen (back) before the request answers; then it answers. */
    private void leaveBeforeTheAnswer(ActivityController<EsiaAuth> controller, String request) throws Exception {
        // Back comes first, then the whole lifecycle is ended, so no living screen remains when
        // the server answers.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Waits until the server has logged the request named here, then sleeps and idles the
        // looper to deliver its answer to nothing.
        SignInChainTest.await(() -> server.getRequests().stream().anyMatch(r -> r.contains(request)));
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    /** The page redirects back with a code, and the user leaves before the code's exchange answers. */
    private void leaveOnTheRedirect(ActivityController<EsiaAuth> controller, String redirect) throws Exception {
        WebView webView = webView(controller.get());
        org.robolectric.Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect);
        // AuthenticateESIA is the request that exchanges the code.
        leaveBeforeTheAnswer(controller, "AuthenticateESIA");
    }

    @Test
    public void theSessionIsStoredAlsoWhenTheSignInScreenIsLeftBeforeTheCodeIsExchanged() throws Exception {
        ActivityController<EsiaAuth> controller = signInScreen();
        String page = org.robolectric.Shadows.shadowOf(webView(controller.get())).getLastLoadedUrl();
        leaveOnTheRedirect(controller, SignInChainTest.signInPage(page, 2000001));

        // The exchange still stores the session for account 2000001 after the screen is gone.
        assertTrue(new EsiaSessionStore(RuntimeEnvironment.getApplication()).getEsiaInfo().contains("2000001"));
    }

    @Test
    public void aRefusedCodeAfterTheSignInScreenIsLeftStoresNoSession() throws Exception {
        // A code the server refuses, sent as a redirect after the screen is left.
        leaveOnTheRedirect(signInScreen(), "http://emp.admtyumen.ru/?code=used");

        // No session info is stored for a refused code.
        assertEquals("", new EsiaSessionStore(RuntimeEnvironment.getApplication()).getEsiaInfo());
    }

    @Test
    public void aRefusedPageRequestAfterTheSignInScreenIsLeftIsNoCrash() throws Exception {
        // A different app password, so the server refuses the page request.
        server.put("app", "{\"appId\": \"diary-app\", \"appPass\": \"another-pass\"}");

        // The test passes when nothing throws while the refused answer is delivered.
        leaveBeforeTheAnswer(startSignIn(), "CheckHashCHAP");
    }

    @Test
    public void firstStartShowsTheIntroductionPages() {
        // No "enterApp" flag, so this is a first start.
        EsiaAuth activity = Robolectric.buildActivity(EsiaAuth.class).setup().get();
        ShadowLooper.idleMainLooper();

        Fragment intro = activity.getSupportFragmentManager().findFragmentByTag("introductionFragment");
        assertTrue(intro instanceof IntroductionDialog);
        assertTrue(((IntroductionDialog) intro).getDialog().isShowing());
        androidx.viewpager2.widget.ViewPager2 pager = intro.requireView().findViewById(R.id.pager);
        // The introduction pager has seven pages.
        assertEquals(7, pager.getAdapter().getItemCount());
    }

    @Test
    public void afterTheIntroductionTheSignInScreenIsShown() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE).edit().putBoolean("enterApp", true).commit();

        EsiaAuth activity = Robolectric.buildActivity(EsiaAuth.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("introductionFragment"));
        // With the flag set, the login fragment fills the container straight away.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof EsiaLoginFragment);
    }
}
