/*
 * Posts form parameters to a URL with Volley and passes the parsed JSON object to a WebResponse,
 * or null on any failure. As an AsyncTask, doInBackground calls getData when WhichService is 0,
 * which is the value the first two constructors leave. getData only queues the request on the
 * shared Volley queue. The reply arrives later through Volley's listeners, not through
 * onPostExecute. Each request uses Basic authentication built from two Helping2 fields, a 6000 ms
 * timeout and no retries.
 */
package ipl.cricket.live.indian.matches.webservices;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import ipl.cricket.live.indian.matches.classes.Helping2;
import ipl.cricket.live.indian.matches.classes.VolleySingleton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebService extends AsyncTask {

    Context context;
    Map<String, String> map;
    File file;
    ArrayList<File> fileList;
    /**
     * In milliseconds; it becomes the request's timeout in the retry policy.
     */
    int TimeOutLimit = 6000;
    WebResponse response;
    String path;
    RequestQueue requestQueue;
    /**
     * Stays 0 unless the third constructor sets it, and doInBackground acts only on 0.
     */
    int WhichService;

    public WebService(Context con, WebResponse pointer, String val) {
        response = pointer;
        context = con;
        path = val;
        requestQueue = VolleySingleton.getInstance().getRequestQueue();
        requestQueue.cancelAll(this);
    }

    public WebService(Context con, WebResponse pointer, Map<String, String> map, String val) {
        response = pointer;
        context = con;
        this.map = map;
        path = val;
        requestQueue = VolleySingleton.getInstance().getRequestQueue();
        requestQueue.cancelAll(this);
    }

    public WebService(Context con, WebResponse pointer, Map<String, String> map, String val, int Which, File f, ArrayList<File> fl) {
        response = pointer;
        context = con;
        this.map = map;
        path = val;
        requestQueue = VolleySingleton.getInstance().getRequestQueue();
        requestQueue.cancelAll(this);
        WhichService = Which;
        file = f;
        fileList = fl;
    }



    public void getData() throws JSONException {


        // This check only warns. The request is queued anyway, and offline it would normally fail
        // into the error listener, which reports null.
        if (!isConnectingToInternet(context)) {
            // getData runs on the task's worker thread, so the toast is shown from the main one.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Internet connection error", Toast.LENGTH_LONG).show();
                }
            });
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        JSONObject rootObj = null;
                        try {
                            // A body that is not a JSON object throws here, which leaves rootObj
                            // null, so the catch reports null.
                            rootObj=new JSONObject(s);
                            response.onResponse(rootObj);
                        } catch (Exception e) {
                            // A reply that reached the callback gets no second, null result.
                            if (rootObj != null) {
                                e.printStackTrace();
                                return;
                            }
                            try {
                                response.onResponse(null);

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        try {
                            // Timeouts, HTTP errors and connection failures all reach the caller
                            // as null.
                            response.onResponse(null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // With no map, Volley's default parameters are used instead.
                if (map != null) {


                    return map;
                } else {
                    return super.getParams();
                }

            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // The two values are joined with a colon before encoding, which is the form Basic
                // authentication expects.
                String auth  = Helping2.admob_id +":"+ Helping2.start_app_id;

                // NO_WRAP keeps the encoded value on one line, since a line break would end the
                // header.
                auth = "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);
                return headers;


            }
        };
        // With zero retries there is one attempt of up to 6000 ms, after which the error listener
        // runs.
        RetryPolicy policy = new DefaultRetryPolicy(TimeOutLimit, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);

        requestQueue.add(stringRequest);

    }


    public boolean isConnectingToInternet(Context context) {


        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        return activeNetwork != null && (activeNetwork.isConnectedOrConnecting());
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // A task cancelled before it runs sends nothing.
        if (!isCancelled()) {


            if (WhichService == 0) {
                try {
                    getData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


        }
        return null;
    }


    protected void onProgressUpdate(String... progress) {

    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);

        if (o != null) {
            Log.i("TAG TEST RESPEONSE", o.toString());
        }

    }


}
