package com.belveren.common.intent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base intent that carries the sender's package name in its extras and sends itself
 */
public abstract class BeBoundIntent extends Intent {

    private Context context;

    private Bundle extras;

    public BeBoundIntent(Context context) {
        this(context, new Bundle());
    }

    /**
     * The given Bundle is modified in place. It is merged into the intent only when send() runs.
     */
    public BeBoundIntent(Context context, Bundle extras) {
        this.context = context;
        this.extras = extras;
        // Setting up extras values
        this.extras.putString("bebound.extras.PACKAGE_NAME", context.getPackageName());
    }

    public Context getContext() {
        return context;
    }

    /**
     * @return the intent action corresponding
     */
    @Override
    public abstract String getAction();

    public void send() {
        // The subclass's getAction result is stored as the intent's action before dispatch.
        setAction(getAction());
        putExtras(extras);
        // Each subclass decides how the intent is delivered.
        send(context);
    }

    public abstract void send(Context context);
}
