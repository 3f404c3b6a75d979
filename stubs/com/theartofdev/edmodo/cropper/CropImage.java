// Stand-in for the cropper's CropImage: the builder that opens CropImageActivity and the reader of its result.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    // Never null; both fields stay null when there is no data.
    public static CropImageView.CropResult getActivityResult(Intent data) {
        CropImageView.CropResult result = new CropImageView.CropResult();
        // Null data gives this empty result, unlike the library, which returns null for it.
        if (data != null) {
            Uri uri = data.getParcelableExtra(CropImageActivity.RESULT);
            // Falling back to the intent's data Uri happens only in this stub.
            result.uri = uri != null ? uri : data.getData();
            result.error = (Exception) data.getSerializableExtra(CropImageActivity.ERROR);
        }
        return result;
    }

    public static class ActivityBuilder {
        final CropImageOptions options = new CropImageOptions();

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            options.guidelines = guidelines;
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fix) {
            options.fixAspectRatio = fix;
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape shape) {
            options.cropShape = shape;
            return this;
        }

        public Intent getIntent(Context context) {
            return new Intent(context, CropImageActivity.class).putExtra(CropImageActivity.OPTIONS, options);
        }
    }
}
