/*
 * Intent that delivers itself to one app. It keeps its own action and target package name, and
 * when sent it restricts delivery to that package before passing itself to
 * IntentSplitter.sendChunked.
 */
package com.belveren.core.model;

import android.content.Context;

import com.belveren.common.intent.BeBoundIntent;

import unnamed.IntentSplitter;

public class BeAppIntent extends BeBoundIntent {

    private String action;
    private String packageName;

    public BeAppIntent(Context context, String action, String packageName) {
        super(context);
        this.action = action;
        this.packageName = packageName;
    }

    @Override
    public void send(Context context) {
        setPackage(packageName);
        new IntentSplitter(context).sendChunked(this);
    }

    /**
     * Returns the stored field set in the constructor rather than anything read from the Intent's
     * own action.
     */
    @Override
    public String getAction() {
        return action;
    }
}
