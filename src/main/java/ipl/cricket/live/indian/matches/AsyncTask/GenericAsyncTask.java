/*
 * Fetches a JSON reply off the main thread and flattens an array found under two nested keys into
 * string maps, which are appended to the caller's list. It then reports back through
 * ServiceData.OnComplete. A spinner dialog is shown before the request and dismissed when the
 * request ends. The keys default to "result" and "data" and can be replaced through the second
 * constructor. The ServiceData passed in is also cast to Context for the dialog, the request and
 * the toast, so it must be one, such as an Activity.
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

import ipl.cricket.live.indian.matches.R;
import ipl.cricket.live.indian.matches.classes.JsonClass;
import ipl.cricket.live.indian.matches.classes.ServiceData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenericAsyncTask extends AsyncTask<String,Void,JSONObject> {
    ProgressDialog pd;
    String mNode1="result",mNode2="data";
    /**
     * Set only when the parsed array has at least one element. It is passed to OnComplete to say
     * whether any rows were found.
     */
    boolean is_next=false;
    ArrayList<HashMap<String,String>> mData;
    ServiceData mActivity;
    private Dialog dialog;
    public GenericAsyncTask(ServiceData act,ArrayList<HashMap<String,String>> data) {
        mData=data;
        mActivity=act;
    }
    public GenericAsyncTask(ServiceData act,ArrayList<HashMap<String,String>> data,String node1,String node2) {
        mData=data;
        mActivity=act;
        mNode1=node1;
        mNode2=node2;
    }
    @Override
    protected void onPreExecute() {
     Loader();
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        // params[0] and the integer in params[1] go straight to Getresponse2. A missing second
        // argument or non-numeric text throws here, on the background thread.
        return new JsonClass().Getresponse2(params[0],(Context)mActivity,Integer.parseInt(params[1]));
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        try{
            // Errors while dismissing are ignored so that the result is still handled.
            if (dialog != null && dialog.isShowing()){
                dialog.dismiss();

            }
        }
        catch(IllegalArgumentException e){}
        catch (final Exception e){}
         if(result!=null) {
             try {
                 jsonToMap(result);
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
             Toast.makeText((Context)mActivity,"Network Problem...",Toast.LENGTH_SHORT).show();
         }

    }
    /**
     * Appends one map per element and never clears mData, so the caller's list grows across runs.
     * Each value is read with getString, so numbers and nested objects are stored as text. is_next
     * is set before the loop, so a failure on a later element still reports true, with the rows
     * added up to that point. Example: a lone object under the node gives exactly one row.
     */
    public void jsonToMap(JSONObject jObject) throws JSONException {

        JSONObject data=jObject.getJSONObject(mNode1);
        // Throws when the first key does not hold an object or the second key is absent.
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
     * Builds a borderless, non-cancelable dialog with an endlessly rotating image. In this class
     * only onPostExecute dismisses it.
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
