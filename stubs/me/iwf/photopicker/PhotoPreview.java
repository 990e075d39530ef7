// Stand-in for the PhotoPicker library's PhotoPreview: shows the picked photos full screen (PhotoPagerActivity),
// starting at the given one, and answers with the same paths.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class PhotoPreview {
    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {
        private ArrayList<String> photos = new ArrayList<>();
        private int current;

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photos) {
            this.photos = photos;
            return this;
        }

        public PhotoPreviewBuilder setCurrentItem(int current) {
            this.current = current;
            return this;
        }

        /** this stand-in deletes nothing */
        public PhotoPreviewBuilder setShowDeleteButton(boolean showDeleteButton) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(new Intent(activity, PhotoPagerActivity.class)
                    .putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos).putExtra("CURRENT", current), requestCode);
        }
    }
}
