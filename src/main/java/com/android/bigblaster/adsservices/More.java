/*
 * Screen showing a grid of apps decoded from the "list_as_string" Intent extra, which holds a JSON
 * array of string maps that Frontapdapter renders.
 */
package com.android.bigblaster.adsservices;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public class More extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        // The TypeToken keeps the generic type, so each element becomes a HashMap of strings.
        ArrayList<HashMap<String, String>> appList = new Gson().fromJson(getIntent().getStringExtra("list_as_string"),
                new TypeToken<ArrayList<HashMap<String, String>>>() {
                }.getType());
        ((GridView) findViewById(R.id.grid_view)).setAdapter(new Frontapdapter(this, appList));
    }
}
