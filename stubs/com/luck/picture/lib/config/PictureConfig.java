/* Stand-in for PictureSelector's PictureConfig: the pick request code and the result extra. */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
    /** Result intent extra: an ArrayList<LocalMedia> (Serializable). */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
}
