package com.belveren.store;

import android.app.Application;

import com.belveren.core.receiver.ProfileRequestReceiver;
import com.belveren.core.receiver.SubscribeRequestReceiver;

import unnamed.AppConfig;
import unnamed.BeBoundApp;
import unnamed.ConnectivityState;
import unnamed.DatabaseManager;
import unnamed.ServicesReadyNotifier;

/**
 * The application of a store build: it opens the core database, registers the built-in Be-Apps,
 * starts tracking the connectivity and then tells the waiting pages that the services are ready. Its subclass gives the build's
 * configuration.
 */
public abstract class StoreApplication extends Application implements AppConfig {
    private static StoreApplication instance;

    public static StoreApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        BeBoundApp holder = new BeBoundApp();
        holder.application = this;
        holder.config = this;
        BeBoundApp.instance = holder;
        DatabaseManager.getSession(this);
        // the Be-Apps built into this app
        new ProfileRequestReceiver().register(this);
        new SubscribeRequestReceiver().register(this);
        ConnectivityState.init(this);
        ServicesReadyNotifier.create(holder).run();
    }
}
