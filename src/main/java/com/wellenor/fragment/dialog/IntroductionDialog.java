/*
 * Full-screen onboarding dialog that inflates a pager layout, fills the pager with a seven-page
 * adapter and links the page indicator to it. Whether it closes through its button or some other
 * way, helper records "enterApp" as true and the attaching activity's IntroductionListener is
 * notified. The activity is cast to that interface on attach.
 */
package com.wellenor.fragment.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.wellenor.R;
import com.wellenor.application.EducationApp;
import com.wellenor.fragment.base.BaseDialogFragment;

import app.binding.OnboardingPagerBinding;

import adapter.IntroAdapter;

public class IntroductionDialog extends BaseDialogFragment
{
    private OnboardingPagerBinding binding;
    private IntroductionListener listener;

    /**
     * finishIntroduction saves the flag and dismisses; onDismiss then saves it again and notifies
     * the listener.
     */
    private void onStartClick(View view) {
        finishIntroduction();
    }

    public static IntroductionDialog newInstance() {
        return new IntroductionDialog();
    }

    private void bindViews() {
        binding.backButton.setOnClickListener(this::onStartClick);
        binding.pager.setAdapter(new IntroAdapter(getActivity(), 7));

        binding.pageIndicator.setViewPager2(binding.pager);
    }

    public void finishIntroduction() {
        helper.saveBoolean("enterApp", true);

        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (IntroductionListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);

        EducationApp.getAppComponent().injectDialogFragment(this);
        // Set in onCreate, before the dialog is built, so the frameless full-screen style takes
        // effect.
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_help, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        helper.saveBoolean("enterApp", true);
        // Needs listener, so dismissal must happen while attached, because onDetach sets it to
        // null.
        listener.onIntroductionFinished();
    }

}
