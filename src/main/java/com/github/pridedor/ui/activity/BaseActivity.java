/*
 * Supplies the shared base for activities that show one fragment at a time in a container whose id
 * each subclass returns from getContainerId. navigateTo, replaceFragmentNoBackStack and
 * replaceFragment all lead to one transaction that replaces whatever sits in that container. That
 * transaction can record the change on the back stack or wipe the stack first. getCurrentFragment
 * and makeSnackbar look up the same container, so the current layout must hold it. The lifecycle
 * overrides only pass through to the superclass.
 */
package com.github.pridedor.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import unnamed.FragmentNavigator;
import unnamed.SnackbarProvider;
import unnamed.ToolbarFragment;

public abstract class BaseActivity extends AppCompatActivity implements FragmentNavigator, SnackbarProvider
{
    /**
     * Set once to 200 in the constructor.
     */
    protected final int requestCode;
    /**
     * getClass() runs on the runtime type, so this is the concrete subclass's simple name, e.g.
     * FAQActivity.
     */
    public final String tag = getClass().getSimpleName();

    public BaseActivity()
    {
        requestCode = 200;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * Unchecked cast: the caller's target type decides T, so a wrong type fails with
     * ClassCastException where the result is assigned, not inside this method.
     */
    public final <T extends View> T findTypedView(int id)
    {
        return (T) super.findViewById(id);
    }

    @Override
    public void onBackPressed()
    {
        Fragment fragment = getCurrentFragment();

        if (fragment != null && fragment instanceof ToolbarFragment)
            ToolbarFragment.isBackEnabled();

        super.onBackPressed();
    }

    @Override
    public final void navigateTo(final Fragment fragment)
    {
        replaceFragment(fragment, true, false);
    }

    public final void replaceFragmentNoBackStack(final Fragment fragment)
    {
        replaceFragment(fragment, false, false);
    }

    /**
     * The stack is popped before the transaction opens. With clearBackStack true and
     * addToBackStack false, Back then leaves the activity instead of returning to an earlier
     * fragment.
     */
    public final void replaceFragment(final Fragment fragment, final boolean addToBackStack, final boolean clearBackStack)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        /*Pop all stack entry*/
        if (clearBackStack && fragmentManager.getBackStackEntryCount() > 0)
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        /*Replace current fragment*/
        transaction.replace(getContainerId(), fragment);
        if (addToBackStack)
            transaction.addToBackStack(null);
        // commitAllowingStateLoss lets the swap go through even after instance state is saved, but
        // the change may then be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    /*Get current fragment*/
    public final Fragment getCurrentFragment()
    {
        // Null while nothing has been placed in the container yet.
        return getSupportFragmentManager().findFragmentById(getContainerId());
    }

    public abstract int getContainerId();

    public final String getVersionName()
    {
        String versionName = null;
        try
        {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        // Still null here when the package manager cannot find this app's own package name.
        return versionName;
    }

    @Override
    public final Snackbar makeSnackbar(int resId)
    {
        String message = getString(resId);
        // The snackbar is anchored to the fragment container view.
        return Snackbar.make(findViewById(getContainerId()), message, Snackbar.LENGTH_LONG);
    }
}
