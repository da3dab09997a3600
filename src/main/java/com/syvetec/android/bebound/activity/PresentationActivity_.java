/*
 * Completes PresentationActivity with view injection. After the parent's onCreate builds the page
 * list, it inflates the presentation layout, and each setContentView overload runs injection
 * again. bindViews looks up the pager, finish button, terms link and indicator, and wires their
 * clicks. It also builds the drawer that is kept for lock handling and attaches the pages to the
 * pager and indicator.
 */
package com.syvetec.android.bebound.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvetec.android.bebound.R;
import com.belveren.viewpagerindicator.CirclePageIndicator;

import unnamed.ActivityInjectable;
import unnamed.Dialog;
import unnamed.EventTracker;
import unnamed.InjectionHelper;
import unnamed.NavigationDrawerBuilder;
import unnamed.NetworkStatusHelper;
import unnamed.PresentationClickListener;
import unnamed.PresentationListener;
import unnamed.ServicesReadyBus;
import unnamed.TermsFragment;
import unnamed.ViewContainer;

public final class PresentationActivity_
        extends PresentationActivity
        implements ViewContainer, ActivityInjectable {

    private final InjectionHelper viewInjector = new InjectionHelper();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's injector, injects, runs the parent onCreate, and restores the
        // previous injector before inflating.
        InjectionHelper previousInjector = InjectionHelper.swap(viewInjector);
        InjectionHelper.inject((ActivityInjectable) this);
        super.onCreate(savedInstanceState);
        InjectionHelper.swap(previousInjector);
        // Inflated only after super.onCreate has filled fragments.
        setContentView(R.layout.activity_presentation);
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
        this.viewpager = (ViewPager) source.findViewById(R.id.viewpager);
        this.finishButton = (TextView) source.findViewById(R.id.button_finish);
        this.textTerms = (LinearLayout) source.findViewById(R.id.text_terms);
        this.indicator = (CirclePageIndicator) source.findViewById(R.id.indicator);

        // finishButton and textTerms get click handlers only when they are found in the layout.
        if (finishButton != null) {
            finishButton.setOnClickListener(v -> {
                final PresentationActivity mActivity = PresentationActivity_.this;
                // The network code picks the outcome. 1983 opens AccessActivity_ with a fade and
                // finishes this screen, and 1984 shows the no-access dialog. 1985 shows a snackbar
                // whose action is handled by PresentationClickListener, and any other code does
                // nothing.
                switch (NetworkStatusHelper.getNetworkCode()) {
                    case 1983: {
                        EventTracker.track("Presentation", "onClick", "Click on Connect");
                        mActivity.startActivity(new Intent(mActivity, AccessActivity_.class));
                        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        // Finishing here keeps the presentation screen out of the back stack
                        // behind the access screen.
                        mActivity.finish();
                    }
                    break;
                    case 1984: {
                        Dialog noCrew = new Dialog.DialogBuilder(mActivity)
                                .backgroundColor(mActivity.getResources().getColor(R.color.md_white_1000))
                                .customView(R.layout.popup_generic, true).positiveText(R.string.dialog_ok)
                                .positiveColor(mActivity.getResources().getColor(R.color.primary))
                                .onPositive(new PresentationListener(mActivity)).build();
                        if (noCrew.getCustomView() != null) {
                            // The no-access image is set as img_popup's background, not as an
                            // image source.
                            noCrew.getCustomView().findViewById(R.id.img_popup).setBackgroundResource(R.drawable.img_popup_no_access);
                            ((TextView) noCrew.getCustomView().findViewById(R.id.lbl_title)).setText(R.string.error_oops);
                            ((TextView) noCrew.getCustomView().findViewById(R.id.lbl_message)).setText(R.string.error_operator);
                        }
                        noCrew.show();
                    }
                    break;
                    case 1985: {
                        Snackbar.make(mActivity.findViewById(R.id.container), R.string.snack_airplane_mode, Snackbar.LENGTH_LONG).setAction(R.string.snack_airplane_settings, new PresentationClickListener(mActivity)).setActionTextColor(mActivity.getResources().getColor(R.color.primary)).show();
                    }
                    break;
                    default: {
                        //ignore
                    }
                }
            });
        }

        // Connect waits for the services, which enable it.
        ServicesReadyBus.getInstance().deliverServicesReady(this);

        if (textTerms != null) {
            // Opens TermsFragment with navigateTo, which is the case where
            // PresentationActivity.onBackPressed lets back work normally.
            textTerms.setOnClickListener(view -> {
                final PresentationActivity mActivity = PresentationActivity_.this;
                EventTracker.track("Presentation", "onClick", "Click on T&C");
                mActivity.navigateTo(new TermsFragment());
            });
        }

        // Stored in drawer so onBackEnabledChanged can lock or unlock it.
        drawer = new NavigationDrawerBuilder().attach(this).setTranslucentStatus(true).build();

        // The adapter reads the same list the parent built, so pages appear in the order they were
        // added there.
        FragmentListAdapter fragmentAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(fragmentAdapter);
        indicator.setViewPager(viewpager);
        // With the three pages the parent builds, the indicator stays visible; it is hidden only
        // when there is one page or none.
        if (fragments.size() <= 1) {
            indicator.setVisibility(View.INVISIBLE);
        }
    }
}
