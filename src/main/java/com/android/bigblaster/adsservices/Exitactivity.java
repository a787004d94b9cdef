/*
 * Exit screen showing a grid of other apps with yes, no and rate-us buttons. The grid comes from
 * the list cached as JSON in the "sonalworld" preferences when that list is not empty. Otherwise
 * GetStore fetches it from the stored URL, keeping every live entry that is not this app without
 * sorting by category. Yes clears that cache and ends the process, no opens a navigation activity
 * looked up by class name, and rate-us opens this app's market page.
 */
package com.android.bigblaster.adsservices;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Exitactivity extends AppCompatActivity {
    Button yes, no,rateus;

    /**
     * The grid's data, filled either from the cache in onCreate or by GetStore.
     */
    ArrayList<HashMap<String, String>> contactList = new ArrayList<>();
    String url;
    GridView gridView;
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exitactivity);
        gridView = (GridView) findViewById(R.id.grid_view);
        Animation anim = AnimationUtils.loadAnimation(this,
                R.anim.grid_item_anim);
        // Each grid item starts 0.2 of the animation's duration after the item before it in its
        // row, and each row starts 0.2 after the row before it.
        GridLayoutAnimationController controller =
                new GridLayoutAnimationController(anim, .2f, .2f);
        gridView.setLayoutAnimation(controller);
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        rateus = (Button) findViewById(R.id.rateus);
        url = getStoreUrl();
        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a market: URI for this app's own package through ACTION_VIEW.
                Intent rateus = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                startActivity(rateus);
            }
        });


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences mPrefs = getSharedPreferences("sonalworld", MODE_PRIVATE);
                SharedPreferences.Editor mEditor = mPrefs.edit();
                // commit() writes the cleared cache to disk synchronously, so the write finishes
                // before the process is killed below. The next launch then finds an empty cache
                // and fetches again.
                mEditor.clear();
                mEditor.commit();
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The target is resolved by name at runtime. If no such class exists, the
                    // stack trace is printed and this screen stays open.
                    Intent myIntent = new Intent(Exitactivity.this, Class.forName("big.blaster.Ishqbaaz.wallpaper.utils.NavigationActivity"));
                    startActivity(myIntent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // On a fresh instance the field was just created empty, so this block runs on every
        // onCreate.
        if (contactList.size() == 0) {

            // The cache is parsed once for this test and parsed again on the next line to keep it.
            if(!loadSharedPreferencesLogList(Exitactivity.this).isEmpty()){

                contactList = loadSharedPreferencesLogList(Exitactivity.this);

                gridView.setAdapter(new Frontapdapter(Exitactivity.this, contactList));
            }else{

                // A fetch happens only when the cache is empty and a connection is available.
                // Otherwise a toast is shown and the grid stays empty.
                if(Networkmanager.isDataConnectionAvailable(this)) {

                    new GetStore().execute();

                }else {
                    Toast.makeText(this,"Please Check your Internetconnection",Toast.LENGTH_SHORT).show();
                }
            }
        }

    }


    /**
     * Same reading as in CoverFlowActivity: a missing or empty "myJson" value gives an empty list,
     * and any other value is parsed by Gson into a list of string maps.
     */
    public static ArrayList<HashMap<String, String>> loadSharedPreferencesLogList(Context context) {
        ArrayList<HashMap<String, String>> callLog = new ArrayList<HashMap<String, String>>();
        SharedPreferences mPrefs = context.getSharedPreferences("sonalworld", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = mPrefs.getString("myJson", "");
        if (json.isEmpty()) {
            callLog = new ArrayList<HashMap<String, String>>();
        } else {
            Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
            }.getType();
            callLog = gson.fromJson(json, type);
        }
        return callLog;
    }


    /**
     * Returns null when key_name was never stored in MyPref.
     */
    public String getStoreUrl(){
        SharedPreferences sharedPref =getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return sharedPref.getString("key_name", null);
    }
    /**
     * Same flow as the store task in CoverFlowActivity, but all accepted entries go into the
     * single contactList.
     */
    private class GetStore extends AsyncTask<Void, Void, ArrayList<HashMap<String, String>>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(Exitactivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);



            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);


                    JSONObject jsonObject = jsonObj.getJSONObject("res");

                    JSONArray contacts = jsonObject.getJSONArray("database");

                    // collect each live app other than this one
                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject c = contacts.getJSONObject(i);

                        String id = c.getString("id");
                        String appname = c.getString("appname");
                        String appicon = c.getString("appicon");
                        String appbanner = c.getString("appbanner");
                        String apprating = c.getString("apprating");
                        String appdownload = c.getString("appdownload");
                        String applive = c.getString("applive");
                        String applink = c.getString("apppackage");
                        // appcategory is neither used nor stored, but getString still throws if it
                        // is missing, which ends the loop.
                        String appcategory = c.getString("appcategory");

                        // Keeps an entry only when applive is "0" and the package is not this
                        // app's own. The package is stored under the key "applink".
                        if ((!applink.equals(getPackageName()))&& (applive.equals("0"))) {

                            HashMap<String, String> contact = new HashMap<>();

                            contact.put("id", id);
                            contact.put("appname", appname);
                            contact.put("appicon", appicon);
                            contact.put("appbanner", appbanner);
                            contact.put("apprating", apprating);
                            contact.put("appdownload", appdownload);
                            contact.put("applive", applive);
                            contact.put("applink", applink);
                            contactList.add(contact);
                        }



                    }
                } catch (final JSONException e) {

                    // Posted to the main thread. The method then returns contactList with the
                    // entries parsed before the error, so the grid shows them.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG)
                                    .show();
                        }
                    });

                }
            } else {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Couldn't get json from server. Check LogCat for possible errors!", Toast.LENGTH_LONG).show();
                    }
                });

                // A null result makes onPostExecute only dismiss the dialog.
                return null;
            }
            return contactList;
        }

        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
            super.onPostExecute(result);

            // Check if any error occurred

            if (result != null) {

                // The grid adapter is set only while the dialog is still showing.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();

                    gridView.setAdapter(new Frontapdapter(Exitactivity.this, contactList));
                }

            } else {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }


            }

        }
    }
}
