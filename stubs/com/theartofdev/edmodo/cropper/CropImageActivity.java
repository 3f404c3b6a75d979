// Stand-in for the cropper's CropImageActivity: lets the user pick an image and returns it as the crop result (squared when the aspect ratio is fixed; 204 on failure).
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
    public static final String OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS", RESULT = "CROP_IMAGE_EXTRA_RESULT", ERROR = "CROP_IMAGE_EXTRA_ERROR";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri picked = resultCode == RESULT_OK && data != null ? data.getData() : null;
        if (picked == null) setResult(RESULT_CANCELED);
        else try {
            setResult(RESULT_OK, new Intent().putExtra(RESULT, crop(picked)));
        } catch (IOException e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(ERROR, e));
        }
        finish();
    }

    /**
     * With a fixed aspect ratio the image is centre-cropped to a square with no crop view shown,
     * unlike the real cropper. Guidelines and crop shape are ignored.
     */
    Uri crop(Uri picked) throws IOException {
        CropImageOptions options = (CropImageOptions) getIntent().getSerializableExtra(OPTIONS);
        if (options == null || !options.fixAspectRatio) return picked;
        Bitmap b;
        try (InputStream in = getContentResolver().openInputStream(picked)) {
            b = BitmapFactory.decodeStream(in);
        }
        if (b == null) throw new IOException("Not an image: " + picked);
        int side = Math.min(b.getWidth(), b.getHeight());
        File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            Bitmap.createBitmap(b, (b.getWidth() - side) / 2, (b.getHeight() - side) / 2, side, side).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return Uri.fromFile(out);
    }
}
