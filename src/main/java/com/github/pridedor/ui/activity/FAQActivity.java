/*
 * Shows a list of FAQ entries passed in the launching intent. onCreate reads the parcelable array
 * under "faqList" and the int under "color", and tints the toolbar with that color. It then hands
 * both values to a fragment built by FaqFragmentBuilder, placed in the container with the back
 * stack cleared. The extras and the array are read without null checks, so the caller must supply
 * both.
 */
package com.github.pridedor.ui.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.github.pridedor.ui.model.IFAQItem;

import java.util.Arrays;

import unnamed.AppResources;
import unnamed.FaqFragmentBuilder;
import unnamed.ToolbarHost;

public class FAQActivity extends BaseActivity implements ToolbarHost
{
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_toolbar_above);

        Bundle faqBundle = getIntent().getExtras();
        Parcelable[] parcelables = faqBundle.getParcelableArray("faqList");
        IFAQItem[] faqItems = new IFAQItem[parcelables.length];
        // Copies element by element into an IFAQItem array; a parcelable that does not implement
        // IFAQItem makes arraycopy throw ArrayStoreException.
        System.arraycopy(parcelables, 0, faqItems, 0, parcelables.length);
        int color = faqBundle.getInt("color");

        // Init toolbar
        toolbar = (Toolbar) findTypedView(AppResources.IdRes.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(color);
        setSupportActionBar(toolbar);

        // Set toolbar title
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setTitle(getTitle());
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The navigation icon can be null, so it is checked before being tinted white to match
            // the title.
            if (toolbar.getNavigationIcon() != null)
                toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            toolbar.setNavigationOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onBackPressed();
                }
            });
        }
        else
            finish();

        FaqFragmentBuilder.Builder faqBuilder = FaqFragmentBuilder.builder(this);
        faqBuilder.color = color;
        // The builder may already hold items, so they are cleared before this intent's list is
        // added, which avoids duplicates.
        if (faqBuilder.faqItems.size() > 0)
            faqBuilder.faqItems.clear();
        faqBuilder.faqItems.addAll(Arrays.asList(faqItems));
        // No back stack entry is added and the stack is cleared, so Back from the FAQ list ends
        // the activity.
        replaceFragment(faqBuilder.build(), false, true);
    }

    @Override
    public final int getContainerId()
    {
        return AppResources.IdRes.container_fragment;
    }

    @Override
    public final void setBackEnabled(boolean enabled) {}

    @Override
    public final Toolbar getToolbar()
    {
        return toolbar;
    }
}
