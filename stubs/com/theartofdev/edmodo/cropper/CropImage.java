// Stand-in for Android-Image-Cropper's CropImage, which is not served here. start(activity) opens
// the stand-in's CropImageActivity (declared in the app's manifest): the user picks an image, it is
// cropped and written as a JPEG file in the cache dir, and the caller's onActivityResult receives
// CROP_IMAGE_ACTIVITY_REQUEST_CODE with RESULT_OK; getActivityResult(data).getUri() is the file.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    private CropImage() {
    }

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /** The result carried by the crop activity's reply, or null when there is none. */
    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : new ActivityResult(data.getData());
    }

    public static final class ActivityBuilder {
        private int minWidth;
        private int minHeight;

        private ActivityBuilder() {
        }

        public ActivityBuilder setMinCropResultSize(int minCropResultWidth, int minCropResultHeight) {
            minWidth = minCropResultWidth;
            minHeight = minCropResultHeight;
            return this;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(new Intent(activity, CropImageActivity.class)
                            .putExtra(CropImageActivity.EXTRA_MIN_WIDTH, minWidth)
                            .putExtra(CropImageActivity.EXTRA_MIN_HEIGHT, minHeight),
                    CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
