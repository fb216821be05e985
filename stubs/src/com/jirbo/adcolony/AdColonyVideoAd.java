// Stand-in for the AdColony SDK's AdColonyVideoAd: no ad server here, so never ready.
package com.jirbo.adcolony;

public class AdColonyVideoAd {
    public AdColonyVideoAd() {
    }

    public boolean isReady() {
        return false;
    }
}
