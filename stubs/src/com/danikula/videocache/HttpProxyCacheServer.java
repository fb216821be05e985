// Stand-in for the AndroidVideoCache library's HttpProxyCacheServer: no caching proxy here,
// so every URL is handed back unchanged.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
