/*
 * Shows the edited picture whose file path arrives in the "picture_path" extra, and offers saving,
 * sharing, rating and a direct send to one fixed app package. Two promo cards are filled from a
 * JSON string fetched with Firebase Remote Config, and each card opens its URL through a browser
 * chooser. Back presses, from the key or from the back view, go through showdialog. showdialog
 * picks between an interstitial that leads to MainActivity and the rate prompt, and onPause and
 * the static rate_type steer that choice. Sharing first turns the in-memory bitmap into a
 * MediaStore URI through getImageUri.
 */
package com.mimebex.minie.mouse.stickers.photo.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mimebex.minie.mouse.stickers.photo.Preferences.CameraSc;
import com.mimebex.minie.mouse.stickers.photo.R;
import com.mimebex.minie.mouse.stickers.photo.app.Ads;
import com.mimebex.minie.mouse.stickers.photo.app.CalledClass;
import com.mimebex.minie.mouse.stickers.photo.constants.Constants;
import com.mimebex.minie.mouse.stickers.photo.permission.PermissionUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveActivity extends BaseActivity {
    /**
     * Static, so it outlives this instance; showdialog treats -1 as a one-shot request for the
     * interstitial route and resets it to 1.
     */
    public static int rate_type = 1;
    public RelativeLayout adLinLay;
    private Ads ads;
    Bitmap bitmap;
    ImageView picture, img_more1, img_more2;
    LinearLayout more_layout;
    private InterstitialAd mInterstitialAd;
    /**
     * is_return_to_activity becomes true in onPause while is_ads_loaded is false, and from then on
     * every back press takes the interstitial route.
     */
    private Boolean is_return_to_activity = false, is_ads_loaded = false;
    TextView txt_more1, txt_more2;
    /**
     * Promo target URLs; they keep these initial values until the Remote Config JSON supplies url1
     * and url2.
     */
    String more_url1 = "", more_url2 = "";
    /**
     * Raw JSON last read from the "moreappsapps" key, kept static so it stays readable after this
     * activity is gone.
     */
    public static String StoreInfosJson;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share);
        super.checkForConsent(this, 0, null);
        this.picture = findViewById(R.id.picture);
        this.adLinLay = findViewById(R.id.linearAds);
        Intent intent = getIntent();
        this.ads = new Ads(this);
        // setImage yields null when the file is absent or cannot be decoded; the bitmap field then
        // stays null, and the preview, sharing and the app send are all skipped.
        this.bitmap = setImage(intent.getStringExtra("picture_path"));
        if (this.bitmap != null) {
            this.picture.setImageBitmap(this.bitmap);
        }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        this.imageLoader = ImageLoader.getInstance();
        // imageLoader is an inherited field; it is initialised with the default configuration
        // before firebaseRemoteConfigMore can call displayImage on it.
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        more_layout = findViewById(R.id.more_layout);
        this.adLinLay = findViewById(R.id.linearAds);
        img_more1 = findViewById(R.id.img_more1);
        img_more2 = findViewById(R.id.img_more2);
        txt_more1 = findViewById(R.id.txt_more1);
        txt_more2 = findViewById(R.id.txt_more2);
        findViewById(R.id.moreapps1).setOnClickListener(moreapplistner);
        findViewById(R.id.moreapps2).setOnClickListener(moreapplistner);
        // Runs last so that every promo view looked up above already exists when the fetch
        // callback writes into it.
        firebaseRemoteConfigMore();
    }

    public void firebaseRemoteConfigMore() {
        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // An expiration of zero seconds asks Remote Config to fetch from the server instead of
        // serving a cached result.
        final long cacheExpiration = 0;
        // The listener is bound to the inherited context activity, so it is dropped if that
        // activity stops before the fetch completes.
        mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(context, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    StoreInfosJson = mFirebaseRemoteConfig.getString("moreappsapps");
                    mFirebaseRemoteConfig.activateFetched();
                    // Keys are read in the order title1, img1, url1, title2, img2, url2. A missing
                    // key throws, leaving earlier cards set and later ones unchanged; for example,
                    // without "url2" the second card shows its title and image, but more_url2
                    // keeps its old value.
                    try {
                        JSONObject jObject = new JSONObject(StoreInfosJson);
                        txt_more1.setText(jObject.getString("title1"));
                        imageLoader.displayImage(jObject.getString("img1"), img_more1, options);
                        more_url1 = jObject.getString("url1");
                        txt_more2.setText(jObject.getString("title2"));
                        imageLoader.displayImage(jObject.getString("img2"), img_more2, options);
                        more_url2 = jObject.getString("url2");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Also reached after a parse failure, so the promo area shows whenever the
                    // fetch itself succeeded.
                    more_layout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    View.OnClickListener moreapplistner = new View.OnClickListener() {

        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.moreapps1:
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(more_url1));
                    break;
                case R.id.moreapps2:
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(more_url2));
                    break;
                default:
                    break;
            }
            // Returns quietly when the view id matched neither card or no installed activity can
            // open the URL, which keeps startActivity from throwing ActivityNotFoundException.
            if (intent == null || intent.resolveActivity(getPackageManager()) == null) return;
            startActivity(Intent.createChooser(intent, "Choose browser"));
        }

    };

    private void shareImage(Uri uri) {
        // A null URI, which getImageUri returns when the MediaStore insert fails, means no share
        // sheet is shown.
        if (uri != null) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share, "Share Image Using"));
        }
    }


    /**
     * Builds a new interstitial on each call and shows it as soon as onAdLoaded fires; a failed
     * load issues a fresh request on the same object.
     */
    public void showInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(Constants.ADS_ADMOB_INTERSTITIAL);
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {

            }
        });
    }

    public void save_click(View view) {
        showInterstitialAd();
        // The toast appears right away, without waiting for the ad.
        Toast.makeText(context, getString(R.string.msg_image_saved),Toast.LENGTH_LONG).show();
    }

    //Get image Uri
    private Uri getImageUri(Context context, Bitmap inImage) {
        Uri uri = null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Each call inserts the bitmap into MediaStore as a new gallery image titled "Image", so
        // every share or send adds another entry; a null or empty path from insertImage yields a
        // null URI.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, "Image", null);
        if (path != null)
            if (!path.isEmpty()) {
                uri = Uri.parse(path);
            }
        return uri;
    }


    private Bitmap setImage(String imagePath) {
        File imgFile = new File(imagePath);
        Bitmap myBitmap = null;
        // decodeFile returns null for data it cannot decode, so the result is null both for a
        // missing file and for an unreadable one.
        if (imgFile.exists()) {
            myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        }
        return myBitmap;
    }

    public void back(View view) {
        showdialog();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish with the same routing as the back view.
        showdialog();

    }


    public void onResume() {
        super.onResume();
        // Runs on every resume, so MobileAds is initialised before save_click or showdialog can
        // request an ad.
        MobileAds.initialize(this, Constants.ADS_ADMOB_APP_ID);
        CameraSc.cameraAllowed(this);
        Log.e(getClass().getSimpleName(), "onResume()");
        PermissionUtils.verifyPermission(this);
        mTypeBanner = 0;
    }

    public void onPause() {
        super.onPause();
        // Only pauses that happen while is_ads_loaded is false mark the return, and no shown code
        // sets the flag back to false, so it holds for the rest of this instance.
        if(!is_ads_loaded) {
            is_return_to_activity = true;
        }
    }

    // Dialog Rate
    private void showdialog() {
        // A rate_type of -1 is used up once: it is reset to 1 and an interstitial leading to
        // MainActivity is shown. So is it once the activity has been paused. Otherwise the rate
        // prompt appears. If it throws, the code falls back to MainActivity and finishes.
        if (rate_type == -1 || is_return_to_activity) {
            rate_type = 1;
            ads.showInterstitial(MainActivity.class);
        } else {
            try {
                CalledClass.showRateMe(this);
            } catch (Exception e) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
    }

    public void instagram(View v) {
        //Instagram
        final String appName = "com.instagram.android";
        // A null launch intent means the package is not installed, and the user is sent to its
        // store page instead.
        Intent instagramLaunch = getPackageManager().getLaunchIntentForPackage(appName);
        PackageManager pm = getPackageManager();
        if (instagramLaunch != null) {

            // If the app is installed but there is no bitmap, the tap does nothing.
            if (bitmap != null) {
                try {
                    // Targets the package directly with ACTION_SEND and a JPEG stream, so no
                    // chooser appears.
                    if (instagramLaunch.resolveActivity(pm) != null) {
                        Intent instagram = new Intent();
                        instagram.setAction(Intent.ACTION_SEND);
                        instagram.setPackage(appName);
                        instagram.putExtra(Intent.EXTRA_STREAM, getImageUri(context, bitmap));
                        instagram.setType("image/jpeg");
                        startActivity(instagram);
                    }
                } catch (ActivityNotFoundException anf) {
                    Toast.makeText(context, "No Activity found to handle the action", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // The market scheme opens a store app; if none is installed, the catch retries with
            // the equivalent https page in a browser.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("market://details?id=" + appName));
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException anfe) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appName));
                startActivity(intent);
            }
        }

    }

    public void myActions(View v) {
        switch (v.getId()) {
            // Home starts MainActivity without finishing this one, so this screen stays on the
            // back stack.
            case R.id.activity_save_home_img:
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.activity_save_back_img:
                finish();
                break;
            case R.id.activity_save_rate_app_imageV:
                // Errors from the rate prompt are swallowed here, unlike in showdialog, which
                // falls back to MainActivity.
                try {
                    CalledClass.showRateMe(this);
                } catch (Exception e) {

                }
                break;
            case R.id.activity_save_share_content_imageV:
                // Sharing needs both a decoded bitmap and a successful MediaStore insert.
                if (bitmap != null) {
                    shareImage(getImageUri(this, bitmap));
                }
                break;
            case R.id.instagram_btn:
                instagram(v);
                break;
        }

    }
}
