// Stand-in for the image cropper (com.theartofdev.edmodo.cropper), which no registry here serves.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
