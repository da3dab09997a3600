/*
 * Wires StoreActivity's preferences, views and dependencies into the Android lifecycle. onCreate
 * installs its own InjectionHelper only while super.onCreate runs, then sets activity_store, and
 * every setContentView overload runs injector.inject right after the layout is installed.
 * injectViews binds the views and sets up the drawer, while the dependency load is posted rather
 * than run inline.
 */
package com.syvetec.android.bebound.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvetec.android.bebound.R;

import unnamed.AppPreferences;
import unnamed.ActivityInjectable;
import unnamed.InjectionHelper;
import unnamed.MainThreadPoster;
import unnamed.ViewContainer;

public final class StoreActivity_
    extends StoreActivity
    implements ViewContainer, ActivityInjectable
{

  private final InjectionHelper injector = new InjectionHelper();

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // swap returns the previous helper, which is restored after super.onCreate so the swap does
    // not outlast this call.
    final InjectionHelper injectionHelper = InjectionHelper.swap(injector);
    {
      settings = new AppPreferences(this);
    }
    InjectionHelper.register(this);
    super.onCreate(savedInstanceState);
    InjectionHelper.swap(injectionHelper);
    setContentView(R.layout.activity_store);
  }

  @Override
  public final void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    injector.inject(this);
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    injector.inject(this);
  }

  @Override
  public final void setContentView(View view) {
    super.setContentView(view);
    injector.inject(this);
  }

  @Override
  public final void injectViews(ViewContainer resources) {
    {
      // Bound only here, after the layout exists, so these fields stay null until setContentView
      // has run.
      toolbar = ((Toolbar) resources.findViewById(R.id.toolbar));
      warningLabel = ((TextView) resources.findViewById(R.id.lbl_warning));
    }
    finishWithTransition();
  }

  @Override
  public final void injectDependencies() {
    MainThreadPoster.post(new MainThreadPoster.NamedTask("", "") {
      @Override
      public final void run() {
        try {
          StoreActivity_.super.injectDependencies();
        } catch (Throwable throwable) {
          // Failures in the deferred load go to the default uncaught exception handler instead of
          // being lost in the posted task.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }

}
