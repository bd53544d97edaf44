/*
 * Creates an AppHelper, a main-thread Handler and a ResponseDispatcher, each new on every call.
 */
package app.di;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.core.AppHelper;
import network.ResponseDispatcher;

public class HandlerModule {
  public AppHelper provideAppHelper(Context context) {
    return new AppHelper(context);
  }

  public Handler provideHandler() {
    // Bound to the main Looper, so posted work runs on the UI thread.
    return new Handler(Looper.getMainLooper());
  }

  public ResponseDispatcher provideResponseDispatcher(Context context) {
    return new ResponseDispatcher(context);
  }
}
