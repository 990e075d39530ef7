// Stand-in for the PhotoPicker library (no registry here serves it): hands on to the platform's image chooser
// (PhotoPickerActivity) and answers with file paths under SELECTED_PHOTOS. It has no grid, no camera row and
// no preview of its own, so those settings change nothing.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private int count = 9;
        private ArrayList<String> selected = new ArrayList<>();

        public PhotoPickerBuilder setPhotoCount(int count) {
            this.count = count;
            return this;
        }

        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            return this;
        }

        public PhotoPickerBuilder setShowGif(boolean showGif) {
            return this;
        }

        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public PhotoPickerBuilder setGridColumnCount(int columns) {
            return this;
        }

        /** the paths picked before: they stay first, the new pick is added after them */
        public PhotoPickerBuilder setSelected(ArrayList<String> selected) {
            this.selected = selected;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(new Intent(activity, PhotoPickerActivity.class)
                    .putExtra("MAX_COUNT", count).putStringArrayListExtra(KEY_SELECTED_PHOTOS, selected), requestCode);
        }
    }
}
