/*
 * Handles package added, removed and changed callbacks from AbstractApplicationChangedReceiver. Of
 * the three, only removal looks anything up or sends anything.
 */
package com.belveren.core.receiver;

import android.content.Context;

import com.belveren.common.receiver.AbstractApplicationChangedReceiver;

import unnamed.RegisteredBeApp;
import unnamed.DatabaseManager;
import unnamed.PushReporter;

public class ApplicationChangedReceiver extends AbstractApplicationChangedReceiver {

	private static final String tag = ApplicationChangedReceiver.class.getSimpleName();

    @Override
    public final void onPackageAdded(String packageName) {
        new StringBuilder("onApplicationAdded(").append(packageName).append(")");
    }

    /**
     * Reports DELETED through PushReporter only when the removed package is found in the be-app
     * store; any other package is ignored.
     */
    @Override
    public final void onPackageRemoved(Context context, String packageName) {
        RegisteredBeApp beApp = DatabaseManager.getBeAppStore(context).findByPackageName(packageName);
        if (beApp != null) {
            PushReporter.sendModuleStatus(context, beApp, PushReporter.ModuleStatus.DELETED);
        }
    }

    @Override
    public final void onPackageChanged(String packageName) {
        new StringBuilder("onApplicationUpdated(").append(packageName).append(")");
    }
}
