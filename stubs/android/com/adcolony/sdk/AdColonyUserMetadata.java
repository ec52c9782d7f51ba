/* Stand-in for the AdColony SDK (an ad service, not served here): only what the app calls.
 * A zone that configure() named, with an app id, fills; answers come on the main looper. */
package com.adcolony.sdk;

public class AdColonyUserMetadata {
    public AdColonyUserMetadata setUserAge(int age) {
        return this;
    }

    public AdColonyUserMetadata setUserEducation(String education) {
        return this;
    }

    public AdColonyUserMetadata setUserGender(String gender) {
        return this;
    }
}
