/*
 * Fetches a JSON reply and turns each element of result.data into two parallel entries. mData gets
 * a map holding the element's title, and mServerList gets a list of server models built from its
 * name and URL parts, with each URL first passed through Helping2.convert. A spinner dialog covers
 * the request. Errors from parsing and from the callback are dropped without logging, and
 * OnComplete then reports whether the array had any elements. A null reply shows a toast instead.
 * The ServiceData passed in is also cast to Context, so it must be one.
 */
package ipl.cricket.live.indian.matches.AsyncTask;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import ipl.cricket.live.indian.matches.Helper.ModelServer;
import ipl.cricket.live.indian.matches.R;
import ipl.cricket.live.indian.matches.classes.Helping2;
import ipl.cricket.live.indian.matches.classes.JsonClass;
import ipl.cricket.live.indian.matches.classes.ServiceData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartsTask extends AsyncTask<String,Void,JSONObject> {
    ProgressDialog progressDialog;
    ArrayList<HashMap<String,String>> mData;
    ServiceData mActivity;
    boolean is_next=false;
    /**
     * Index i here holds the parts of the entry whose title sits at index i of mData.
     */
    ArrayList<ArrayList<ModelServer>> mServerList;
    private Dialog dialog;
    public PartsTask(ServiceData act, ArrayList<HashMap<String,String>> data, ArrayList<ArrayList<ModelServer>> serverList) {
        mActivity=act;
        mData=data;
        mServerList=serverList;
    }

    @Override
    protected void onPreExecute()

    {
        Loader();
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        // params[1] must parse as an integer, or this throws on the background thread.
        return new JsonClass().Getresponse2(params[0],(Context)mActivity,Integer.parseInt(params[1]));
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        try{
            if (dialog != null && dialog.isShowing()){
                dialog.dismiss();

            }
        }
        catch(IllegalArgumentException e){}
        catch (final Exception e){}
         if(result!=null) {
             try {
                 // Parse failures leave no trace, and the rows already added stay in both lists.
                 jsonToMap(result);
             } catch (Exception e) {

             }
             // A reply that could not be read still ends in OnComplete, with the rows read so far.
             try {
                 mActivity.OnComplete(is_next);
             } catch (Exception e) {
             }
         }
        else{
             Toast.makeText((Context)mActivity,"Network Problem...",Toast.LENGTH_SHORT).show();
         }

    }
    public void jsonToMap(JSONObject jObject) throws JSONException {
        // Only an array is accepted here. A single object under "data" throws, unlike in the two
        // generic tasks.
        JSONArray jArray = jObject.getJSONObject("result").getJSONArray("data");
        if(jArray.length()>0){
            is_next=true;
        }
        // Example: data holding two entries with 3 and 1 parts gives mData of size 2, mServerList
        // with lists of sizes 3 and 1, and is_next set to true.
        for(int i=0;i<jArray.length();i++){
            ArrayList<ModelServer> servers = new ArrayList<>();
            HashMap<String,String> map = new HashMap<String,String>();
            JSONObject c = jArray.getJSONObject(i);
            // Only the title is copied into the map. The entry's other fields are not kept.
            map.put("title",c.getString("title"));
            // The entry is added with its parts below, so a failure in the parts loop leaves
            // mData and mServerList the same length.
            JSONArray parts=c.getJSONArray("parts");
            for(int j=0;j<parts.length();j++) {
                ModelServer server = new ModelServer();
                JSONObject p=parts.getJSONObject(j);
                server.setServerName(p.getString("name"));
                // The stored URL is the converted form, not the raw "url" text.
                server.setServerUrl(Helping2.convert(p.getString("url")));
                servers.add(server);
            }
            mData.add(map);
            mServerList.add(servers);
        }

    }

    /**
     * The same non-cancelable rotating spinner as in GenericAsyncTask. In this class only
     * onPostExecute dismisses it.
     */
    public void Loader() {
        dialog = new Dialog((Context)mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.loader);
        dialog.setCancelable(false);
        ImageView imgViewLoader = (ImageView) dialog.findViewById(R.id.loader);

        Animation rotation = AnimationUtils.loadAnimation((Context)mActivity, R.anim.clockwise_rotation);
        rotation.setRepeatCount(Animation.INFINITE);
        imgViewLoader.startAnimation(rotation);
        dialog.show();

    }
}
