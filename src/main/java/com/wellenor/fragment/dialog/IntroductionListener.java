package com.wellenor.fragment.dialog;

/**
 * Told when the introduction dialog is dismissed, after "enterApp" is saved.
 */
public interface IntroductionListener
{
    void onIntroductionFinished();
}
