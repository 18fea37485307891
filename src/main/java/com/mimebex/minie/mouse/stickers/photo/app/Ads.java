package com.mimebex.minie.mouse.stickers.photo.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Wraps a single interstitial. Every show path reloads the ad once it closes, so a later call can
 * find a fresh one.
 */
public class Ads {

    private InterstitialAd mmInterstitialAd;
    private Context mContext;
    /**
     * Static, so the count is shared by every Ads instance for the life of the process.
     */
    private static int countClickIntertitial = 1;
    private int MaxIntertitial = 4;

    public Ads(@NonNull Context context) {
        mContext = context;
        byte[] data = Base64.decode("Y2EtYXBwLXB1Yi02NjYxMjAyMjk3MTU2NTQ3LzU0MzQ2MTA1MzE=", Base64.DEFAULT);
        mmInterstitialAd = new InterstitialAd(context);
        mmInterstitialAd.setAdUnitId(new String(data));
        // Loading starts here. Until it finishes, isLoaded is false and every show call takes its
        // no-ad branch.
        mmInterstitialAd.loadAd(new AdRequest.Builder().build());

    }

    /**
     * The count starts at 1 and is raised before the check, so the ad shows on the third call
     * (counts 2, 3, 4). With no ad, the activity finishes at once; with an ad, it finishes when
     * the ad closes.
     */
    public void showInterstitial(Context context) {
        countClickIntertitial++;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded() && countClickIntertitial >= MaxIntertitial) {
            newmInterstitialAd(context);
            countClickIntertitial = 1;
        } else {
            if (context instanceof Activity)
                ((Activity) context).finish();

        }
    }

    /**
     * Raises the shared count but never resets it, which brings the next showInterstitial(Context)
     * ad closer.
     */
    public void showInterstitialEditor() {
        countClickIntertitial++;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            mmInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            mmInterstitialAd.show();
        }
    }

    /**
     * No threshold here: whenever an ad is loaded, it shows and the shared count resets.
     * Navigation happens on close, or at once if no ad is ready.
     */
    public void showInterstitial(Class<?> aClass) {
        countClickIntertitial++;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            newmInterstitialAd(aClass);
            countClickIntertitial = 1;
        } else {
            mContext.startActivity(new Intent(mContext, aClass));

        }
    }

    public void showInterstitial(Intent intent) {
        countClickIntertitial++;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            newmInterstitialAd(intent);
            countClickIntertitial = 1;
        } else {
            mContext.startActivity(intent);

        }
    }

    /**
     * When no ad is loaded, nothing happens and nothing is started.
     */
    public void selfInterstitial(Intent intent) {
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            selfInvokerInter();
        }
    }


    private void selfInvokerInter() {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });
        mmInterstitialAd.show();
    }


    /**
     * Each show path replaces the listener, so the action run on close is the one set by the most
     * recent call.
     */
    private void newmInterstitialAd(final Context context) {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                if (context instanceof Activity)
                    ((Activity) context).finish();
            }

        });
        mmInterstitialAd.show();
    }

    private void newmInterstitialAd(final Class<?> class1) {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(new Intent(mContext, class1));
            }

        });
        mmInterstitialAd.show();
    }

    private void newmInterstitialAd(final Intent intent) {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(intent);
            }

        });
        mmInterstitialAd.show();
    }
}
