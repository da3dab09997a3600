/*
 * Turns package install, update and removal broadcasts into three callbacks that subclasses
 * implement. A removal is not reported at once: the name goes into a static pending list shared by
 * every instance, and a low-priority task waits getDelayMillis before checking that list again. An
 * ACTION_PACKAGE_ADDED that finds the name still pending takes it out, so the waiting task later
 * finds nothing and reports no removal. The list is guarded by class-level synchronization because
 * broadcasts and the delayed task run on different threads.
 */
package com.belveren.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseTask;
import unnamed.TaskExecutors;

public abstract class AbstractApplicationChangedReceiver extends BroadcastReceiver {

    /**
     * A list, not a set: two removals of the same name before the delay ends leave two entries,
     * and removePending takes out only one per call.
     */
    private static List<String> pendingPackages = new ArrayList<>();

    final static synchronized boolean isPending(String packageName) {
        return pendingPackages.contains(packageName);
    }

    private final static synchronized void addPending(String packageName) {
        pendingPackages.add(packageName);
    }

    final static synchronized void removePending(String packageName) {
        pendingPackages.remove(packageName);
    }

    @Override
    public final void onReceive(final Context context, Intent intent) {
        Uri data = intent.getData();
        // For a "package:" data URI, the scheme-specific part is the package name itself.
        final String packageName = data.getEncodedSchemeSpecificPart();
        switch (intent.getAction()) {
            case Intent.ACTION_PACKAGE_ADDED:
                if (isPending(packageName)) {
                    removePending(packageName);
                    onPackageChanged(packageName);
                } else {
                    onPackageAdded(packageName);
                }
                break;
            case Intent.ACTION_PACKAGE_CHANGED:
                onPackageChanged(packageName);
                break;
            case Intent.ACTION_PACKAGE_REMOVED:
                // The removal is reported after a delay; a re-install in the meantime is reported as a change.
                addPending(packageName);
                // doWork only sleeps; the Runnable passed to enqueue holds the follow-up check,
                // which runs after that sleep.
                new BaseTask() {

                    @Override
                    public final void doWork() {
                        try {
                            // If the sleep is interrupted, the wait ends early, but the pending
                            // check in the Runnable still runs.
                            Thread.sleep(getDelayMillis());
                        } catch (InterruptedException ignored) {
                        }
                    }

                    @Override
                    public final TaskExecutors.TaskType taskType() {
                        return TaskExecutors.TaskType.LOW_PRIORITY;
                    }

                }.enqueue(new Runnable() {
                    @Override
                    public void run() {
                        // If an add for this name arrived during the delay, the name is gone and
                        // no removal is reported.
                        if (isPending(packageName)) {
                            removePending(packageName);
                            onPackageRemoved(context, packageName);
                        }
                    }
                });
                break;
            default:

                break;
        }
    }

    /**
     * 1000 * 30 = 30,000 ms, i.e. 30 seconds. Being static, a subclass cannot change the delay
     * used above by declaring its own getDelayMillis.
     */
    protected static int getDelayMillis() {
        return 1000 * 30;
    }

    /**
     * Only this callback receives the Context, which was captured from onReceive and is used after
     * the delay.
     */
    public abstract void onPackageRemoved(Context context, String packageName);

    public abstract void onPackageAdded(String packageName);

    public abstract void onPackageChanged(String packageName);


}
