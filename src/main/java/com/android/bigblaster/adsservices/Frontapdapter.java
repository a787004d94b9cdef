/*
 * BaseAdapter for AdapterViews such as the GridView in More, over app records stored as string
 * maps. Each cell shows the appname text and an icon that Picasso loads from the appicon value.
 * Tapping a cell opens a market details link built from applink. The static bind is shared with
 * the RecyclerView Adapter, so both render cells the same way.
 */
package com.android.bigblaster.adsservices;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class Frontapdapter extends BaseAdapter {
    private Context context;
    private ArrayList<HashMap<String, String>> appList;

    public Frontapdapter(Context context, ArrayList<HashMap<String, String>> appList) {
        this.context = context;
        this.appList = appList;
    }

    @Override
    public int getCount() {
        return appList.size();
    }

    @Override
    public Object getItem(int position) {
        return appList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids do not stay fixed when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view and inflates a new one only when none is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.app_item, parent, false);
        }
        bind(context, convertView, appList.get(position));
        return convertView;
    }

    /**
     * The click listener is replaced on every bind, so a recycled view opens the app now bound to
     * it and not the one it showed before.
     */
    static void bind(final Context context, View view, final HashMap<String, String> app) {
        ((TextView) view.findViewById(R.id.appname)).setText(app.get("appname"));
        Picasso.with(context).load(app.get("appicon")).into((ImageView) view.findViewById(R.id.appicon));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.get("applink")));
                // NEW_TASK is needed because the context may not be an Activity, and starting an
                // activity from a non-Activity context requires this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
