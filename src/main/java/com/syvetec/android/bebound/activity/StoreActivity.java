/*
 * Drawer-based activity that, in onCreate, makes the status and navigation bars translucent on
 * KitKat and later, then loads mods through ModApiClient in injectDependencies, which the subclass
 * StoreActivity_ overrides to defer. Each onResume looks up the partner code and may open
 * PresentationActivity_. The toolbar and warningLabel fields are filled in by StoreActivity_ once
 * its layout is set, and that step also calls finishWithTransition to set up the drawer.
 */
package com.syvetec.android.bebound.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvetec.android.bebound.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import unnamed.ModApiClient;
import unnamed.PartnerCodeResolver;

public class StoreActivity extends AbsDrawerActivity {

    private static final String className = StoreActivity_.class.getName();

    public TextView warningLabel;
    public boolean dirty = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flags go on before super.onCreate, so they are in place before StoreActivity_
        // installs its layout.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // Translucent status bar
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        injectDependencies();
    }

    public void injectDependencies() {
        ModApiClient.loadModsFromCsv(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        int code = PartnerCodeResolver.getPartnerCode(getApplicationContext());
        // Codes 1982 and 1983 leave the user here; 1984 and every other code open the
        // presentation, on each resume.
        switch (code) {
            case 1982:
            case 1983:
                break;
            case 1984:
                openPresentation();
                break;
            default:
                openPresentation();
                break;
        }
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so inflated views pick up its font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public final void finishWithTransition() {
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
        setupDrawer();
    }

    @Override
    public final int getContainerId() {
        return R.id.container;
    }

    private void openPresentation() {
        Intent intent = new Intent(this, PresentationActivity_.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public final void setBackEnabled(boolean isEnable) {
        drawerNavigator.getToolbar().setBackEnabled(isEnable);
    }

    @Override
    public final Toolbar getToolbar() {
        return toolbar;
    }
}
