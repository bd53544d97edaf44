package com.wellenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.wellenor.R;
import com.wellenor.fragment.dialog.IntroductionDialog;
import com.wellenor.fragment.esia.EsiaLoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EsiaAuthTest {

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
