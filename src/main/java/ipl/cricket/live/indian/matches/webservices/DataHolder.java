/*
 * Carries one request's settings to CacheHandeler: the URL, the cache age limit in minutes, the
 * POST parameters and the callback that receives the result.
 */
package ipl.cricket.live.indian.matches.webservices;

import java.util.HashMap;

public class DataHolder {
    public cacheResponse response;
    String Url = "";
    /**
     * In minutes. Zero puts the cutoff at the current second, which makes every stored row stale.
     */
    int Time = 0;
    boolean isAds = false;
    /**
     * WebService sends these as form parameters.
     */
    public HashMap<String, String> map;


    public DataHolder(cacheResponse _response) {
        response = _response;
        map = new HashMap<String, String>();
    }


    public DataHolder() {
        map = new HashMap<String, String>();
    }


    public int getTime() {
        return Time;
    }

    public void setTime(int time) {
        Time = time;
    }

    public boolean isAds() {
        return isAds;
    }

    public void setIsAds(boolean isAds) {
        this.isAds = isAds;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
