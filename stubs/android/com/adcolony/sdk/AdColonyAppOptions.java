/* Stand-in for the AdColony SDK (an ad service, not served here): only what the app calls.
 * A zone that configure() named, with an app id, fills; answers come on the main looper. */
package com.adcolony.sdk;

public class AdColonyAppOptions {
    public AdColonyAppOptions setUserID(String userId) {
        return this;
    }
}
