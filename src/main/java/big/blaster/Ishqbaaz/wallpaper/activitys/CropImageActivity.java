/*
 * Lets the user crop the bitmap held in Utils.tempbitmap, either freely or locked to a preset
 * aspect ratio, and passes the result on through Utils.finalbit to CropFinalActivity. onCreate
 * loads an interstitial and a banner only when a data connection is available. It then finds the
 * views, routes every button to the single onClick, and shows the bitmap. Ratio buttons lock the
 * crop box at once and apply the ratio 500 ms later through the shared Handler. When online, each
 * click also calls interstitialAds.showEvery(5, 7) before its own action.
 */
package big.blaster.Ishqbaaz.wallpaper.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import big.blaster.Ishqbaaz.wallpaper.R;
import big.blaster.Ishqbaaz.wallpaper.utils.Utils;

import com.android.bigblaster.adsservices.Networkmanager;
import com.edmodo.cropper.CropImageView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class CropImageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Crop widget; its cropped output is read only when Done is tapped.
     */
    CropImageView ciCropView;


    ImageView btnCustomCrop;
    ImageView btnOriginalSize;
    ImageView btnfbPost;
    ImageView btnInstagramSize;
    ImageView btnfbCover;
    ImageView btntwitter;

    ImageView btn_1_1_crop;
    ImageView btn_2_3_crop;
    ImageView btn_3_2_crop;
    ImageView btn_3_4_crop;
    ImageView btn_3_5_crop;
    ImageView btn_4_3_crop;
    ImageView btn_5_3_crop;
    ImageView btn_9_16_crop;
    ImageView btn_16_9_crop;

    Button btnBack;
    Button btnDone;

    /**
     * Pixel size of the source bitmap, used as the ratio by Original Size; a 1080 x 1920 bitmap
     * locks the box to 1080:1920. Both stay 0 when no bitmap was present in prepareView.
     */
    int bitWidth;
    int bitHeight;

    /**
     * Created in init and used only by setAspectRatio to post delayed ratio changes on the main
     * thread.
     */
    Handler handler;
    Context mContext = this;
    InterstitialAds interstitialAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        // Created whether or not a connection exists, because onClick uses it; load() is only
        // requested here when the connection check passes.
        interstitialAds = new InterstitialAds(this);
        if (Networkmanager.isDataConnectionAvailable(getBaseContext())) {
            interstitialAds.load();
            RelativeLayout bnnr = (RelativeLayout) findViewById(R.id.bnr);
            fb_baner(bnnr, mContext);
        }
        // Order matters: init finds the views and creates the handler, and prepareListener and
        // prepareView then use them; run earlier, those calls would dereference null fields.
        init();
        prepareListener();
        prepareView();
    }

    void prepareView() {
        // The image comes from static state set before this screen opens; if it is null, the crop
        // view stays empty and the size fields stay 0.
        if (Utils.tempbitmap != null) {
            bitWidth = Utils.tempbitmap.getWidth();
            bitHeight = Utils.tempbitmap.getHeight();

            ciCropView.setImageBitmap(Utils.tempbitmap);
            // Starts in free-form mode, the same state the Custom button restores.
            ciCropView.setFixedAspectRatio(false);
        }
    }

    /**
     * Adds a banner to ad_layout and loads it; the layout is made visible only when onAdLoaded
     * fires, and errors leave it as it was. Any exception during setup is caught, so a banner
     * failure cannot abort onCreate.
     */
    public void fb_baner(final RelativeLayout ad_layout, Context con) {
        try {
            final AdView adView = new AdView(con, constant_value.bnr_fb.trim(), AdSize.BANNER_HEIGHT_50);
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
        } catch (Exception e) {
        }
    }

    void init() {
        handler = new Handler();

        btnBack = (Button) findViewById(R.id.btnBack);
        btnDone = (Button) findViewById(R.id.btnDone);

        ciCropView = (CropImageView) findViewById(R.id.ciCropView);
        btnOriginalSize = (ImageView) findViewById(R.id.btnOriginalSize);
        btnInstagramSize = (ImageView) findViewById(R.id.btnInstagramSize);
        btnfbPost = (ImageView) findViewById(R.id.btnfbPost);
        btnfbCover = (ImageView) findViewById(R.id.btnfbCover);
        btntwitter = (ImageView) findViewById(R.id.btntwitter);
        btnCustomCrop = (ImageView) findViewById(R.id.btnCustomCrop);

        btn_1_1_crop = (ImageView) findViewById(R.id.btn_1_1_crop);
        btn_2_3_crop = (ImageView) findViewById(R.id.btn_2_3_crop);
        btn_3_2_crop = (ImageView) findViewById(R.id.btn_3_2_crop);
        btn_3_4_crop = (ImageView) findViewById(R.id.btn_3_4_crop);
        btn_3_5_crop = (ImageView) findViewById(R.id.btn_3_5_crop);
        btn_4_3_crop = (ImageView) findViewById(R.id.btn_4_3_crop);
        btn_5_3_crop = (ImageView) findViewById(R.id.btn_5_3_crop);
        btn_9_16_crop = (ImageView) findViewById(R.id.btn_9_16_crop);
        btn_16_9_crop = (ImageView) findViewById(R.id.btn_16_9_crop);
    }

    void prepareListener() {
        btnOriginalSize.setOnClickListener(this);
        btnInstagramSize.setOnClickListener(this);
        btnfbPost.setOnClickListener(this);
        btnfbCover.setOnClickListener(this);
        btntwitter.setOnClickListener(this);
        btnCustomCrop.setOnClickListener(this);
        btn_1_1_crop.setOnClickListener(this);
        btn_2_3_crop.setOnClickListener(this);
        btn_3_2_crop.setOnClickListener(this);
        btn_3_4_crop.setOnClickListener(this);
        btn_3_5_crop.setOnClickListener(this);
        btn_4_3_crop.setOnClickListener(this);
        btn_5_3_crop.setOnClickListener(this);
        btn_9_16_crop.setOnClickListener(this);
        btn_16_9_crop.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnDone.setOnClickListener(this);

    }

    /**
     * Applies the ratio 500 ms later rather than at once. Quick taps each queue their own
     * Runnable, and these run in posting order, so tapping 16:9 and then 1:1 ends on 1:1. The
     * setFixedAspectRatio(true) call in onClick takes effect before the delayed ratio arrives.
     */
    public void setAspectRatio(final int aspectWidth, final int aspectHeight) {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ciCropView.setAspectRatio(aspectWidth, aspectHeight);
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        // Runs before the switch, so Back and Done also trigger the ad call.
        if (Networkmanager.isDataConnectionAvailable(getBaseContext())) {
            interstitialAds.showEvery(5, 7);
        }
        switch (v.getId()) {
            case R.id.btnDone:
                // The cropped bitmap and a cleared image URI reach CropFinalActivity through Utils
                // statics; finish removes this screen, so Back from the next screen skips the
                // cropper.
                Utils.finalbit = ciCropView.getCroppedImage();
                Utils.mImageUri = null;
                startActivity(new Intent(CropImageActivity.this, CropFinalActivity.class));
                finish();
                break;

            case R.id.btnBack:
                finish();
                break;
            case R.id.btnCustomCrop:
                // Unlocks the box so it can be resized freely; no ratio is applied.
                ciCropView.setFixedAspectRatio(false);
                break;

            case R.id.btnOriginalSize:
                ciCropView.setFixedAspectRatio(true);
                setAspectRatio(bitWidth, bitHeight);
                break;

            // The preset buttons btnfbPost, btnInstagramSize and btntwitter all lock to 1:1, while
            // btnfbCover locks to 3:1.
            case R.id.btnfbPost:
                ciCropView.setFixedAspectRatio(true);
                setAspectRatio(1, 1);

                break;
            case R.id.btnInstagramSize:
                ciCropView.setFixedAspectRatio(true);
                setAspectRatio(1, 1);
                break;
            case R.id.btnfbCover:
                ciCropView.setFixedAspectRatio(true);
                setAspectRatio(3, 1);
                break;
            case R.id.btntwitter:
                ciCropView.setFixedAspectRatio(true);
                setAspectRatio(1, 1);
                break;
            case R.id.btn_1_1_crop:
                ciCropView.setFixedAspectRatio(true);
                setAspectRatio(1, 1);
                break;
            // Ratios are width:height, so 2:3 gives a portrait box and 3:2 a landscape one.
            case R.id.btn_2_3_crop:
                ciCropView.setFixedAspectRatio(true);
                setAspectRatio(2, 3);
                break;
            case R.id.btn_3_2_crop:
                ciCropView.setFixedAspectRatio(true);
                setAspectRatio(3, 2);
                break;
            case R.id.btn_3_4_crop:
                ciCropView.setFixedAspectRatio(true);
                setAspectRatio(3, 4);
                break;
            case R.id.btn_3_5_crop:
                ciCropView.setFixedAspectRatio(true);
                setAspectRatio(3, 5);
                break;
            case R.id.btn_4_3_crop:
                ciCropView.setFixedAspectRatio(true);
                setAspectRatio(4, 3);
                break;
            case R.id.btn_5_3_crop:
                ciCropView.setFixedAspectRatio(true);
                setAspectRatio(5, 3);
                break;
            case R.id.btn_9_16_crop:
                ciCropView.setFixedAspectRatio(true);
                setAspectRatio(9, 16);
                break;
            case R.id.btn_16_9_crop:
                ciCropView.setFixedAspectRatio(true);
                setAspectRatio(16, 9);
                break;
        }
    }
}
