/* Stand-in for Google Play services sign-in (no account service here): only what the app calls. */
package com.google.android.gms.common;

public class ConnectionResult {
}
