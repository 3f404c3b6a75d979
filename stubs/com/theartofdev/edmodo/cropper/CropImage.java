// Stand-in for the cropper's CropImage: the builder that opens CropImageActivity and the reader of its result.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import c.g.a.a.e_2;

public final class CropImage {
    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    // Never null; both fields stay null when there is no data.
    public static CropImageView.CropResult getActivityResult(Intent data) {
        CropImageView.CropResult result = new CropImageView.CropResult();
        if (data != null) {
            Uri uri = data.getParcelableExtra(CropImageActivity.RESULT);
            result.d = uri != null ? uri : data.getData();
            result.e = (Exception) data.getSerializableExtra(CropImageActivity.ERROR);
        }
        return result;
    }

    public static class ActivityBuilder extends e_2 {
        public ActivityBuilder setGuidelines(CropImageView.d_2 guidelines) {
            b.f = guidelines;
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fix) {
            b.n = fix;
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.c_2 shape) {
            b.c = shape;
            return this;
        }

        public Intent getIntent(Context context) {
            return a(context);
        }
    }
}
