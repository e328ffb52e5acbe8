// Stand-in for me.iwf.photopicker.PhotoPicker: the extra names the picker reads and answers with.
package me.iwf.photopicker;

public class PhotoPicker {
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final int DEFAULT_MAX_COUNT = 9;
}
