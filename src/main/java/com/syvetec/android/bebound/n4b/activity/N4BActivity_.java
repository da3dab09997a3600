/*
 * Completes N4BActivity: onCreate runs super.onCreate with its own InjectionHelper swapped in,
 * then sets activity_main, and each setContentView overload calls injector.inject. injectViews
 * records the screen with Analytics, builds the navigation drawer and shows a
 * DeveloperListFragment.
 */
package com.syvetec.android.bebound.n4b.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.syvetec.android.bebound.R;

import unnamed.ActivityInjectable;
import unnamed.Analytics;
import unnamed.DeveloperListFragment;
import unnamed.InjectionHelper;
import unnamed.NavigationDrawerBuilder;
import unnamed.ViewContainer;

public final class N4BActivity_
    extends N4BActivity
    implements ViewContainer, ActivityInjectable
{

  private final InjectionHelper injector = new InjectionHelper();

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // The previous helper is restored after super.onCreate, so this activity's injector is
    // installed only while that call runs.
    final InjectionHelper injectionHelper = InjectionHelper.swap(injector);
    InjectionHelper.register(this);
    super.onCreate(savedInstanceState);
    InjectionHelper.swap(injectionHelper);
    setContentView(R.layout.activity_main);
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
      Analytics.getInstance().trackScreen("N4B Dev");
      NavigationDrawerBuilder drawerBuilder = new NavigationDrawerBuilder()
          .attachTo(this)
          .setOverlay(true);
      // This branch overrides the setOverlay(true) above: the overlay is off from KitKat on, the
      // same threshold at which N4BActivity.onCreate makes the bars translucent.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        drawerBuilder.setOverlay(false);
      } else {
        drawerBuilder.setOverlay(true);
      }
      drawerBuilder.build();
    }
    replaceFragmentNoBackStack(new DeveloperListFragment());
  }

}
