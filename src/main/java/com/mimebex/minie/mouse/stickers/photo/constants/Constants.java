package com.mimebex.minie.mouse.stickers.photo.constants;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Constants {
    // Placeholder ids: the ad stand-in in stubs/ loads no ad whatever the id.
    public static final String ADS_ADMOB_APP_ID = "ads-app-id";
    public static final String ADS_ADMOB_INTERSTITIAL = "ads-interstitial-id";

    /**
     * Full images: cached on disk, turned by their EXIF orientation, decoded with all colour bits.
     */
    public static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();

    /**
     * Thumbnails in the editor's grids: cached in memory and on disk.
     */
    public static final DisplayImageOptions optionsadapter = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
}
