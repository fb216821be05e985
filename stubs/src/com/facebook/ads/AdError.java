// Stand-in for the Facebook Audience Network SDK's AdError: only the no-fill error.
package com.facebook.ads;

public final class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
