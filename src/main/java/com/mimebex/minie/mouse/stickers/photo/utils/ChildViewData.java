/*
 * Holds IMAGEBean, the fixed size and position of a photo cell. Its picture goes out through
 * AISPreference's serializeBitmap into a temp file in the cache dir, and comes back through
 * deserializeBitmap after the whole file is read.
 */
package com.mimebex.minie.mouse.stickers.photo.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.mimebex.minie.mouse.stickers.photo.Preferences.AISPreference;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ChildViewData {

    /**
     * Size and place of one photo cell. Its picture is kept as PNG bytes in a file in the cache
     * dir rather than in memory.
     */
    public static class IMAGEBean {
        /**
         * Final fields, set only by the constructor; EditActivity passes the canvas size and
         * (0,0).
         */
        private final int WIDTH, HEIGHT, X, Y;
        private File bitmapFile;

        public IMAGEBean(int WIDTH, int HEIGHT, int X, int Y) {
            this.WIDTH = WIDTH;
            this.HEIGHT = HEIGHT;
            this.X = X;
            this.Y = Y;
        }

        public int getWIDTH() {
            return WIDTH;
        }

        public int getHEIGHT() {
            return HEIGHT;
        }

        public int getX() {
            return X;
        }

        public int getY() {
            return Y;
        }

        public void setBitmap(Context context, Bitmap bitmap) {
            byte[] bytes = AISPreference.getInstance(context).serializeBitmap(bitmap);
            try {
                // Each bean creates its own file on the first call and reuses it afterwards;
                // FileOutputStream truncates the file, so a later bitmap replaces the earlier
                // bytes.
                if (bitmapFile == null) {
                    bitmapFile = File.createTempFile("imagebean", ".png", context.getCacheDir());
                }
                FileOutputStream out = new FileOutputStream(bitmapFile);
                out.write(bytes);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Null when no picture was set or its file can't be read.
         */
        public Bitmap getBitmap(Context context) {
            if (bitmapFile == null || !bitmapFile.exists()) {
                return null;
            }
            // The buffer is sized from the file length and filled by readFully, which throws if
            // the file turns out shorter, and that also yields null.
            byte[] bytes = new byte[(int) bitmapFile.length()];
            try {
                DataInputStream in = new DataInputStream(new FileInputStream(bitmapFile));
                in.readFully(bytes);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return AISPreference.getInstance(context).deserializeBitmap(bytes);
        }
    }
}
