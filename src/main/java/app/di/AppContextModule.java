/*
 * Holds the application Context given at construction and returns it unchanged from context().
 */
package app.di;

import android.content.Context;

public class AppContextModule {
    private final Context context;

    public AppContextModule(Context applicationContext) {
        this.context = applicationContext;
    }

    Context context() {
        return context;
    }

}
