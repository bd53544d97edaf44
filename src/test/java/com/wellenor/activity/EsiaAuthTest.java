package com.wellenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.wellenor.R;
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
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EsiaAuthTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInChainTest.startServer();
        UpdateDialog.shown = false;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private EsiaAuth finishIntroduction() throws Exception {
        EsiaAuth activity = Robolectric.buildActivity(EsiaAuth.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((IntroductionDialog) activity.getSupportFragmentManager().findFragmentByTag("introductionFragment")).finishIntroduction();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void afterTheIntroductionANewerReleaseOffersAnUpdate() throws Exception {
        server.setLatestRelease("production", 120, "1.2", "Новые экраны");
        EsiaAuth activity = finishIntroduction();

        SignInChainTest.await(() -> activity.getSupportFragmentManager().findFragmentByTag("updateDialog") != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("updateDialog") instanceof UpdateDialog);
        assertTrue(server.getRequests().stream().anyMatch(r -> r.contains("/tracks/production")));
    }

    @Test
    public void withoutANewerReleaseNoUpdateIsOffered() throws Exception {
        EsiaAuth activity = finishIntroduction();

        SignInChainTest.await(() -> server.getRequests().stream().anyMatch(r -> r.contains("/tracks/production")));
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("updateDialog"));
    }

    @Test
    public void theInstalledLatestReleaseOffersNoUpdate() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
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
        for (Intent next; (next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (Feedback.class.getName().equals(next.getComponent().getClassName())) starts++;
        }
        return starts;
    }

    /** The sign-in screen started by a logout that asks for the tech-support form (type 1). */
    private static ActivityController<EsiaAuth> startWithLogout() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE).edit().putBoolean("enterApp", true).commit();
        ActivityController<EsiaAuth> controller = Robolectric.buildActivity(EsiaAuth.class, new Intent(context, EsiaAuth.class).putExtra("logout_type", 1)).setup();
        assertEquals(1, feedbackStarts());
        return controller;
    }

    @Test
    public void backWhileALogoutIsHandledLeavesTheScreen() {
        EsiaAuth activity = startWithLogout().get();

        activity.onBackPressed();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLogoutActionIsNotRepeatedAfterARotation() {
        EsiaAuth activity = startWithLogout().recreate().get();

        assertEquals(0, feedbackStarts());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof EsiaLoginFragment);
    }

    @Test
    public void theSignInPageLeadsToAStoredSessionAndThePinScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE).edit().putBoolean("enterApp", true).commit();
        EsiaAuth activity = Robolectric.buildActivity(EsiaAuth.class).setup().get();
        EsiaLoginFragment login = (EsiaLoginFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        WebView webView = ((app.binding.WebBinding) androidx.databinding.DataBindingUtil.getBinding(login.requireView())).webView;

        SignInChainTest.await(() -> org.robolectric.Shadows.shadowOf(webView).getLastLoadedUrl() != null);
        String redirect = SignInChainTest.signInPage(org.robolectric.Shadows.shadowOf(webView).getLastLoadedUrl(), 2000001);
        org.robolectric.Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect);
        SignInChainTest.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof EsiaPinCodeFragment);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof EsiaPinCodeFragment);
        EsiaSessionStore session = new EsiaSessionStore(context);
        assertTrue(session.getEsiaInfo().contains("2000001"));
        assertEquals(server.getAccessTokens().get(server.getAccessTokens().size() - 1), session.getAccessToken());
    }

    @Test
    public void firstStartShowsTheIntroductionPages() {
        EsiaAuth activity = Robolectric.buildActivity(EsiaAuth.class).setup().get();
        ShadowLooper.idleMainLooper();

        Fragment intro = activity.getSupportFragmentManager().findFragmentByTag("introductionFragment");
        assertTrue(intro instanceof IntroductionDialog);
        assertTrue(((IntroductionDialog) intro).getDialog().isShowing());
        androidx.viewpager2.widget.ViewPager2 pager = intro.requireView().findViewById(R.id.pager);
        assertEquals(7, pager.getAdapter().getItemCount());
    }

    @Test
    public void afterTheIntroductionTheSignInScreenIsShown() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE).edit().putBoolean("enterApp", true).commit();

        EsiaAuth activity = Robolectric.buildActivity(EsiaAuth.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("introductionFragment"));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof EsiaLoginFragment);
    }
}
