/*
 * Callbacks from the PIN screen to its host: accept authentication, or close login.
 */
package com.wellenor.fragment.esia;

import android.view.View;

public interface EsiaPinCodeListener {
    void acceptAuth(View view);
    void onLoginClosed();
}
