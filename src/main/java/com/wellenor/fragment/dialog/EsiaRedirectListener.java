package com.wellenor.fragment.dialog;

/**
 * Implemented by the host activity to act on Continue in EsiaRedirectDialog.
 */
public interface EsiaRedirectListener
{
    void onContinue();
}
