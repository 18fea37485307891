/*
 * Compares the running package name against an encoded expected length and three encoded
 * fragments, and finishes the calling activity on any mismatch.
 */
package com.mimebex.minie.mouse.stickers.photo.Preferences;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.Locale;

public class CameraSc {

    public static void cameraAllowed(Context context) {
        String teib1 = new String(Base64.decode("Y29tLmFydGRldi5taW4=", Base64.DEFAULT));
        String teib2 = new String(Base64.decode("di5taW5pZS5tb3VzZS5zdGk=", Base64.DEFAULT));
        String teib3 = new String(Base64.decode("c2Uuc3RpY2tlcnMucGhvdG8=", Base64.DEFAULT));
        String packageName = context.getPackageName();

        String packName = packageName.toLowerCase(Locale.getDefault());

        // The lowercased package name must match the decoded length and contain all three
        // fragments; any single failure finishes the activity, which requires the context to be an
        // Activity.
        if (packName.length() != Integer.valueOf(new String(Base64.decode("Mzc=", Base64.DEFAULT)))
                || !packName.contains(teib3.toLowerCase(Locale.getDefault()))
                || !packName.contains(teib1.toLowerCase(Locale.getDefault()))
                || !packName.contains(teib2.toLowerCase(Locale.getDefault()))) {
            ((Activity) context).finish();
        }
    }
}
