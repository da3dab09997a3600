/*
 * Records the active network's connected flag, type and subtype at construction time, for
 * ConnectivityState to compare and classify.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Calendar;

@SuppressWarnings("ALL")
/**
 * A snapshot of the current "connectivity state" for portable devices.
 */
public final class NetworkSnapshot {
	public boolean connected;
	public int type;
	private int subtype;
	private Calendar calendar;
	
	public final boolean isWifiOrWimax() {
		return 	type == ConnectivityManager.TYPE_WIFI || 
				type == ConnectivityManager.TYPE_WIMAX;
	}
	
	@Override
	public final boolean equals(Object o) {
		// Two disconnected snapshots are equal whatever their type. Connected ones must match in
		// both type and subtype, so Wi-Fi compared with mobile data gives false.
		if(o != null && o instanceof NetworkSnapshot) {
			NetworkSnapshot other = (NetworkSnapshot)o;
			
			if(!other.connected && !connected) {
				return true;
			}
			else if(other.connected != connected) {
				return false;
			}
			else if(other.type != this.type || other.subtype != this.subtype) {
				return false;
			}
			else {
				return true;
			}
		}
		
		return super.equals(o);
    }
	
	public NetworkSnapshot(Context context) {
		final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo mobileNetwork = connectivityManager.getActiveNetworkInfo();
		
		if(mobileNetwork != null) {
			// isConnectedOrConnecting also counts a link that is still being set up as connected.
			connected = mobileNetwork.isConnectedOrConnecting();
			type = mobileNetwork.getType();
			subtype = mobileNetwork.getSubtype();
		}
		else {
			connected = false;
			// -1 is not the Wi-Fi, WiMAX or mobile type, so isWifiOrWimax and
			// ConnectivityState.isDataConnected both report false.
			type = -1;
			subtype = -1;
		}
		
		calendar = Calendar.getInstance();
	}
}
