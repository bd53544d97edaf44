/*
 * Adds toolbar setup and a resource-id error shortcut to FragmentHost. Both forms of setupToolbar
 * install the toolbar as the support action bar and show the up arrow. onSupportNavigateUp sends
 * that arrow to onBackPressed, so a subclass that overrides back handling controls the arrow too.
 */
package base;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.binding.ToolbarBinding;

/**
 * An activity with the app's toolbar: the toolbar becomes the action bar with an up arrow that
 * acts as back, and the activity's title is shown in the toolbar's own title view.
 */
public class BaseActivity extends FragmentHost {

    protected void setupToolbar(ToolbarBinding toolbar) {
        // Passes false to hide the action bar's title, because titleText shows it instead.
        setupToolbar(toolbar.toolbar, false);
        toolbar.titleText.setText(getTitle());
    }

    /**
     * @param showTitle whether the action bar shows the title itself; otherwise a title view of
     *                  the toolbar layout does
     */
    protected void setupToolbar(Toolbar toolbar, boolean showTitle) {
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the display options are set only when an action
        // bar exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(showTitle);
        }
    }

    public void showError(int messageId) {
        // Resolves the string and hands it to showError(String), which ends in the same toast as
        // showMessage.
        showError(getString(messageId));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
