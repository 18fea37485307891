/*
 * Keeps a directory of per-key files under the app's external files directory, reached through one
 * static instance, and converts bitmaps to PNG bytes and back. Every getInstance call re-points
 * the static context and directory, so the most recent caller's context is the one used.
 */
package com.mimebex.minie.mouse.stickers.photo.Preferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AISPreference {
    static AISPreference aisPreference;
    static File prefFile;
    private static Context context;

    public AISPreference(Context newContext) {
        context = newContext;
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
    }

    /**
     * The instance is created lazily on the first call and reused afterwards, but the context and
     * directory are still refreshed and mkdirs runs again, so the directory exists after each
     * call.
     */
    public static AISPreference getInstance(Context newContext) {
        context = newContext;
        if (aisPreference == null) {
            aisPreference = new AISPreference(newContext);
        }
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
        return aisPreference;
    }

    public byte[] serializeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect and deserializeBitmap rebuilds the
        // same pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    public Bitmap deserializeBitmap(byte[] data) {
        if (data != null) {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return null;
    }

    /**
     * Each key maps to the file key + ".txt" in the directory; keys with no such file are skipped.
     */
    public void remove(String... keys) {
        for (String key : keys) {
            File file = new File(prefFile, key + ".txt");
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void clear() {
        for (File file : prefFile.listFiles()) {
            file.delete();
        }
    }

}
