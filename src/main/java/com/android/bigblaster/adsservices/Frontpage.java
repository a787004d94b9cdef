/*
 * Runs a start screen that lists other apps from a store feed in a grid and opens the wallpaper
 * screen from its Start button. onCreate saves the feed address to preferences. When a data
 * connection exists, it then runs GetStore, which downloads and filters the feed off the main
 * thread and hands the result back to fill the grid and to cache the list as JSON in preferences.
 * Without a connection only a toast appears, and the grid stays empty.
 */
package com.android.bigblaster.adsservices;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Frontpage extends AppCompatActivity {
    String url;
    GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frontpage);
        gridView = (GridView) findViewById(R.id.grid_view);
        url = getString(R.string.store_url);
        getSharedPreferences("MyPref", MODE_PRIVATE).edit().putString("key_name", url).apply();
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The target class is looked up by name at run time; if it cannot be found,
                    // the stack trace is printed and nothing opens.
                    startActivity(new Intent(Frontpage.this, Class.forName("big.blaster.Ishqbaaz.wallpaper.utils.NavigationActivity")));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        if (Networkmanager.isDataConnectionAvailable(this)) {
            new GetStore().execute();
        } else {
            Toast.makeText(this, "Please Check your Internetconnection", Toast.LENGTH_SHORT).show();
        }
    }

    private class GetStore extends AsyncTask<Void, Void, ArrayList<HashMap<String, String>>> {
        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(Void... arg0) {
            // Runs on a worker thread, reading the url set in onCreate before execute; a null from
            // the HTTP call means the fetch failed.
            String jsonStr = new HttpHandler().makeServiceCall(url);
            if (jsonStr == null) {
                return null;
            }
            ArrayList<HashMap<String, String>> contactList = new ArrayList<>();
            try {
                JSONArray contacts = new JSONObject(jsonStr).getJSONObject("res").getJSONArray("database");
                for (int i = 0; i < contacts.length(); i++) {
                    JSONObject c = contacts.getJSONObject(i);
                    // Keeps only entries for other apps whose applive is the string "0"; this
                    // app's own entry, and any other applive value, are skipped.
                    if (!c.getString("apppackage").equals(getPackageName()) && c.getString("applive").equals("0")) {
                        HashMap<String, String> contact = new HashMap<>();
                        for (String key : new String[]{"id", "appname", "appicon", "appbanner", "apprating", "appdownload", "applive"}) {
                            contact.put(key, c.getString(key));
                        }
                        contact.put("applink", c.getString("apppackage"));
                        contactList.add(contact);
                    }
                }
            } catch (JSONException e) {
                // A missing key or malformed JSON anywhere discards the whole list, including
                // entries already read.
                return null;
            }
            return contactList;
        }

        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
            if (result == null) {
                Toast.makeText(getApplicationContext(), "Couldn't get json from server", Toast.LENGTH_LONG).show();
                return;
            }
            SharedPreferences.Editor mEditor = getSharedPreferences("sonalworld", MODE_PRIVATE).edit();
            // commit writes synchronously, so the cached list is stored before the grid is filled.
            mEditor.putString("myJson", new Gson().toJson(result)).commit();
            gridView.setAdapter(new Frontapdapter(Frontpage.this, result));
        }
    }
}
