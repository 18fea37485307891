/*
 * Wraps one interstitial ad per instance and gates navigation on it. The constructor starts
 * loading the ad. Each show method either displays it, with onAdClosed requesting the next ad and
 * then continuing, or continues at once when no ad is loaded. Continuing means finishing the
 * calling activity or starting another one, so navigation happens with or without an ad. A static
 * counter shared by all instances throttles only showInterstitial(Context); the Class and Intent
 * variants reset that counter whenever they show.
 */
package com.mimebex.minie.mouse.stickers.photo.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Ads {

    private InterstitialAd mInterstitialAd;
    private Context mContext;
    /**
     * Static, so counts carry across instances; starting at 1 against a threshold of 4, the
     * Context variant's calls take it to 2, 3, 4, and only the third call after a reset can show
     * an ad.
     */
    private static int countClickIntertitial = 1;
    private int MaxIntertitial = 4;

    public Ads(@NonNull Context context) {
        mContext = context;
        // The ad unit id is kept Base64-encoded and decoded here before being set on the ad.
        byte[] data = Base64.decode("Y2EtYXBwLXB1Yi02NjYxMjAyMjk3MTU2NTQ3LzU0MzQ2MTA1MzE=", Base64.DEFAULT);
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(new String(data));
        // Loading is asynchronous; isLoaded stays false until it completes, so show calls made
        // before then take the fallback branch.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

    }

    public void showInterstitial(Context context) {
        countClickIntertitial++;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded() && countClickIntertitial >= MaxIntertitial) {
            showThen(context);
            countClickIntertitial = 1;
        } else {
            // With no ad, or below the threshold, the activity finishes immediately; with an ad,
            // finishing waits until the ad is closed.
            if (context instanceof Activity)
                ((Activity) context).finish();

        }
    }

    public void showInterstitialEditor() {
        countClickIntertitial++;
        // Bumps the shared counter but neither checks nor resets it, so each call brings the
        // Context variant closer to its threshold.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            mInterstitialAd.show();
        }
    }

    public void showInterstitial(Class<?> aClass) {
        countClickIntertitial++;
        // Shows whenever an ad is loaded, ignoring the counter; resetting it delays the next
        // Context-variant ad.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showThen(aClass);
            countClickIntertitial = 1;
        } else {
            mContext.startActivity(new Intent(mContext, aClass));

        }
    }

    public void showInterstitial(Intent intent) {
        countClickIntertitial++;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showThen(intent);
            countClickIntertitial = 1;
        } else {
            mContext.startActivity(intent);

        }
    }

    public void selfInterstitial(Intent intent) {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showAndReload();
        }
    }


    private void showAndReload() {
        // Each show replaces the previous listener, so only the latest continuation runs, and
        // reloading on close makes an ad available for the next call.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });
        mInterstitialAd.show();
    }


    private void showThen(final Context context) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                if (context instanceof Activity)
                    ((Activity) context).finish();
            }

        });
        mInterstitialAd.show();
    }

    private void showThen(final Class<?> class1) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(new Intent(mContext, class1));
            }

        });
        mInterstitialAd.show();
    }

    private void showThen(final Intent intent) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(intent);
            }

        });
        mInterstitialAd.show();
    }
}
