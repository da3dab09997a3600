/*
 * Receives internal broadcasts and defers their handling. onMessage wraps the context, intent and
 * extras in an ActionHandler, hands it to ServicesReadyBus.deliverServicesReady and aborts the
 * broadcast. When the handler's execute runs, it registers an app, sends a server request or opens
 * the subscribe screen, depending on the action. It then unregisters itself from the bus.
 */
package com.belveren.core.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.belveren.marshall.receiver.MarshallReceiver;

import unnamed.ValidationException;
import unnamed.AppInfo;
import unnamed.BeBoundApp;
import unnamed.ServicesReadyBus;
import unnamed.PageHost;
import unnamed.RequestStatusException;
import unnamed.BeAppRegistration;
import unnamed.RequestUtils;
import unnamed.ServerRequest;
import unnamed.ExtrasBundle;

public final class BeBoundServicesReceiver extends MarshallReceiver {

    /**
     * Holds one broadcast's context, intent and extras until execute is called.
     */
    static final class ActionHandler implements PageHost {

        private Context context;
        private Intent intent;
        private ExtrasBundle extras;

        private ActionHandler(Context context, Intent intent, ExtrasBundle extras) {
            this.intent = intent;
            this.context = context;
            this.extras = extras;
        }

        @Override
        public final void execute() {
            // A null action skips the switch but still reaches the unregister step; an unknown
            // action does the same.
            if (this.intent.getAction() != null) {
                switch (this.intent.getAction()) {
                    case "bebound.intent.action.internal.REGISTER_BE_APP":
                        ExtrasBundle bundle = this.extras;
                        // Registration needs all four extras. If extras is null or any key is
                        // missing, nothing is registered and no error is reported.
                        boolean extrasValid = bundle != null
                                && bundle.hasExtra("bebound.extras.MANIFEST")
                                && bundle.hasExtra("bebound.extras.APP_ID")
                                && bundle.hasExtra("bebound.extras.APP_KEY")
                                && bundle.hasExtra("bebound.extras.PACKAGE_NAME");
                        if (extrasValid) {
                            int manifest = this.extras.getIntExtra("bebound.extras.MANIFEST");
                            long appId = this.extras.getLongExtra("bebound.extras.APP_ID");
                            String appKey = this.extras.getStringExtra("bebound.extras.APP_KEY");
                            String clientPackage = this.extras.getStringExtra("bebound.extras.PACKAGE_NAME");
                            BeAppRegistration.register(this.context, appId, appKey, manifest, clientPackage, false);
                        }
                        break;
                    case "bebound.intent.action.internal.SEND_REQUEST":
                        if (this.extras != null) {
                            // The time is taken before the version lookup and request
                            // construction, and becomes the request's createdTime.
                            long currentTimeMillis = System.currentTimeMillis();
                            String packageName = this.extras.getStringExtra("bebound.extras.PACKAGE_NAME");
                            long appId = this.extras.getLongExtra("bebound.extras.APP_ID");
                            // Stays -1 when the package isn't found (NameNotFoundException), which
                            // drops the request below without any broadcast.
                            int clientVersion = -1;
                            try {
                                clientVersion = AppInfo.getLibraryVersionCode(this.context, packageName);
                            } catch (PackageManager.NameNotFoundException ignored) { }
                            if (clientVersion >= 0) {
                                try {
                                    ServerRequest serverRequest = new ServerRequest(this.context, this.extras);
                                    serverRequest.createdTime = currentTimeMillis;
                                    serverRequest.send();
                                } catch (RequestStatusException e) {
                                    RequestUtils.broadcastErrorRequest(this.context, e.getRequest(), packageName, appId);
                                } catch (ValidationException ignored) { }
                            }
                        }
                        break;
                    case "bebound.intent.action.internal.INITIATE_SUBSCRIBE":
                        String packageName = this.extras.getStringExtra("bebound.extras.PACKAGE_NAME");
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // a receiver's context rather than an activity.
                        Intent intentToStart = new Intent(this.context, BeBoundApp.instance.config.getSubscribeActivityClass())
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The package name is forwarded to the subscribe activity only when
                        // present.
                        if (packageName != null) {
                            intentToStart.putExtra("bebound.extras.PACKAGE_NAME", packageName);
                        }
                        this.context.startActivity(intentToStart);
                        break;
                }
            }
            // Runs after every branch, including the null-action case.
            ServicesReadyBus.getInstance().unregister(this);
        }
    }

    @Override
    public final void onMessage(Context context, Intent intent, ExtrasBundle extras) {
        // abortBroadcast stops an ordered broadcast here, so lower-priority receivers don't get
        // it. The actual handling is in ActionHandler.execute.
        ServicesReadyBus.getInstance().deliverServicesReady(new ActionHandler(context, intent, extras));
        this.abortBroadcast();
    }

}
