/*
 * Robolectric tests of the crop screen, opened as MainActivity opens it for the camera, with an
 * absolute file path under "imageuri". A 400x200 red PNG must load: the file is deleted, the crop
 * layout is visible, and the free crop is wider than tall. The 1:1 button must square the crop,
 * and save must put the crop into BaseActivity's slot, start EditActivity and finish. A file
 * holding no image must finish on save without starting any activity.
 */
package com.mimebex.minie.mouse.stickers.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.edmodo.cropper.CropImageView;
import com.mimebex.minie.mouse.stickers.photo.activity.BaseActivity;
import com.mimebex.minie.mouse.stickers.photo.activity.CropActivityV2;
import com.mimebex.minie.mouse.stickers.photo.activity.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CropActivityV2Test {

    /**
     * Writes a solid red ARGB_8888 bitmap of the given size as a lossless PNG and returns the same
     * file, so a call can sit inside an expression.
     */
    static File png(File file, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void cropsThePhotoAndOpensTheEditor() throws Exception {
        File photo = png(new File(RuntimeEnvironment.getApplication().getFilesDir(), "shot.png"), 400, 200);
        Intent intent = new Intent().putExtra("imageuri", photo.getAbsolutePath());
        Activity activity = Robolectric.buildActivity(CropActivityV2.class, intent).setup().get();
        // Idling the main looper lets posted loading work finish before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse("the camera file is deleted once loaded", photo.exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_cropper_layout).getVisibility());
        CropImageView cropper = (CropImageView) activity.findViewById(R.id.iv_cropview);
        Bitmap free = cropper.getCroppedImage();
        // A 400x200 photo gives a free crop that keeps its landscape shape.
        assertTrue(free.getWidth() > free.getHeight());

        activity.findViewById(R.id.rl_ration_1_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap square = cropper.getCroppedImage();
        // A tolerance of 2 pixels absorbs rounding between the ratio and the photo's size.
        assertEquals(square.getWidth(), square.getHeight(), 2);

        activity.findViewById(R.id.saveBtn).performClick();
        // The editor's input is the square crop just made: the static slot holds a bitmap of the
        // same width.
        assertEquals(square.getWidth(), BaseActivity.getFinalCropedImage().getWidth());
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // bytes that are no image decode to null, as on a device
    public void saveWithAnUnreadablePhotoClosesWithoutOpeningTheEditor() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "broken.jpg");
        // Plain text bytes under a .jpg name, which cannot be decoded.
        Files.write(photo.toPath(), "not a picture".getBytes());
        Intent intent = new Intent().putExtra("imageuri", photo.getAbsolutePath());
        Activity activity = Robolectric.buildActivity(CropActivityV2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.saveBtn).performClick();
        assertTrue(activity.isFinishing());
        // No activity is started, so the editor is never opened with an empty slot.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
