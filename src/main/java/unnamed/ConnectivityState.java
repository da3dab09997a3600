/*
 * Keeps a process-wide static picture of network connectivity and broadcasts changes to the app's
 * own package. Inputs arrive through refresh, setAirplaneMode, setGsmAvailable and
 * setSignalStrength. Each one stores its value and then calls notifyIfChanged, which derives a
 * NetworkType and sends an intent only when that type differs from the last one. init must run
 * first, to take the initial snapshot, read the airplane setting and start ListenersService.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;

import com.belveren.connectivity.service.ListenersService;

import java.util.ArrayList;
import java.util.List;

public final class ConnectivityState {
	private static List<Object> listeners = new ArrayList<Object>();
	private static NetworkSnapshot dataConnection;
	private static boolean gsmAvailable;
	private static boolean airplaneMode;
	private static NetworkType connectivity;
	/**
	 * currentState never reads this value, so a new signal strength on its own never causes a
	 * broadcast.
	 */
	private static int signalStrength;
	
	private static void updateSnapshot(Context context, NetworkSnapshot snapshot) {
		ConnectivityState.dataConnection = snapshot;
		notifyIfChanged(context);
	}
	
	/* ---------- WIFI ---------- */
	public static boolean isWifiConnected() {
		// Returns false whenever airplane mode is on or no snapshot exists yet, even if the last
		// snapshot reports a Wi-Fi or WiMAX link.
		return 
			!airplaneMode && 
			dataConnection != null && 
			dataConnection.connected && 
			dataConnection.isWifiOrWimax();
	}
	
	/* ---------- MOBILE DATA ---------- */
	@SuppressWarnings("deprecation")
	public static boolean isDataConnected() {
		return 
			!airplaneMode && 
			dataConnection != null && 
			dataConnection.connected && 
			dataConnection.type == ConnectivityManager.TYPE_MOBILE;
	}
	
	/* ---------- AIRPLANE MODE ---------- */
	public static boolean isAirplaneMode() {
		return airplaneMode;
	}
	
	public static void setAirplaneMode(Context context, boolean airplaneModeOn) {
		ConnectivityState.airplaneMode = airplaneModeOn;
		notifyIfChanged(context);
	}
	
	/* ---------- CONNECTED ---------- */
	public static boolean isConnected() {
		return isDataConnected() || isWifiConnected();
	}
	
	public static NetworkSnapshot getSnapshot() {
		return dataConnection;
	}
	
	public static void init(Context context) {
		 updateSnapshot(context, new NetworkSnapshot(context));
		 
		 // From API 17 the airplane flag lives in Settings.Global; older releases keep it in
		 // Settings.System. A missing value defaults to 0, which is read as off.
		 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			 setAirplaneMode(
					/* context: */	context,
					/* value: */	Settings.Global.getInt(
												context.getContentResolver(), 
												Settings.Global.AIRPLANE_MODE_ON, 
												0
									) != 0
			 );
		 }
		 else {
			 setAirplaneMode(
					/* context: */	context, 
					/* value: */	Settings.System.getInt(
												context.getContentResolver(), 
												Settings.System.AIRPLANE_MODE_ON, 
												0
									) != 0
			 );
		 }
		 
		 context.startService(new Intent(context, ListenersService.class));
		 
		 notifyIfChanged(context);
	}
	
	public static void broadcastState(Context context) {
		// Old and new codes are both the current state, so receivers get a full-state announcement
		// rather than a transition.
		context.sendBroadcast(buildIntent(context, connectivity, connectivity));
	}
	
	public static void refresh(Context context) {
		NetworkSnapshot snapshot = new NetworkSnapshot(context);
		
		updateSnapshot(context, snapshot);
	}

	public static void setGsmAvailable(Context context, boolean gsmAvailable) {
		ConnectivityState.gsmAvailable = gsmAvailable;
		notifyIfChanged(context);
	}
	
	public static void setSignalStrength(Context context, int strength) {
		ConnectivityState.signalStrength = strength;
		notifyIfChanged(context);
	}
	
	/**
	 * Precedence is AIRPLANE, then WIFI, then DATA, then GSM while in service, and OFFLINE
	 * otherwise. For example, Wi-Fi connected with airplane mode on yields AIRPLANE.
	 */
	public static NetworkType currentState() {
		boolean operationAllowed;
		boolean networkAvailable;
		
		if(airplaneMode) {
			/* Airplane mode takes precedence over any other network state. */
			return NetworkType.AIRPLANE;
		}
		else {
			if(isWifiConnected()) {
				return NetworkType.WIFI;
			}
			else {
				if(isDataConnected()) {
					return NetworkType.DATA;
				}
				else {
					operationAllowed = !airplaneMode && gsmAvailable;
					networkAvailable = operationAllowed;
					
					if(networkAvailable) {
						return NetworkType.GSM;
					}
					else {
						return NetworkType.OFFLINE;
					}
				}
			}
		}
	}
	
	private static void notifyIfChanged(Context context) {
		/* If the network (connectivity state) has changed notify anyone interested in it. */
		NetworkType state = currentState();
		
		// connectivity starts as null, so the first call always broadcasts with old code -1. For
		// example, a first WIFI state sends old -1 and new 4.
		if(state != connectivity) {
			context.sendBroadcast(buildIntent(context, connectivity, state));
			
			for(@SuppressWarnings("unused") Object listener : listeners) {
			}
		}
		
		connectivity = state;
	}
	
	private static Intent buildIntent(Context context, NetworkType oldState, NetworkType newState) {
		Intent intent = new Intent();
		// setPackage limits delivery to receivers inside this app's own package.
		intent.setPackage(context.getPackageName());
		intent.setAction("bebound.intent.action.internal.ON_CONNECTIVITY_CHANGED");
		intent.putExtra("bebound.intent.extras.internal.NEW_CONNECTIVITY", toCode(newState));
		intent.putExtra("bebound.intent.extras.internal.OLD_CONNECTIVITY", toCode(oldState));
		return intent;
	}
	
	/**
	 * The codes are fixed per constant instead of taken from ordinal(), so reordering NetworkType
	 * does not change what receivers get.
	 */
	private static int toCode(NetworkType type) {
		if(type == null) {
			return -1;
		}
		
		switch(type) {
		case OFFLINE:
			return 0;
		case AIRPLANE:
			return 1;
		case GSM:
			return 2;
		case DATA:
			return 3;
		case WIFI:
			return 4;
		default:
			return -1;
		}
	}
}
