/*
 * Finds the destination provider for the current SIM and network through the destination store.
 * The location passed to the store reads its three values from TelephonyManager on each call.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Chooses the gateway that takes this SIM's messages. */
public final class SimInfoProvider {
    public static DestinationProvider resolveProvider(Context context) {
        final TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return DatabaseManager.getDestinationStore(context).findDestination(new DestinationProviderRepository.ProviderLocation() {
            @Override
            public String mccMnc() {
                return valueOf(telephony.getSimOperator());
            }

            @Override
            public String country() {
                return valueOf(telephony.getNetworkCountryIso());
            }

            @Override
            public String countryOrigin() {
                return valueOf(telephony.getSimCountryIso());
            }
        });
    }

    /**
     * Turns a null telephony value into an empty string, so the location never returns null.
     */
    private static String valueOf(String value) {
        return value != null ? value : "";
    }
}
