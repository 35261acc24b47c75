// Stand-in for Android-Image-Cropper's crop screen (the library is not served here). It asks for an
// image (ACTION_GET_CONTENT, image/*), crops the picked picture around its centre to the
// proportions of the requested minimum result size, scales it up when it is smaller than that
// size, writes it as a JPEG file in the cache dir and returns RESULT_OK with the file's Uri as the
// reply's data. A cancelled pick, or a file that is not an image, returns RESULT_CANCELED.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    static final String EXTRA_MIN_WIDTH = "minCropResultWidth";
    static final String EXTRA_MIN_HEIGHT = "minCropResultHeight";
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri cropped = null;
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            cropped = crop(data.getData());
        }
        if (cropped != null) {
            setResult(RESULT_OK, new Intent().setData(cropped));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private Uri crop(Uri source) {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
        if (bitmap == null) return null;

        int minWidth = getIntent().getIntExtra(EXTRA_MIN_WIDTH, 0);
        int minHeight = getIntent().getIntExtra(EXTRA_MIN_HEIGHT, 0);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (minWidth > 0 && minHeight > 0) {
            // Centre crop to minWidth:minHeight.
            if ((long) width * minHeight > (long) height * minWidth) {
                width = Math.max(1, (int) ((long) height * minWidth / minHeight));
            } else {
                height = Math.max(1, (int) ((long) width * minHeight / minWidth));
            }
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        }
        float scale = Math.max((float) minWidth / width, (float) minHeight / height);
        if (scale > 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
        }

        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        }
        return Uri.fromFile(file);
    }
}
