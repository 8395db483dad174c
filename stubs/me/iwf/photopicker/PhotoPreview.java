// Stand-in for PhotoPicker's PhotoPreview (me.iwf.photopicker, not served; a photo gallery library): the
// preview of the chosen photos is the device's image viewer, opened on the current photo for request code
// 666 as the library does; that viewer hands no edited list back.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

public class PhotoPreview {
    public static final int REQUEST_CODE = 666;
    public static final String EXTRA_PHOTOS = "photos";
    public static final String EXTRA_CURRENT_ITEM = "current_item";

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {
        private ArrayList<String> photos = new ArrayList<>();
        private int currentItem;

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photos) {
            this.photos = photos;
            return this;
        }

        public PhotoPreviewBuilder setCurrentItem(int currentItem) {
            this.currentItem = currentItem;
            return this;
        }

        public void start(Activity activity) {
            if (photos == null || photos.isEmpty()) {
                return;
            }
            // Opens only this one photo, where the library's pager lets the user swipe through all
            // of them.
            String photo = photos.get(Math.max(0, Math.min(currentItem, photos.size() - 1)));
            Uri uri = photo.contains("://") ? Uri.parse(photo) : Uri.fromFile(new File(photo));
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*")
                    .putStringArrayListExtra(EXTRA_PHOTOS, photos).putExtra(EXTRA_CURRENT_ITEM, currentItem);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
