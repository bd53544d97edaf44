/*
 * Callback through which a main-menu page tells its host which position was tapped.
 */
package com.wellenor.fragment.main;

public interface MainMenuPageListener {
    void onPageSelected(int position);
}
