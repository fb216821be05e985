/*
 * Keeps a static reference to the running Application, so code without a Context can reach the app
 * context. It also lazily builds one video caching proxy, held on the application object.
 */
package ipl.cricket.live.indian.matches.Helper;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * The app's Application: gives the application context and one caching proxy per app.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getAppContext() {
        // Valid only after onCreate has run; before that, instance is null.
        return instance.getApplicationContext();
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        MyApplication app = (MyApplication) context.getApplicationContext();
        // Built on the first request and reused by every later call.
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }
}
