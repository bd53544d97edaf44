/*
 * Both fields are filled by the app component's injectAdapterHolder from inside the constructor,
 * so that component must be set up before a holder is created.
 */
package push;

import android.content.Context;

import com.wellenor.application.EducationApp;
import com.wellenor.help.log.AppLogger;

/**
 * Holds the Context and the logger for the push side; its work comes with the push screens.
 */
public class AdapterHolder {

    Context context;
    AppLogger appLogger;

    public AdapterHolder() {
        EducationApp.getAppComponent().injectAdapterHolder(this);
    }
}
