// Stand-in for the StartApp SDK's Ad: the type handed to AdEventListener.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
