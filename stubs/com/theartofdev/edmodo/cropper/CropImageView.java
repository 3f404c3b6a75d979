// Stand-in for the cropper's CropImageView: only its nested result and option types are used (obfuscated names, and real names aliasing them).
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {
    // CropShape
    public enum c_2 { RECTANGLE, OVAL }

    // Guidelines
    public enum d_2 { OFF, ON_TOUCH, ON }

    public interface CropShape {
        c_2 RECTANGLE = c_2.RECTANGLE;
    }

    public interface Guidelines {
        d_2 ON = d_2.ON;
    }

    // CropResult: d uri, e error.
    public static class b_2 {
        public Uri d;
        public Exception e;
    }

    public static class CropResult extends b_2 {
        public Uri getUri() {
            return d;
        }

        public Exception getError() {
            return e;
        }
    }
}
