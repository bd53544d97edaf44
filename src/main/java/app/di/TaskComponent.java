/*
 * Turns an AppContextModule and a HandlerModule into providers once, at construction, and then
 * sets four members on each BarsTask passed to injectTask. Builder collects the modules: appModule
 * is required, and build creates the HandlerModule itself. initialize creates the Context provider
 * first and shares it with the AppHelper and ResponseDispatcher factories, each wrapped with
 * DoubleCheck. Injection calls get() on those providers, while the Handler comes straight from
 * HandlerFactory on every call.
 */
package app.di;

import android.content.Context;

import app.core.AppHelper;
import task.BarsTask;
import task.BarsTaskInjector;
import network.ResponseDispatcher;

import app.di2.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Fills a BarsTask with an AppHelper, a Context, a main-looper Handler and a ResponseDispatcher,
 * all drawn from HandlerModule.
 */
public final class TaskComponent implements TaskInjector {
  /**
   * Assigned only in initialize, which the constructor runs; they are not final because the
   * assignment happens outside the constructor body.
   */
  private Provider<Context> context;
  private Provider<AppHelper> appHelper;
  private Provider<ResponseDispatcher> responseDispatcher;
  /**
   * Kept as a field because the Handler is built per injection, not once in initialize.
   */
  private final HandlerModule handlerModule;

  private TaskComponent(AppContextModule appContextModule, HandlerModule handlerModule) {
    this.handlerModule = handlerModule;
    initialize(appContextModule, handlerModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * context must be assigned first: both create calls take the field's current value, so
   * reordering would hand them null.
   */
  private void initialize(final AppContextModule appContextModule, final HandlerModule handlerModule) {
    this.context = DoubleCheck.of(ContextFactory.create(appContextModule));
    this.appHelper = DoubleCheck.of(TaskAppHelperFactory.create(handlerModule, context));
    this.responseDispatcher = DoubleCheck.of(TaskResponseDispatcherFactory.create(handlerModule, context));
  }

  /**
   * Changes the given instance in place and returns it; injectTask ignores the return value.
   */
  private BarsTask injectTaskMembers(BarsTask instance) {
    BarsTaskInjector.injectAppHelper(instance, appHelper.get());
    BarsTaskInjector.injectContext(instance, context.get());
    // Not wrapped like the other fields, so each injected task gets its own Handler. All of them
    // are bound to the main looper.
    BarsTaskInjector.injectHandler(instance, HandlerFactory.provideHandler(handlerModule));
    BarsTaskInjector.injectDispatcher(instance, responseDispatcher.get());
    return instance;
  }

  @Override
  public void injectTask(BarsTask task) {
    injectTaskMembers(task);
  }

  public static final class Builder {
    private AppContextModule appContextModule;
    private HandlerModule handlerModule;

    private Builder() {
    }


    public Builder appModule(AppContextModule appContextModule) {
      // A null module fails here with NullPointerException, at this call rather than at build.
      this.appContextModule = Preconditions.checkNotNull(appContextModule);
      return this;
    }


    public TaskInjector build() {
      // Throws IllegalStateException when appModule was never called.
      Preconditions.checkBuilderRequirement(appContextModule, AppContextModule.class);
      // The builder has no setter for handlerModule, so build() always supplies a new
      // HandlerModule.
      if (handlerModule == null) {
        this.handlerModule = new HandlerModule();
      }
      return new TaskComponent(appContextModule, handlerModule);
    }
  }
}
