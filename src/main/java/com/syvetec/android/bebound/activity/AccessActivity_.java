/*
 * Adds view injection to AccessActivity. After creation it inflates the main layout, and each
 * setContentView overload runs injection again on the new content. bindViews attaches a
 * translucent-status drawer and opens AuthenticationFragment.
 */
package com.syvetec.android.bebound.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.syvetec.android.bebound.R;

import unnamed.ActivityInjectable;
import unnamed.AuthenticationFragment;
import unnamed.InjectionHelper;
import unnamed.NavigationDrawerBuilder;
import unnamed.ViewContainer;

public final class AccessActivity_
        extends AccessActivity
        implements ViewContainer, ActivityInjectable {

    private final InjectionHelper viewInjector = new InjectionHelper();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Swaps this activity's own helper in and restores the previous one after super.onCreate,
        // so the earlier helper is active again afterwards while this activity keeps using its
        // field.
        InjectionHelper previousInjector = InjectionHelper.swap(viewInjector);
        InjectionHelper.inject((ActivityInjectable) this);
        super.onCreate(savedInstanceState);
        InjectionHelper.swap(previousInjector);
        // Runs after the swap back and uses the viewInjector field directly.
        setContentView(R.layout.activity_main);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.injectViews((ViewContainer) this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.injectViews((ViewContainer) this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewInjector.injectViews((ViewContainer) this);
    }

    @Override
    public final void bindViews(ViewContainer source) {
        new NavigationDrawerBuilder().attach(this).setTranslucentStatus(true).build();
        replaceFragmentNoBackStack(new AuthenticationFragment());
    }
}
