// Stand-in for the wkvideoplayer library's DLNAContainer: no DLNA discovery here, so it
// never holds any device and clear() has nothing to do.
package com.android.tedcoder.wkvideoplayer.dlna.engine;

public final class DLNAContainer {
    private static final DLNAContainer INSTANCE = new DLNAContainer();

    private DLNAContainer() {
    }

    public static DLNAContainer getInstance() {
        return INSTANCE;
    }

    public void clear() {
    }
}
