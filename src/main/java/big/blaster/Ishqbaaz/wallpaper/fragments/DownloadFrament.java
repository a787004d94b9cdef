/*
 * Lists JPEG files saved under external storage, in a folder named after the app-name string, as a
 * two-column grid. `onCreateView` checks storage permission and, if it is granted, starts a
 * background task. That task clears `imgList` on the UI thread, scans and sorts on a worker
 * thread, then builds the adapter on the UI thread if anything was found. Tapping a file decodes
 * it into the static `Utils.finalbit` before `CropFinalActivity` starts.
 */
package big.blaster.Ishqbaaz.wallpaper.fragments;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import big.blaster.Ishqbaaz.wallpaper.R;
import big.blaster.Ishqbaaz.wallpaper.activitys.CropFinalActivity;
import big.blaster.Ishqbaaz.wallpaper.adapters.DownloadDataAdapter;
import big.blaster.Ishqbaaz.wallpaper.listener.ItemClickListener;
import big.blaster.Ishqbaaz.wallpaper.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class DownloadFrament extends Fragment {

    View rootView;
    /**
     * Filled by the background task and then passed by reference to the adapter.
     */
    ArrayList<String> imgList = new ArrayList<>();

    DownloadDataAdapter downloadDataAdapter;
    private ProgressDialog progressDialog;

    public DownloadFrament() {
    }

    public static DownloadFrament newInstance() {
        DownloadFrament fragment = new DownloadFrament();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_download_frament, container, false);

        if (isStoragePermissionGranted()) {
            // When this returns false a permission request is shown instead, and the scan is
            // skipped on this creation of the view.
            new loadCursordata().execute();
        }

        return rootView;
    }

    public boolean isStoragePermissionGranted() {
        // Before API 23 (M), storage permission is granted at install, so the method returns true
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                // Asks for both write and read access under request code 1 and reports not granted
                // for now.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            return true;
        }
    }


    /**
     * Called only from `onPostExecute` after the scan found at least one file, so `imgList` is
     * non-empty here.
     */
    void prepareRecyclerView() {
        downloadDataAdapter = new DownloadDataAdapter(getActivity(), imgList, new ItemClickListener() {
            @Override
            public void onItemSelect(String images, int currentPos) {
                // The bitmap is passed through a static field rather than the intent; it is
                // decoded in full on the UI thread before the activity starts.
                Utils.finalbit = BitmapFactory.decodeFile(images);
                startActivity(new Intent(getActivity(), CropFinalActivity.class));
            }

            @Override
            public void removeFavorite(int currentPos) {
            }
        });


        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.card_recycler_view);
        // Two columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(downloadDataAdapter);
        recyclerView.setLayoutManager(layoutManager);
    }


    class loadCursordata extends AsyncTask<Void, Void, Boolean> {
        Cursor ecursor = null;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before each scan, so a repeated scan does not add duplicate
            // paths.
            imgList.clear();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // The folder name comes from the `app_name` resource, joined to the storage root with
            // "/".
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.app_name));

            if (file.exists()) {
                for (String aList : file.list()) {
                    File f = new File(file.getPath() + "/" + aList);
                    String filename = f.getName();
                    // A case-sensitive suffix test on the name: "a.jpg" is kept, while "a.JPG" and
                    // "a.jpeg" are skipped.
                    if (filename.endsWith("jpg")) {
                        imgList.add(f.getPath());
                    }
                }

                // Reverse string order of the full paths: names a.jpg, c.jpg and b.jpg come out as
                // c, b, a, and img_2.jpg sorts ahead of img_10.jpg.
                Collections.sort(imgList, Collections.<String>reverseOrder());
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // With no files, no adapter is set and the grid stays empty.
            if (imgList.size() > 0) {
                prepareRecyclerView();

            }

        }
    }
}
