/*
 * Callbacks from the login screen to its host: the next screen, or closing.
 */
package com.wellenor.fragment.esia;

public interface EsiaLoginListener {
    void onAuthResult(int screen);
    void onLoginClosed();
}
