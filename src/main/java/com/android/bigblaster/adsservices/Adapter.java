/*
 * RecyclerView adapter over app records, each one a map of strings. It inflates app_item for each
 * row and hands all filling and click wiring to Frontapdapter.bind, so this adapter and the grid
 * adapter draw a row the same way.
 */
package com.android.bigblaster.adsservices;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class Adapter extends RecyclerView.Adapter<Adapter.MyViewHolder> {
    private ArrayList<HashMap<String, String>> appList;
    private Context context;

    public Adapter(ArrayList<HashMap<String, String>> appList, Context context) {
        this.appList = appList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // bind reads the appname, appicon and applink keys from the map at this position.
        Frontapdapter.bind(context, holder.itemView, appList.get(position));
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    /**
     * Holds no view references; bind looks views up by id each time a row is bound.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        MyViewHolder(View view) {
            super(view);
        }
    }
}
