/*
 * Forwards telephony callbacks into ConnectivityState. A data connection change triggers a fresh
 * snapshot, a signal change stores the GSM signal strength, and a service state change sets GSM
 * availability.
 */
package unnamed;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

public final class TelephonyListener extends PhoneStateListener {
    
    private static TelephonyListener instance = null;
    private final Context context;
    
    private TelephonyListener(Context context) {
        super();
        this.context = context;
    }

    /**
     * The instance is created lazily once; the context from the first call is kept, and contexts
     * passed later are ignored.
     */
    public static TelephonyListener getInstance(Context context) {
        if (null == instance) {
            instance = new TelephonyListener(context);
        }

        return instance;
    }
    
    @Override
    public final void onDataConnectionStateChanged(int state, int networkType) {
        super.onDataConnectionStateChanged(state, networkType);
        ConnectivityState.refresh(context);
    }
    
	@Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength)
    {
        super.onSignalStrengthsChanged(signalStrength);
        ConnectivityState.setSignalStrength(context, signalStrength.getGsmSignalStrength());
    }
    
    @Override
    public final void onServiceStateChanged(ServiceState serviceState)
    {
        super.onServiceStateChanged(serviceState);
        // Only STATE_IN_SERVICE counts as available; emergency-only, out-of-service and power-off
        // states all report false.
        ConnectivityState.setGsmAvailable(context, serviceState.getState() == ServiceState.STATE_IN_SERVICE);
    }
    
}
