/*
 * Creates the preferences object before the parent's onCreate needs it. It also runs view
 * injection again after each setContentView and defers the success dialog.
 */
package com.syvetec.android.bebound.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import unnamed.AppPreferences;
import unnamed.DelayedRunner;
import unnamed.InjectionHelper;
import unnamed.ViewContainer;

public final class AccessInAppActivity_
        extends AccessInAppActivity
        implements ViewContainer {

    private final InjectionHelper viewInjector = new InjectionHelper();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        InjectionHelper previousInjector = InjectionHelper.swap(viewInjector);
        // Must come before super.onCreate, which reads "isPrepopulated" from settings; assigned
        // later, it would still be null at that point.
        settings = new AppPreferences(this);
        super.onCreate(savedInstanceState);
        InjectionHelper.swap(previousInjector);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.injectViews(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.injectViews(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewInjector.injectViews(this);
    }

    @Override
    public final void showSuccessPopup() {
        // The parent's dialog is built inside the posted runnable, with a zero delay, instead of
        // directly in the callback.
        DelayedRunner.post("", new Runnable() {
            @Override
            public final void run() {
                AccessInAppActivity_.super.showSuccessPopup();
            }
        }, 0L);
    }
}
