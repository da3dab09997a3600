package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.belveren.core.model.BeAppIntent;

/** Sends an internal action with its extras to one Be-App, in chunks where they are large. */
public final class Broadcasts {
    public static void sendBroadcast(Context context, String packageName, String action, Bundle extras) {
        BeAppIntent intent = new BeAppIntent(context, action, packageName);
        intent.putExtras(extras);
        intent.send();
    }
}
