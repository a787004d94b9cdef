/*
 * Shows the bitmap held in Utils.finalbit and, when the button is tapped, hands that same bitmap
 * to the system WallpaperManager, reporting the outcome with a short toast. The bitmap must
 * already be stored in Utils.finalbit before this screen starts, because the activity only reads
 * it and never builds it itself.
 */
package big.blaster.Ishqbaaz.wallpaper.activitys;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import big.blaster.Ishqbaaz.wallpaper.R;
import big.blaster.Ishqbaaz.wallpaper.utils.Utils;

import java.io.IOException;

public class CropFinalActivity extends AppCompatActivity {

    ImageView ivFinalImage;
    Button btnSetWallpaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_final);
        ivFinalImage = (ImageView) findViewById(R.id.ivFinalImage);
        btnSetWallpaper = (Button) findViewById(R.id.btnSetWallpaper);
        // The preview and the wallpaper both use the one shared static bitmap, so what the user
        // sees is exactly what gets applied.
        ivFinalImage.setImageBitmap(Utils.finalbit);
        btnSetWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // setBitmap replaces the current system wallpaper, and an IOException from it
                    // goes to the catch below instead of ending the activity.
                    WallpaperManager.getInstance(getApplicationContext()).setBitmap(Utils.finalbit);
                    Toast.makeText(getApplicationContext(), "Wallpaper Set", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(getApplicationContext(), "Error in Wallpaper Set", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
