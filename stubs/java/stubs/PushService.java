package stubs;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the push service, which can't be reached here: it registers a device under a sender
 * id and gives it a registration id, one per package and sender.
 */
public final class PushService {
    private static final Map<String, String> REGISTRATIONS = new LinkedHashMap<>();

    public static synchronized String register(Context context, String senderId) {
        String key = context.getPackageName() + "/" + senderId;
        String registrationId = REGISTRATIONS.get(key);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString();
            REGISTRATIONS.put(key, registrationId);
        }
        return registrationId;
    }
}
