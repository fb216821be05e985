/*
 * Serves a JSON reply for the URL in a DataHolder, using a cached copy younger than its time limit
 * when one exists and fetching from the network otherwise. getData reads the cache first. On a
 * miss, CallService starts a WebService with this object as its callback. onResponse then stores a
 * fresh reply, or falls back to any cached copy whatever its age. Each path ends in one call to
 * data.response.getData, which gets null only when neither the network nor the cache has a result.
 */
package ipl.cricket.live.indian.matches.webservices;

import android.content.Context;
import android.database.Cursor;
import android.text.format.Time;

import ipl.cricket.live.indian.matches.classes.Helping2;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheHandeler implements WebResponse {


    DBCache1 db;
    Context context;
    DataHolder data;
    static boolean isLoading = false;


    public CacheHandeler(DataHolder _data, Context _context) {
        context = _context;
        db = new DBCache1(context);
        data = _data;
    }


    public void getData() {


        // GetFromDB returns "" both for a miss and for a read error, so the empty check covers
        // both cases.
        String Data = GetFromDB(true);


        if (!Data.equals("")) {
            try {
                data.response.getData(new JSONObject(Data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            CallService();
        }


    }


    public String GetFromDB(boolean isTime) {
        try {
            db.open();
            Cursor c;
            if (isTime) {
                Time time = new Time();time.setToNow();
                int current_seconds = (int) (time.toMillis(false) / 1000);
                // data.getTime() is in minutes. With a limit of 5 and the clock at 1,000,000 s,
                // the cutoff is 999,700, so rows stamped after that count as fresh.
                int seconds = current_seconds - (data.getTime() * 60);

                c = db.getRecordsByTime(data.getUrl(), seconds);
            } else
                c = db.getRecordsByUrl(data.getUrl());
            // Only the first row is read. insertIntoDB clears a URL's old rows before adding a new
            // one, so normally only one row matches.
            if (c != null && c.getCount() > 0) {
                String returnedString;
                c.moveToFirst();
                returnedString = c.getString(c.getColumnIndex("result"));
                c.close();
                db.close();
                return returnedString;
            }
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        db.close();

        return "";

    }


    public void insertIntoDB(String obj) {


        db.open();

        try {
            // Deleting first keeps a single row per URL, which is the row the reads above pick up.
            db.deleteRecordsByUrl(data.getUrl());
            Time time = new Time();time.setToNow();
            int current_seconds = (int) (time.toMillis(false) / 1000);
            db.insertRecords(data.getUrl(), obj, current_seconds);


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        db.close();


    }


    private void CallService() {


        // Only spaces are percent-encoded here; other characters go through unchanged.
        String url = data.getUrl().replace(" ", "%20");

        // These entries go into the caller's shared map on every fetch and overwrite any earlier
        // values under the same keys.
        data.map.put("Username", Helping2.admob_id);
        data.map.put("Password", Helping2.start_app_id);

        WebService service = new WebService(context, this, data.map, url );
        service.execute();
    }


    @Override
    public void onResponse(JSONObject obj) {


        if (obj == null) {
            // A failed or unparseable reply falls back to whatever is cached for this URL, however
            // old.
            getFromLocalWithoutTime();
        } else {
            insertIntoDB(obj.toString());
            try {
                data.response.getData(obj);
            } catch (JSONException e) {
                e.printStackTrace();

            }

        }


    }


    void getFromLocalWithoutTime() {
        String Data = GetFromDB(false);
        if (!Data.equals("")) {
            try {
                data.response.getData(new JSONObject(Data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                data.response.getData(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
