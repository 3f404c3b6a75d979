// Stand-in for the cropper's CropImageView: only its nested result and option types are used.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {
    public enum CropShape { RECTANGLE, OVAL }

    public enum Guidelines { OFF, ON_TOUCH, ON }

    public static class CropResult {
        Uri uri;
        Exception error;

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
