/*
 * Tests the screen that shows and shares a saved picture. showing() writes a 40 by 30 PNG through
 * CropActivityV2Test.png and returns an intent with its path as picture_path. created() runs only
 * onCreate and drains the main looper, so onResume never runs; the last test shows that onResume
 * finishes the screen. The remoteconfig.file system property names a properties file for the
 * remote config, and noConfigFile() clears it after each test so no config leaks into the next.
 */
package com.mimebex.minie.mouse.stickers.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimebex.minie.mouse.stickers.photo.activity.MainActivity;
import com.mimebex.minie.mouse.stickers.photo.activity.SaveActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {

    static Intent showing() throws Exception {
        File picture = CropActivityV2Test.png(new File(RuntimeEnvironment.getApplication().getFilesDir(), "saved.png"), 40, 30);
        return new Intent().putExtra("picture_path", picture.getAbsolutePath());
    }

    static Activity created() throws Exception {
        Activity activity = Robolectric.buildActivity(SaveActivity.class, showing()).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @After
    public void noConfigFile() {
        System.clearProperty("remoteconfig.file");
    }

    @Test
    public void showsThePictureAndShares() throws Exception {
        Activity activity = created();
        assertNotNull(((ImageView) activity.findViewById(R.id.picture)).getDrawable());

        activity.findViewById(R.id.activity_save_share_content_imageV).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT, which must be a send with a
        // picture stream.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // The second button must open a fixed store page.
        activity.findViewById(R.id.instagram_btn).performClick();
        assertEquals("market://details?id=com.instagram.android",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void remoteConfigFillsThePromoLinks() throws Exception {
        assertEquals(View.GONE, created().findViewById(R.id.more_layout).getVisibility());

        File config = File.createTempFile("remote", ".properties");
        // moreappsapps holds JSON with a title, image and link for each of two slots; only the
        // titles are checked.
        Files.write(config.toPath(), ("moreappsapps={\"title1\":\"First\",\"img1\":\"\",\"url1\":\"https://example.org/1\","
                + "\"title2\":\"Second\",\"img2\":\"\",\"url2\":\"https://example.org/2\"}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("remoteconfig.file", config.getPath());
        Activity activity = created();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.more_layout).getVisibility());
        assertEquals("First", ((TextView) activity.findViewById(R.id.txt_more1)).getText().toString());
        assertEquals("Second", ((TextView) activity.findViewById(R.id.txt_more2)).getText().toString());
    }

    @Test
    public void backRatesFirstThenGoesHome() throws Exception {
        // rate_type is static, so it outlives the activity. With 1, the first back press must show
        // the rating dialog, and closing it with the cross must set -1.
        SaveActivity.rate_type = 1;
        Activity activity = created();
        activity.onBackPressed();
        // Commits the dialog fragment at once so findFragmentByTag can see it.
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment rate = (DialogFragment) activity.getFragmentManager().findFragmentByTag("custom-dialog");
        rate.getDialog().findViewById(android.R.id.closeButton).performClick();
        assertEquals(-1, SaveActivity.rate_type);

        // The next back must go to the main screen and put rate_type back to 1.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, SaveActivity.rate_type);

        // rate_type is 1 again here, yet back on a paused screen must go straight to the main
        // screen.
        ActivityController<SaveActivity> left = Robolectric.buildActivity(SaveActivity.class, showing()).create();
        left.pause(); // as when the share chooser opens
        left.get().onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(left.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void packageCheckClosesTheShareScreenOnResume() throws Exception {
        // setup() reaches onResume, and the screen must already be finishing after it.
        assertTrue(Robolectric.buildActivity(SaveActivity.class, showing()).setup().get().isFinishing());
    }
}
