package com.belveren.connectivity.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import unnamed.TelephonyListener;

/** Keeps the telephony listener registered, so that data, signal and service changes reach ConnectivityState. */
public class ListenersService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(TelephonyListener.getInstance(getApplicationContext()),
                PhoneStateListener.LISTEN_DATA_CONNECTION_STATE | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                        | PhoneStateListener.LISTEN_SERVICE_STATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
