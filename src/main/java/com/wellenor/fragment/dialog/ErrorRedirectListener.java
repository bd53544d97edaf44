/*
 * Receives ErrorRedirectDialog choices: 0 cancel, 1 tech support, 2 redirect with url.
 */
package com.wellenor.fragment.dialog;

import android.os.Bundle;

public interface ErrorRedirectListener
{
    void onRedirect(int choice, Bundle args);
    void onChoice(int choice);
}
