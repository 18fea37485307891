/*
 * Tests the start screen's camera and gallery buttons up to the crop screen. click() presses a
 * button and returns the intent it started for a result. cropUri() answers that request with
 * RESULT_OK and the given data, checks that CropActivityV2 starts next, and returns its imageuri
 * extra.
 */
package com.mimebex.minie.mouse.stickers.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.mimebex.minie.mouse.stickers.photo.activity.CropActivityV2;
import com.mimebex.minie.mouse.stickers.photo.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * FileProvider keeps each authority's roots for the life of the process, but Robolectric gives
     * every test a new files dir.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, so it is reached by reflection and read with get(null).
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static ShadowActivity.IntentForResult click(Activity activity, int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static String cropUri(Activity activity, ShadowActivity.IntentForResult request, Intent result) {
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropActivityV2.class.getName(), crop.getComponent().getClassName());
        return crop.getStringExtra("imageuri");
    }

    @Test
    public void cameraAndGalleryResultsReachTheCropScreen() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ComponentName camera = new ComponentName("test.camera", "test.camera.Capture");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        // Registers a fake camera with a default-category image-capture filter so the capture
        // intent resolves.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, filter);

        ShadowActivity.IntentForResult capture = click(activity, R.id.camera_btn);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://" + activity.getPackageName() + "/files/", output.toString().replace(output.getLastPathSegment(), ""));
        // The camera answers with no data intent, so the crop screen must get the absolute path of
        // that same file in the files dir, not the content URI.
        assertEquals(new File(activity.getFilesDir(), output.getLastPathSegment()).getAbsolutePath(),
                cropUri(activity, capture, null));

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A gallery answer carries the picked URI as data, and it must reach the crop screen
        // unchanged.
        assertEquals(picked.toString(), cropUri(activity, click(activity, R.id.gallery_btn), new Intent().setData(picked)));
    }

    @Test
    public void startAsksForStorageAccess() {
        // Setup alone must already have asked for write access to external storage.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }
}
