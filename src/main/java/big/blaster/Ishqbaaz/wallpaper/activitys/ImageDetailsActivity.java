/*
 * Shows a swipeable pager of wallpaper images passed in the launching intent, opening at the given
 * position, and lets the user crop, save or toggle a favorite for the page on screen. Favorites
 * are kept as image URL strings in a SharedPreference list under "WallPaper_Favorite", and the
 * heart icon is refreshed from that list while pages scroll. Crop and save both capture the
 * visible page by rendering the TouchImageView tagged with the current pager index into a bitmap,
 * then hand it to the next screen through static fields on Utils. Banner loading, interstitial
 * loading and the promo button are set up only when a data connection is detected.
 */
package big.blaster.Ishqbaaz.wallpaper.activitys;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import big.blaster.Ishqbaaz.wallpaper.ExtendedViewPager;
import big.blaster.Ishqbaaz.wallpaper.R;
import big.blaster.Ishqbaaz.wallpaper.entitys.ImagesList;
import big.blaster.Ishqbaaz.wallpaper.utils.SharedPreference;
import big.blaster.Ishqbaaz.wallpaper.utils.Utils;

import com.android.bigblaster.adsservices.CoverFlowActivity;
import com.android.bigblaster.adsservices.Networkmanager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    ImagePagerAdapter imagePagerAdapter;
    ArrayList<ImagesList> imageData;
    String applicationName;
    ExtendedViewPager view_pager;
    Button btnBack, btnads;
    ImageView btnEditCrop, btnEditSave, btnAddtoFav;
    RelativeLayout rlPagerView;
    TextView tvNoFavItems;
    SharedPreference sharedPreference;
    /**
     * Holds the most recently instantiated page, which can be an off-screen neighbour because the
     * pager builds adjacent pages too; getCurrentBitmap looks up the visible page by tag instead.
     */
    TouchImageView touchImageView;
    /**
     * Set by createFolders during init; saveImage writes into it.
     */
    File mGalleryFolder;
    /**
     * Capture of the visible page made by saveImage and handed to CropFinalActivity through
     * Utils.finalbit.
     */
    private Bitmap selectedImage;
    /**
     * Page to open at; stays 0 unless the intent carries "currentPos".
     */
    int currentPos = 0;
    Context mContext = this;
    InterstitialAds interstitialAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_details);
        // Created regardless of connectivity, but only loaded here and shown later when a
        // connection is detected.
        interstitialAds= new InterstitialAds(this);
        if (Networkmanager.isDataConnectionAvailable(getBaseContext())) {
            interstitialAds.load();
            // The banner container is made visible by the ad's onAdLoaded callback.
            RelativeLayout bnr= (RelativeLayout)findViewById(R.id.bnr);
            fb_baner(bnr,mContext);
            // This button gets its own listener instead of going through onClick, and is only
            // wired when connected.
            btnads = (Button) findViewById(R.id.btnads);
            btnads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ImageDetailsActivity.this, CoverFlowActivity.class));
                }
            });
        }
        // init must run before setListener and before the adapter is set, since both use the views
        // it looks up.
        init();
        setListener();
        if (getIntent().hasExtra("currentPos")) {
            currentPos = getIntent().getExtras().getInt("currentPos");
        }
        // If the list extra is missing or null, no adapter is created and the pager stays empty.
        if (getIntent().hasExtra("imageData")) {
            imageData = (ArrayList<ImagesList>) getIntent().getSerializableExtra("imageData");
            if (imageData != null) {
                imagePagerAdapter = new ImagePagerAdapter();
                view_pager.setAdapter(imagePagerAdapter);
                // Called after setAdapter so the pager has pages to jump to.
                view_pager.setCurrentItem(currentPos);
            }
        }

        // onPageScrolled fires repeatedly during a swipe with the index of the left-most visible
        // page, so the favorite icon follows that page while dragging.
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                setLikeUnLike(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Shows the "remove" icon when the URL at index is already stored as a favorite and the "add"
     * icon otherwise; for example, if the URL at index 2 is in the stored list, favoriteremove is
     * shown. Does nothing when the list is empty.
     */
    void setLikeUnLike(int index) {

        if (imageData.size() > 0) {
            if (checkFavoriteItem(imageData.get(index).getImages())) {
                btnAddtoFav.setImageResource(R.drawable.favoriteremove);
            } else {
                btnAddtoFav.setImageResource(R.drawable.favoriteadd);
            }
        }

    }

    /**
     * Reloads the stored list on every call and scans it with equals; returns false when the store
     * gives null or has no exact match.
     */
    public boolean checkFavoriteItem(String checkQuote) {
        boolean check = false;

        List<String> favorites = sharedPreference.getFavorites(getApplicationContext(), "WallPaper_Favorite");
        if (favorites != null) {
            for (String quote : favorites) {
                if (quote.equals(checkQuote)) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }


    /**
     * Builds a 50dp-high banner from the placement id in constant_value.bnr_fb, adds it to
     * ad_layout and starts loading it; any exception during setup is caught, so the screen still
     * opens without a banner.
     */
    public void fb_baner(final RelativeLayout ad_layout,final Context context){
        try {
            AdView adView;
            adView = new AdView(context,constant_value.bnr_fb.trim(), AdSize.BANNER_HEIGHT_50);
            ad_layout.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    ad_layout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            adView.loadAd();
        }catch (Exception e){}
    }

    /**
     * All four buttons route to onClick, which dispatches on the view id.
     */
    void setListener() {
        btnBack.setOnClickListener(this);
        btnEditCrop.setOnClickListener(this);
        btnEditSave.setOnClickListener(this);
        btnAddtoFav.setOnClickListener(this);

    }

    void init() {
        view_pager = (ExtendedViewPager) findViewById(R.id.view_pager);
        btnBack = (Button) findViewById(R.id.btnBack);
        btnEditCrop = (ImageView) findViewById(R.id.btnEditCrop);
        btnEditSave = (ImageView) findViewById(R.id.btnEditSave);
        btnAddtoFav = (ImageView) findViewById(R.id.btnAddtoFav);
        rlPagerView = (RelativeLayout) findViewById(R.id.rlPagerView);
        tvNoFavItems = (TextView) findViewById(R.id.tvNoFavItems);
        applicationName = getResources().getString(R.string.app_name);
        // applicationName is set on the line above because createFolders uses it as the folder
        // name.
        mGalleryFolder = createFolders();
        sharedPreference = new SharedPreference();
    }

    /**
     * On API 23 and up, returns true only if write permission is already held; otherwise it fires
     * the request (code 1) and returns false, so the caller's crop or save is skipped and the user
     * has to tap again after granting.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    /**
     * Copies the visible page into Utils.tempbitmap for CropImageActivity to pick up, starts that
     * screen, and then shows the interstitial when connected.
     */
    void cropImageAction() {
        Utils.tempbitmap = Bitmap.createBitmap(imagePagerAdapter.getCurrentBitmap());
        startActivity(new Intent(ImageDetailsActivity.this, CropImageActivity.class));
        if (Networkmanager.isDataConnectionAvailable(getBaseContext())) {
            interstitialAds.show();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                // Clears the static hand-off slots so a later screen does not pick up a stale
                // image.
                Utils.mImageUri = null;
                Utils.finalbit = null;
                Utils.tempbitmap = null;
                finish();
                break;

            case R.id.btnEditCrop:
                if (isStoragePermissionGranted()) {
                    cropImageAction();
                }
                break;

            case R.id.btnEditSave:
                if (isStoragePermissionGranted()) {
                    // The adapter is null when no image list was supplied, and the save is skipped
                    // in that case.
                    if (imagePagerAdapter != null) {
                        if (saveImage()) {
                            Toast.makeText(getApplicationContext(), "Image Saved in " + applicationName, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Error in Image Saved ", Toast.LENGTH_SHORT).show();
                        }
                        // The final screen opens whether or not the save succeeded, and this
                        // activity finishes after it.
                        Utils.finalbit = selectedImage;
                        startActivity(new Intent(ImageDetailsActivity.this, CropFinalActivity.class));
                        if (Networkmanager.isDataConnectionAvailable(getBaseContext())) {
                            interstitialAds.show();
                        }
                        finish();

                    }
                }
                break;


            case R.id.btnAddtoFav:
                // The URL of the page currently shown is the key used in the favorite store.
                String currentImage = imageData.get(view_pager.getCurrentItem()).getImages();

                if (checkFavoriteItem(currentImage)) {
                    // removeFavorite takes an index, so the URL's position in the stored list is
                    // found first; it stays -1 if no entry matches.
                    int pos = -1;
                    List<String> favorites = sharedPreference.getFavorites(getApplicationContext(), "WallPaper_Favorite");
                    if (favorites != null) {
                        int i = 0;
                        for (String quote : favorites) {
                            if (quote.equals(currentImage)) {
                                pos = i;
                                break;
                            }
                            i++;
                        }
                    }

                    if (pos != -1) {
                        sharedPreference.removeFavorite(getApplicationContext(), pos, "WallPaper_Favorite");
                        btnAddtoFav.setImageResource(R.drawable.favoriteadd);
                        Toast.makeText(getApplicationContext(), "Remove from Favorite", Toast.LENGTH_SHORT).show();
                        // Only entries whose isFavorite flag is set are dropped from the pager.
                        // Because getItemPosition returns POSITION_NONE, notifyDataSetChanged then
                        // rebuilds every page with fresh tags.
                        if (imageData.get(view_pager.getCurrentItem()).isFavorite()) {
                            imageData.remove(view_pager.getCurrentItem());
                            imagePagerAdapter.notifyDataSetChanged();
                        }

                        // Once the last item is gone, the pager is hidden and the empty-state text
                        // is shown.
                        if (imageData.size() <= 0) {
                            rlPagerView.setVisibility(View.GONE);
                            tvNoFavItems.setVisibility(View.VISIBLE);
                        } else {
                            rlPagerView.setVisibility(View.VISIBLE);
                            tvNoFavItems.setVisibility(View.GONE);
                        }
                    }

                } else {
                    // Appends the URL to the stored list and flips the icon to "remove".
                    sharedPreference.addFavorite(getApplicationContext(), currentImage, "WallPaper_Favorite");
                    btnAddtoFav.setImageResource(R.drawable.favoriteremove);
                    Toast.makeText(getApplicationContext(), "Set as Favorite", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Returns a folder named after the app under external storage, creating it if needed. Falls
     * back to the storage root when the base directory is null or mkdirs fails; both version
     * branches use the same base directory.
     */
    private File createFolders() {
        File baseDir;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            baseDir = Environment.getExternalStorageDirectory();
        } else {
            baseDir = Environment.getExternalStorageDirectory();
        }

        if (baseDir == null)
            return Environment.getExternalStorageDirectory();

        File aviaryFolder = new File(baseDir, applicationName);

        if (aviaryFolder.exists())
            return aviaryFolder;

        if (aviaryFolder.mkdirs())
            return aviaryFolder;

        return Environment.getExternalStorageDirectory();
    }

    private boolean saveImage() {
        boolean result = true;
        File mImageFile = null;

        if (mGalleryFolder != null) {
            // If the folder does not exist, mImageFile stays null; its first use in the try block
            // then throws and the method returns false.
            if (mGalleryFolder.exists())
                mImageFile = new File(mGalleryFolder, "wallpaper_" + System.currentTimeMillis() + ".jpg");
        }

        try {
            if (!mImageFile.exists()) {
                mImageFile.createNewFile();
            }

            // This is set before the bitmap is written, so it holds the path even if writing fails
            // afterwards.
            Utils.mImageUri = Uri.parse("file://" + mImageFile.getPath());
            FileOutputStream out = new FileOutputStream(mImageFile);
            selectedImage = Bitmap.createBitmap(imagePagerAdapter.getCurrentBitmap());
            selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // Flushed and closed before scanning so the scanner sees the complete file.
            out.flush();
            out.close();

            // The scan request here and the broadcast in refreshGallery both tell the gallery
            // about the new file.
            MediaScannerConnection.scanFile(this, new String[]{mImageFile.getAbsolutePath()}, new String[]{"image/jpeg"}, null);

            refreshGallery(mImageFile);

        } catch (Exception e) {
            result = false;
            e.printStackTrace();
            System.out.println("Error    " + e);
        }

        return result;
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with the file's URI so gallery apps list the
     * image.
     */
    private void refreshGallery(File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(file));
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Makes one page per imageData entry, each a new TouchImageView tagged with its position so
     * getCurrentBitmap can find the visible one with findViewWithTag.
     */
    class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageData.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page be recreated on notifyDataSetChanged, which keeps the
            // tags matching positions after an item is removed.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int pos) {
            touchImageView = new TouchImageView(getApplicationContext());
            // The tag is a boxed Integer; findViewWithTag compares with equals, so the Integer
            // from getCurrentItem matches it.
            touchImageView.setTag(pos);
            // Spaces in the URL are percent-encoded before loading; the placeholder shows while
            // loading and the error drawable shows if the load fails.
            Picasso.with(getApplicationContext())
                    .load(imageData.get(pos).getImages().replace(" ", "%20"))
                    .placeholder(R.drawable.progress_animation)
                    .error(R.drawable.nophotos).into(touchImageView);
            container.addView(touchImageView);
            return touchImageView;
        }

        /**
         * Renders the view tagged with the current item into its drawing cache and returns a copy;
         * this throws if no view carries that tag.
         */
        Bitmap getCurrentBitmap() {
            TouchImageView touchImageView = (TouchImageView) view_pager.findViewWithTag(view_pager.getCurrentItem());
            touchImageView.postInvalidate();
            touchImageView.setDrawingCacheEnabled(true);
            touchImageView.buildDrawingCache();
            // Copied before destroyDrawingCache so the returned bitmap outlives the cache.
            Bitmap bm = Bitmap.createBitmap(touchImageView.getDrawingCache());
            touchImageView.destroyDrawingCache();
            return bm;
        }

    }

}
