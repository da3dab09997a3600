/*
 * Hosts fragments in R.id.container and wraps its base context with Calligraphy, so views inflated
 * in it pick up the configured fonts.
 */
package com.syvetec.android.bebound.activity;

import android.content.Context;

import com.syvetec.android.bebound.R;
import com.github.pridedor.ui.activity.BaseActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AccessActivity extends BaseActivity {

    @Override
    public final int getContainerId() {
        return R.id.container;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
