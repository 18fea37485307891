package com.mimebex.minie.mouse.stickers.photo.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.MobileAds;
import com.mimebex.minie.mouse.stickers.photo.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shared state of the editor and the share screen, and the cropped picture handed from the crop
 * screen to the editor.
 */
public class BaseActivity extends AppCompatActivity {
    private static Bitmap finalCropedImage;

    protected Activity context;
    protected ImageLoader imageLoader;
    protected DisplayImageOptions options = Constants.options;
    protected int mTypeBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
    }

    public static void setFinalCropedImage(Bitmap bitmap) {
        finalCropedImage = bitmap;
    }

    public static Bitmap getFinalCropedImage() {
        return finalCropedImage;
    }

    /**
     * Consent itself belongs to the ad service; this keeps the banner type and starts the ads.
     */
    public void checkForConsent(Activity activity, int typeBanner, RelativeLayout adLayout) {
        mTypeBanner = typeBanner;
        MobileAds.initialize(activity, Constants.ADS_ADMOB_APP_ID);
    }
}
