package com.belvodex.fengzhimeng_merchant.common.utils;

import java.io.File;

public class ClearUtils {
    /**
     * Deletes the folder with everything in it; true when the folder itself is gone.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    if (!deleteDir(new File(dir, child))) {
                        return false;
                    }
                }
            }
        }
        return dir != null && dir.delete();
    }
}
