/*
 * Application entry point that builds the app-wide dependency objects once per process and hands
 * them out through static getters, installs a process-wide crash handler and tracks the most
 * recently started activity. The static getters return null until onCreate has run, and the
 * component can only be built after the service locator exists.
 */
package com.wellenor.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.yandex.mapkit.MapKitFactory;

import androidx.multidex.MultiDex;
import androidx.work.Configuration;

import com.wellenor.help.log.CrashHandler;

import app.di.AppComponent;
import app.di.AppContextModule;
import app.di.AppInjector;

import callbacks.LifecycleCallbacksAdapter;

public class EducationApp extends Application implements Configuration.Provider {

	private static AppContextModule serviceLocator;
	private static AppInjector appComponent;

	private Activity currentActivity;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex is installed here, before onCreate, so classes in secondary dex files can be
		// loaded while the application starts.
		MultiDex.install(this);
	}

	private void initComponent() {
		appComponent = AppComponent.builder().appModule(serviceLocator).build();
	}

	private void initServiceLocator() {
		serviceLocator = new AppContextModule(getApplicationContext());
	}

	public static AppContextModule getServiceLocator() {
		return serviceLocator;
	}

	public static AppInjector getAppComponent() {
		return appComponent;
	}

	/**
	 * WorkManager's own start-up provider is not merged into this manifest, so it starts on first
	 * use with this configuration.
	 */
	@Override
	public Configuration getWorkManagerConfiguration() {
		return new Configuration.Builder().build();
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		MapKitFactory.setApiKey("YOUR_MAPKIT_API_KEY");
		initServiceLocator();
		// Must follow initServiceLocator, because the component is built from the static
		// serviceLocator field and would otherwise receive null.
		initComponent();
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

		// Keep track of the activity that is currently started
		registerActivityLifecycleCallbacks(new LifecycleCallbacksAdapter() {
			@Override
			public void onActivityStarted(Activity activity) {
				// Each newly started activity replaces the previous one, so the field always
				// points at the last activity to reach onStart.
				currentActivity = activity;
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				// The reference is cleared only when the destroyed activity is the tracked one, so
				// destroying an activity in the background keeps the current one.
				if (activity == currentActivity) {
					currentActivity = null;
				}
			}
		});
	}

}
