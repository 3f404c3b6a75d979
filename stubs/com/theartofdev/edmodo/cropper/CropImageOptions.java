// Stand-in for the cropper's CropImageOptions: the options the cropper activity is opened with.
package com.theartofdev.edmodo.cropper;

import java.io.Serializable;

public class CropImageOptions implements Serializable {
    public CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
    public boolean fixAspectRatio;
    public CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
}
