/*
 * Shows the splash layout, waits three seconds on a background thread, then opens Frontpage and
 * finishes itself so that Back does not return to the splash.
 */
package big.blaster.Ishqbaaz.wallpaper.activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

import big.blaster.Ishqbaaz.wallpaper.R;
import big.blaster.Ishqbaaz.wallpaper.utils.Utils;

import com.android.bigblaster.adsservices.Frontpage;

public class SplashActivity extends AppCompatActivity {

    RelativeLayout ll_main;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ll_main = (RelativeLayout) findViewById(R.id.activity_splash);
        GradientDrawable GradBg = new GradientDrawable();
        GradBg.setColors(new int[]{0xffd71d67, 0xff7d19c9});// for gradient
        GradBg.setGradientRadius((float) (60 * Math.sqrt(3)));
        GradBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        ll_main.setBackgroundResource(R.color.background);
        init();
    }

    void init() {
        progressDialog = Utils.generateProgressDialog(this, false);

        Thread background = new Thread() {
            public void run() {
                try {
                    // 3 * 1000 ms is three seconds; an interrupt is ignored and navigation still
                    // goes ahead.
                    Thread.sleep(3 * 1000);
                } catch (Exception e) {
                }

                // startActivity and finish are called from the worker thread, not the UI thread.
                startActivity(new Intent(SplashActivity.this, Frontpage.class));
                finish();
            }
        };
        background.start();
    }

}
