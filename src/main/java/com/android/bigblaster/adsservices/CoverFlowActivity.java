/*
 * Shows a store screen of other apps in five horizontal rows, built from JSON fetched from a URL
 * kept in shared preferences. onCreate reads the URL and starts the GetStore task when a data
 * connection is available. GetStore sorts the entries into five list fields on a worker thread by
 * each entry's appcategory, then attaches one Adapter per list on the main thread. Each "more"
 * label turns one list into JSON with Gson and passes it to the More activity as the
 * list_as_string extra. A click before the task ends sends an empty or partly filled list, because
 * the click handlers read the same fields that the task fills.
 */
package com.android.bigblaster.adsservices;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.simbio.encryption.Encryption;

public class CoverFlowActivity extends AppCompatActivity {
    String url;
    /**
     * Entries with appcategory "1". They feed the recyclerView row and the more5 label, and
     * GetStore returns this list as its result.
     */
    ArrayList<HashMap<String, String>> contactList = new ArrayList<>();
    /**
     * Entries with appcategory "2", shown in the recentlaunch row and sent by more2.
     */
    ArrayList<HashMap<String, String>> recentlist = new ArrayList<>();
    /**
     * Entries with appcategory "3", shown in the treandingapps row and sent by more3.
     */
    ArrayList<HashMap<String, String>> tresndinglist = new ArrayList<>();
    /**
     * Entries with appcategory "4", shown in the popapps row and sent by more4.
     */
    ArrayList<HashMap<String, String>> poplist = new ArrayList<>();
    /**
     * Entries with appcategory "5", shown in the improveyourcamera row and sent by more1.
     */
    ArrayList<HashMap<String, String>> improveyourcamlist = new ArrayList<>();
    Encryption bnr1, bannerads,bnr2;
    TextView more1, more2, more3, more4, more5;
    /**
     * Created in onPreExecute and dismissed in onPostExecute. The rows get adapters only while it
     * is still showing.
     */
    private ProgressDialog pDialog;
    private RecyclerView recyclerView,recentlaunch,popapps,improveyourcamera,treandingapps;

    private TextSwitcher mTitle;

