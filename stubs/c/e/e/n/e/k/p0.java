// Stand-in for an R8-merged helper (obfuscated name p0): the cropper's CropImage entry points and a short time formatter.
package c.e.e.n.e.k;

import android.content.Intent;

import c.g.a.a.e_2;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class p0 {
    // CropImage.activity()
    public static e_2 b() {
        return CropImage.activity();
    }

    // CropImage.getActivityResult(data)
    public static CropImageView.b_2 a(Intent data) {
        return CropImage.getActivityResult(data);
    }

    public static String a(Long millis) {
        return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(millis));
    }
}
