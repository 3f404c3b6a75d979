// Stand-in for the cropper's CropImageOptions (obfuscated name h_2): f guidelines, n fixAspectRatio, c cropShape.
package c.g.a.a;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.Serializable;

public class h_2 implements Serializable {
    public CropImageView.d_2 f = CropImageView.d_2.ON_TOUCH;
    public boolean n;
    public CropImageView.c_2 c = CropImageView.c_2.RECTANGLE;

    // validate(): every value these fields can hold is valid.
    public void a() {
    }
}
