/*
 * Fetches URLs with Apache's DefaultHttpClient, sending PopUpTask.Agent as the user agent along
 * with basic credentials, and returns the body as text, or null on error. getXmlFromUrl2 adds a
 * SQLite cache through DBCache. A row for the URL younger than the given minutes is returned
 * without using the network. Otherwise the page is fetched and stored, and on a non-200 status or
 * any exception the newest stored row is returned whatever its age. getPage and getXmlFromUrl2
 * take their credentials from Helping2, which gets them only once the AdMob constructor has run.
 */
package ipl.cricket.live.indian.matches.classes;

import android.content.Context;
import android.database.Cursor;
import android.text.format.Time;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Cache {

    public String getPage(String url) {

        // Any failure during the request or while reading the body is printed, and null is
        // returned.
        String result = null;
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            httpClient.getParams().setParameter("http.useragent", PopUpTask.Agent);
            httpClient.getCredentialsProvider().setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(Helping2.admob_id, Helping2.start_app_id));
            HttpResponse httpResponse = httpClient.execute(httpGet);

            HttpEntity httpEntity = httpResponse.getEntity();
            result = EntityUtils.toString(httpEntity);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }


    /**
     * Sends the same request as getPage, but with fixed credentials instead of the ones in
     * Helping2.
     */
    public String getPage_Live(String url) {

        String result = null;
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            httpClient.getParams().setParameter("http.useragent", PopUpTask.Agent);
            httpClient.getCredentialsProvider().setCredentials(AuthScope.ANY, new UsernamePasswordCredentials("demo_user", "PASSWORD_PLACEHOLDER"));
            HttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity httpEntity = httpResponse.getEntity();
            result = EntityUtils.toString(httpEntity);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    public String getXmlFromUrl2(String url, Context mcontxt, int minutes) {

        String xml = null;

        DBCache db = new DBCache(mcontxt);
        db.open();
        Time time = new Time();
        time.setToNow();
        // Epoch seconds are cast to int. A row counts as fresh when its stored time is strictly
        // greater than now minus the window. Example: minutes 5 at 1,000,000 s gives a cutoff of
        // 999,700, so a row stored at 999,750 is reused and one stored at 999,700 is not.
        int current_seconds = (int) (time.toMillis(false) / 1000);
        int seconds = current_seconds - (minutes * 60);
        Cursor c = db.getRecordsByTime(url, seconds);

        if (c.getCount() > 0) {
            c.moveToFirst();
            xml = c.getString(c.getColumnIndex(DBCache.KEY_RESULT));
            c.close();
            db.close();

        } else {
            // The fresh-row cursor is closed before the network call, while the database stays
            // open for the fallback or the insert.
            c.close();
            DefaultHttpClient httpClient = new DefaultHttpClient();
            try {
                HttpGet httpGet = new HttpGet(url);
                httpClient.getParams().setParameter("http.useragent", PopUpTask.Agent);
                httpClient.getCredentialsProvider().setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(Helping2.admob_id, Helping2.start_app_id));
                HttpResponse httpResponse = httpClient.execute(httpGet);
                // On a non-200 status the newest stored row for the URL is returned whatever its
                // age, or null if there is none. The failed response is not cached.
                if (httpResponse.getStatusLine().getStatusCode() != 200) {
                    c = db.getRecordsByUrl(url);
                    if (c.getCount() > 0) {
                        c.moveToFirst();
                        xml = c.getString(c.getColumnIndex(DBCache.KEY_RESULT));
                        c.close();
                        db.close();
                    } else {
                        c.close();
                        db.close();
                        return null;
                    }
                    return xml;
                } else {
                    HttpEntity httpEntity = httpResponse.getEntity();
                    xml = EntityUtils.toString(httpEntity);
                    // Old rows for the URL are deleted first, so each URL keeps one row, stamped
                    // with the time of this fetch.
                    db.deleteRecordsByUrl(url);
                    db.insertRecords(url, xml, current_seconds);
                }

            } catch (Exception e) {
                // Network and read errors take the same stale-row fallback as a non-200 status.
                c = db.getRecordsByUrl(url);
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    xml = c.getString(c.getColumnIndex(DBCache.KEY_RESULT));
                    c.close();
                    db.close();
                } else {
                    c.close();
                    db.close();
                    return null;
                }

                return xml;
            } finally {
                // This shutdown also runs on the returns inside try and catch.
                httpClient.getConnectionManager().shutdown();
            }
            db.close();
        }
        return xml;
    }


}
