package com.belveren.marshall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

import com.belveren.marshall.model.Chunk;

import unnamed.ChunkConfig;
import unnamed.ChunkGroup;
import unnamed.ChunkGroupRegistry;
import unnamed.ExtrasBundle;

/**
 * Receives broadcasts whose extras may come in chunks (see IntentSplitter): the chunks of a group
 * are kept until all are there, then the extras they carry are rebuilt and handed on once.
 */
public abstract class MarshallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            extras.setClassLoader(Chunk.class.getClassLoader());
        }
        if (extras == null || !extras.containsKey(ChunkConfig.extraKey)) {
            onMessage(context, intent, new ExtrasBundle(extras != null ? extras : new Bundle()));
            return;
        }
        Chunk chunk = extras.getParcelable(ChunkConfig.extraKey);
        ChunkGroupRegistry registry = ChunkGroupRegistry.getInstance();
        ChunkGroup group = registry.groups.get(chunk.getGroup());
        if (group == null) {
            group = new ChunkGroup(chunk.getTotal());
            registry.groups.put(chunk.getGroup(), group);
        }
        group.add(chunk);
        if (group.isComplete()) {
            registry.groups.remove(chunk.getGroup());
            byte[] bytes = Base64.decode(group.getCompleteContent(), Base64.DEFAULT);
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Bundle bundle = parcel.readBundle(getClass().getClassLoader());
            parcel.recycle();
            onMessage(context, intent, new ExtrasBundle(bundle));
        }
    }

    /** Handles the broadcast with its whole extras. */
    public abstract void onMessage(Context context, Intent intent, ExtrasBundle extras);
}
