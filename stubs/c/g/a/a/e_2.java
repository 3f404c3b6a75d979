// Stand-in for the cropper's CropImage.ActivityBuilder (obfuscated name e_2; CropImage.ActivityBuilder extends it): options and the cropper intent.
package c.g.a.a;

import android.content.Context;
import android.content.Intent;

import com.theartofdev.edmodo.cropper.CropImageActivity;

public class e_2 {
    public final h_2 b = new h_2();

    // getIntent(context)
    public Intent a(Context context) {
        b.a();
        return new Intent(context, CropImageActivity.class).putExtra(CropImageActivity.OPTIONS, b);
    }
}
