/*
 * Base activity for the N4B screens: it reports R.id.container as the fragment container, makes
 * the status and navigation bars translucent on KitKat and later before super.onCreate, and wraps
 * its base context with Calligraphy.
 */
package com.syvetec.android.bebound.n4b.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.syvetec.android.bebound.R;
import com.github.pridedor.ui.activity.BaseActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class N4BActivity extends BaseActivity {
    @Override
    public final int getContainerId() {
        return R.id.container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flags are in place before N4BActivity_ installs
        // activity_main.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent status bar
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
