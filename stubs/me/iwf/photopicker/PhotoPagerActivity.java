// Stand-in for the PhotoPicker library's preview screen: one photo full screen; a tap shows the next, the last
// closes it, answering with the same paths.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Taps only move forward; RESULT_OK with the unchanged list is set in onCreate, so a back press
 * also answers OK.
 */
public class PhotoPagerActivity extends Activity {
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> photos = getIntent().getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
        current = getIntent().getIntExtra("CURRENT", 0);
        final ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(BitmapFactory.decodeFile(photos.get(current)));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (++current < photos.size()) {
                    image.setImageBitmap(BitmapFactory.decodeFile(photos.get(current)));
                } else {
                    finish();
                }
            }
        });
        setContentView(image);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos));
    }
}
