/*
 * Connectivity classes derived by ConnectivityState.currentState, whose precedence differs from
 * this declaration order.
 */
package unnamed;

public enum NetworkType {
	WIFI,
	DATA,
	GSM,
	AIRPLANE,
	OFFLINE;
}
