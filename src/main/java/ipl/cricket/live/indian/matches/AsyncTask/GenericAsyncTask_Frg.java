/*
 * Follows the same fetch-and-flatten flow as GenericAsyncTask, but takes a separate Context for
 * the dialog and the request, so the ServiceData need not be a Context. The first constructor
 * takes a show flag, where any value other than 0 hides the spinner, and a mode string. The mode
 * "home", in any case, switches parsing to a top-level "items" array and records the paging token
 * in static fields of HighLight_Activity. The second constructor sets custom node keys and leaves
 * the flag at 0 and the mode null, so the spinner shows and the nested parse is used. Unlike
 * GenericAsyncTask, a null reply calls OnComplete(false) instead of showing a toast.
 */
package ipl.cricket.live.indian.matches.AsyncTask;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import ipl.cricket.live.indian.matches.Activities.HighLight_Activity;
import ipl.cricket.live.indian.matches.R;
import ipl.cricket.live.indian.matches.classes.JsonClass;
import ipl.cricket.live.indian.matches.classes.ServiceData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenericAsyncTask_Frg extends AsyncTask<String,Void,JSONObject> {

    String mNode1="result",mNode2="data";
    boolean is_next=false;
    ArrayList<HashMap<String,String>> mData;
    ServiceData mActivity;
    Context context;

    /**
     * Parse mode, compared with "home" while ignoring case. Null, as left by the second
     * constructor, selects the nested parse.
     */
    String _home;
    /**
     * 0 shows the spinner and any other value skips it. The second constructor leaves it at 0.
     */
    int _show;

    private Dialog dialog;


    public GenericAsyncTask_Frg (Context contex,ServiceData  act, int show,String home,ArrayList<HashMap<String,String>> data) {
        mData=data;
        context=contex;
        mActivity=act;
        _show=show;
        _home=home;
    }
    public GenericAsyncTask_Frg (Context contex,ServiceData act,ArrayList<HashMap<String,String>> data,String node1,String node2) {
        mData=data;
        mActivity=act;
        context=contex;
        mNode1=node1;
        mNode2=node2;
    }

    @Override
    protected void onPreExecute() {

        if(_show==0) {
            Loader();
        }

    }

    @Override
    protected JSONObject doInBackground(String... params) {
        // The Context passed in, not mActivity, is used for the request. params[1] must parse as
        // an integer.
        return new JsonClass().Getresponse2(params[0], context, Integer.parseInt(params[1]));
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
                if("home".equalsIgnoreCase(_home)){
                    JsonToMap1(result);

                }
                else {
                    jsonToMap(result);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A reply that could not be read still ends in OnComplete, with the rows read so far.
            try {
                mActivity.OnComplete(is_next);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else{
            // No toast is shown here. The caller learns of the failure only through
            // OnComplete(false).
            try {
                mActivity.OnComplete(false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Works as in GenericAsyncTask: it appends one map per element under mNode1/mNode2, wraps a
     * lone object into a one-element array, and sets is_next before the loop, so a later failure
     * still reports true.
     */
    public void jsonToMap(JSONObject jObject) throws JSONException {

        JSONObject data=jObject.getJSONObject(mNode1);
        Object node=data.get(mNode2);
        JSONArray data1;
        // A single object under the node is wrapped into an array
        if(node instanceof JSONArray){
            data1=jObject.getJSONObject(mNode1).getJSONArray(mNode2);

        }
        else{
            data1=new JSONArray();
            data1.put(jObject.getJSONObject(mNode1).getJSONObject(mNode2));
        }

        if(data1.length()>0){
            is_next=true;
        }
        for(int i=0;i<data1.length();i++){
            HashMap<String,String> map = new HashMap<String,String>();

            JSONObject jobj=data1.getJSONObject(i);
            Iterator<String> keys = jobj.keys();


            while(keys.hasNext() ){
                String key = keys.next();
                String value = jobj.getString(key);
                map.put(key,value);
            }

            mData.add(map);

        }
    }

    /**
     * Reads the top-level "items" array into maps, one per item, with every value stored as text.
     * When HighLight_Activity.duration is false, the next-page token is stored statically, or ""
     * when the reply has none. When duration is true, the stored token is left as it was. The
     * token is written before "items" is read, so it changes even when reading the items then
     * fails.
     */
    public void JsonToMap1(JSONObject jObject) throws JSONException {


        if(!HighLight_Activity.duration){
            if(jObject.has("nextPageToken")){
                HighLight_Activity.nextPageToken=jObject.getString("nextPageToken");
            }
            else{
                HighLight_Activity.nextPageToken="";
            }

        }

        // A missing "items" array throws. The exception is caught in onPostExecute, which then
        // calls OnComplete with is_next still false.
        JSONArray items=jObject.getJSONArray("items");

        if(items.length()>0){
            is_next=true;
        }
      for(int i=0;i<items.length();i++){
            HashMap<String,String> map = new HashMap<>();
            JSONObject jobj = items.getJSONObject(i);
            Iterator<String> keys = jobj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jobj.getString(key);
                map.put(key, value);
            }

            mData.add(map);
        }
    }

    /**
     * Built like the other loaders, except that the back key closes it. setCancelable(false) makes
     * the default back handling do nothing, and the override then dismisses the dialog itself. The
     * task keeps running, and onPostExecute skips the dismissal because the dialog is no longer
     * showing.
     */
    public void Loader() {
        dialog = new Dialog(context){
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                dialog.dismiss();
            }
        };

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.loader);
        dialog.setCancelable(false);
        ImageView imgViewLoader = (ImageView) dialog.findViewById(R.id.loader);
        Animation rotation = AnimationUtils.loadAnimation(context, R.anim.clockwise_rotation);
        rotation.setRepeatCount(Animation.INFINITE);
        imgViewLoader.startAnimation(rotation);
        dialog.show();

    }

}
