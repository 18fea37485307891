/*
 * Runs the photo editor under Robolectric. editor() puts a 300 by 200 solid blue bitmap in
 * BaseActivity's static holder before the activity is built, so the image is in place when setup
 * runs, and other test classes reuse it. The tests check the canvas shape and content, saving into
 * the gallery folder, and the back button.
 */
package com.mimebex.minie.mouse.stickers.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.mimebex.minie.mouse.stickers.photo.activity.BaseActivity;
import com.mimebex.minie.mouse.stickers.photo.activity.EditActivity;
import com.mimebex.minie.mouse.stickers.photo.activity.SaveActivity;
import com.mimebex.minie.mouse.stickers.photo.customview.ZoomLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    static Activity editor() {
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        BaseActivity.setFinalCropedImage(photo);
        Activity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        // idleFor moves the paused main looper's clock ahead one second, so delayed posts run too,
        // not just those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void showsThePhotoAndSavesTheCanvas() {
        Activity activity = editor();
        ViewGroup canvas = (ViewGroup) activity.findViewById(R.id.canvas);
        // The width must follow the photo's 3:2 ratio from the measured height, within 1 pixel for
        // integer rounding: a height of 400 gives 300 * 400 / 200 = 600.
        assertEquals(300 * canvas.getHeight() / 200, canvas.getWidth(), 1);
        ZoomLayout cell = (ZoomLayout) canvas.getChildAt(0);
        assertEquals(View.GONE, cell.ivPick.getVisibility());
        assertEquals(View.VISIBLE, cell.zoomImageView.getVisibility());
        Bitmap shown = ((BitmapDrawable) cell.zoomImageView.getDrawable()).getBitmap();
        assertEquals(300, shown.getWidth());
        assertEquals(Color.BLUE, shown.getPixel(10, 10));

        activity.findViewById(R.id.save_btn).performClick();
        // Runs whatever the save posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("picture_path"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Sticker Photo"), saved.getParentFile());
        // The file name must be the app name, an underscore, digits and .png, such as Sticker
        // Photo_42.png.
        assertTrue(saved.getName().matches("Sticker Photo_\\d+\\.png"));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void backLeavesTheEditor() {
        Activity activity = editor();
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
