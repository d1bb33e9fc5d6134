package com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.util;

import com.jeremyfeinstein.slidingmenu.lib.mymodule.app2.api.Confing;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * The shared image loader, its disc cache folder and how it shows images.
 */
public class BitmapManager {
    public static String imgcachdir = Confing.to8to_cach + File.separator + "img";

    private static DisplayImageOptions options;

    /**
     * The loader that To8toApplication.initImageLoader configures.
     */
    public static ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    public static DisplayImageOptions getDisplayImageOptions() {
        if (options == null) {
            options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
        }
        return options;
    }
}