    private Adapter mAdapter,trendingadapter,recentadapter,popadapter,improveyourcameraadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coverflow);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recentlaunch = (RecyclerView) findViewById(R.id.recentslauch);
        popapps = (RecyclerView) findViewById(R.id.popapps);
        treandingapps = (RecyclerView) findViewById(R.id.trendingapp);
        improveyourcamera = (RecyclerView) findViewById(R.id.improve);
        more1 = (TextView) findViewById(R.id.more1);
        more2 = (TextView) findViewById(R.id.more2);
        more3 = (TextView) findViewById(R.id.more3);
        more4 = (TextView) findViewById(R.id.more4);
        more5 = (TextView) findViewById(R.id.more5);
        // Null when key_name was never stored in MyPref. The value is passed unchanged to
        // makeServiceCall.
        url = getStoreUrl();
        bnr1 = Encryption.getDefault("tarimanechode",
                "Salt", new byte[16]);
        bannerads = Encryption.getDefault("taribennechode",
                "Salt", new byte[16]);
        bnr2 = Encryption.getDefault("tarimaanehathiave",
                "Salt", new byte[16]);

        // Without a connection no task runs, so the rows never get adapters and every more label
        // sends an empty list "[]".
        if(Networkmanager.isDataConnectionAvailable(this)) {

            new GetStore().execute();

        }else {
            Toast.makeText(this,"Please Check your Internetconnection",Toast.LENGTH_SHORT).show();
        }

        // Setting layout managers after execute() is still in time. onPostExecute is posted to the
        // main thread and cannot run until onCreate has returned.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recentlaunch.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recentlaunch.setItemAnimator(new DefaultItemAnimator());
        popapps.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        popapps.setItemAnimator(new DefaultItemAnimator());
        improveyourcamera.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        improveyourcamera.setItemAnimator(new DefaultItemAnimator());
        treandingapps.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        treandingapps.setItemAnimator(new DefaultItemAnimator());

        // Each label is tied to a different category, not in row order. more1 sends category 5 and
        // more5 sends category 1.
        more1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                // Gson writes the list of maps as a JSON array of objects, for example
                // [{"id":"7","appname":"X",...}]. An empty list becomes "[]".
                String list_as_string = gson.toJson(improveyourcamlist);
                Intent mnage = new Intent(CoverFlowActivity.this, More.class);
                mnage.putExtra("list_as_string", list_as_string);
                startActivity(mnage);
            }
        });
        // Sends category 2 entries.
        more2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                String list_as_string = gson.toJson(recentlist);
                Intent mnage = new Intent(CoverFlowActivity.this, More.class);
                mnage.putExtra("list_as_string", list_as_string);
                startActivity(mnage);
            }
        });
        // Sends category 3 entries.
        more3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                String list_as_string = gson.toJson(tresndinglist);
                Intent mnage = new Intent(CoverFlowActivity.this, More.class);
                mnage.putExtra("list_as_string", list_as_string);
                startActivity(mnage);
            }
        });
        // Sends category 4 entries.
        more4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                String list_as_string = gson.toJson(poplist);
                Intent mnage = new Intent(CoverFlowActivity.this, More.class);
                mnage.putExtra("list_as_string", list_as_string);
                startActivity(mnage);
            }
        });
        // Sends category 1 entries.
        more5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                String list_as_string = gson.toJson(contactList);
                Intent mnage = new Intent(CoverFlowActivity.this, More.class);
                mnage.putExtra("list_as_string", list_as_string);
                startActivity(mnage);
            }
        });

    }

    /**
     * Reads the cached list stored under "myJson" in the "sonalworld" preferences. A missing or
     * empty value gives a new empty list. Otherwise Gson parses the text, and it needs the
     * TypeToken because the generic list type is erased at runtime. Exitactivity's yes button
     * clears this file.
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
     * Returns the store URL saved under key_name, or null when it has not been saved.
     */
    public String getStoreUrl(){
        SharedPreferences sharedPref =getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return sharedPref.getString("key_name", null);
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground runs on a worker
     * thread. The result only signals success: onPostExecute reads the five list fields directly.
     */
    private class GetStore extends AsyncTask<Void, Void, ArrayList<HashMap<String, String>>> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(CoverFlowActivity.this);
            pDialog.setMessage("Please wait...");
            // The dialog cannot be dismissed with back, so it stays up until onPostExecute
            // dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);



            // A null response returns null, so onPostExecute only dismisses the dialog and
            // attaches no adapters.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);


                    // Expects the shape {"res":{"database":[...]}}. A missing key throws a
                    // JSONException, which is handled below.
                    JSONObject jsonObject = jsonObj.getJSONObject("res");

                    JSONArray contacts = jsonObject.getJSONArray("database");

                    // sort each live app, other than this one, into the list of its category
                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject c = contacts.getJSONObject(i);

                        // getString throws if any of these nine keys is missing. That ends the
                        // loop, and entries added before the failing one stay in their lists.
                        String id = c.getString("id");
                        String appname = c.getString("appname");
                        String appicon = c.getString("appicon");
                        String appbanner = c.getString("appbanner");
                        String apprating = c.getString("apprating");
                        String appdownload = c.getString("appdownload");
                        String applive = c.getString("applive");
                        String applink = c.getString("apppackage");
                        String appcategory = c.getString("appcategory");

                        // Example: appcategory "3", an apppackage different from this app's
                        // package and applive "0" put the entry into tresndinglist. applive "1",
                        // this app's own package, or a category outside "1" to "5" leave the entry
                        // out. The package is stored under the key "applink" and the category is
                        // not stored.
                        if (((appcategory.equals("1"))) &&(!applink.equals(getPackageName()))&& (applive.equals("0"))) {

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
                        } else if ((appcategory.equals("2")) &&(!applink.equals(getPackageName()))&& (applive.equals("0"))) {
                            HashMap<String, String> contact = new HashMap<>();

                            contact.put("id", id);
                            contact.put("appname", appname);
                            contact.put("appicon", appicon);
                            contact.put("appbanner", appbanner);
                            contact.put("apprating", apprating);
                            contact.put("appdownload", appdownload);
                            contact.put("applive", applive);
                            contact.put("applink", applink);
                            recentlist.add(contact);
                        } else if ((appcategory.equals("3")) &&(!applink.equals(getPackageName()))&& (applive.equals("0"))) {
                            HashMap<String, String> contact = new HashMap<>();

                            contact.put("id", id);
                            contact.put("appname", appname);
                            contact.put("appicon", appicon);
                            contact.put("appbanner", appbanner);
                            contact.put("apprating", apprating);
                            contact.put("appdownload", appdownload);
                            contact.put("applive", applive);
                            contact.put("applink", applink);
                            tresndinglist.add(contact);
                        } else if ((appcategory.equals("4")) &&(!applink.equals(getPackageName()))&& (applive.equals("0"))) {
                            HashMap<String, String> contact = new HashMap<>();
                            contact.put("id", id);
                            contact.put("appname", appname);
                            contact.put("appicon", appicon);
                            contact.put("appbanner", appbanner);
                            contact.put("apprating", apprating);
                            contact.put("appdownload", appdownload);
                            contact.put("applive", applive);
                            contact.put("applink", applink);
                            poplist.add(contact);
                        }else if ((appcategory.equals("5")) &&(!applink.equals(getPackageName()))&& (applive.equals("0"))) {
                            HashMap<String, String> contact = new HashMap<>();
                            contact.put("id", id);
                            contact.put("appname", appname);
                            contact.put("appicon", appicon);
                            contact.put("appbanner", appbanner);
                            contact.put("apprating", apprating);
                            contact.put("appdownload", appdownload);
                            contact.put("applive", applive);
                            contact.put("applink", applink);
                            improveyourcamlist.add(contact);
                        }

                    }
                } catch (final JSONException e) {

                    // A Toast must be shown from the main thread, so it is posted with
                    // runOnUiThread. After the catch the method goes on to return contactList, so
                    // onPostExecute still attaches adapters holding the entries parsed before the
                    // error.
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

                return null;
            }
            // contactList is non-null even when it is empty, so any non-null response leads to
            // adapters being attached.
            return contactList;
        }

        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
            super.onPostExecute(result);


            if (result != null) {
                // All five adapters are created only inside this branch. They wrap the live field
                // lists, not copies taken at this point.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                    mAdapter = new Adapter(contactList,CoverFlowActivity.this);
                    recyclerView.setAdapter(mAdapter);

                    recentadapter = new Adapter(recentlist,CoverFlowActivity.this);
                    recentlaunch.setAdapter(recentadapter);

                    trendingadapter = new Adapter(tresndinglist,CoverFlowActivity.this);
                    treandingapps.setAdapter(trendingadapter);

                    popadapter = new Adapter(poplist,CoverFlowActivity.this);
                    popapps.setAdapter(popadapter);

                    improveyourcameraadapter = new Adapter(improveyourcamlist,CoverFlowActivity.this);
                    improveyourcamera.setAdapter(improveyourcameraadapter);
                }

            } else {
                // On failure the dialog is only dismissed, and the rows keep no adapter.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }


            }

        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
