/*
 * Checks the app's helper classes on a plain Activity. The database tests run AISDatabase against
 * an in-memory SQLite database. start() makes an empty pet table before each test and close()
 * shuts it after, so every test begins with no rows, and rows() and ageOf() read back through the
 * same getData under test. The rest cover AISPreference's bitmap bytes and files, AISAnimation,
 * AISCommon's answers and its failed gallery save, and Ads with no ad loaded.
 */
package com.mimebex.minie.mouse.stickers.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;

import com.mimebex.minie.mouse.stickers.photo.Preferences.AISPreference;
import com.mimebex.minie.mouse.stickers.photo.activity.MainActivity;
import com.mimebex.minie.mouse.stickers.photo.activity.SaveActivity;
import com.mimebex.minie.mouse.stickers.photo.app.Ads;
import com.mimebex.minie.mouse.stickers.photo.libs.AISAnimation;
import com.mimebex.minie.mouse.stickers.photo.libs.AISCommon;
import com.mimebex.minie.mouse.stickers.photo.libs.AISDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private Activity activity;
    private SQLiteDatabase sql;
    /**
     * Made with a null context; every use here passes the database in.
     */
    private final AISDatabase db = new AISDatabase(null);

    @Before
    public void start() throws Exception {
        // Clears FileProvider's cached roots, since getContentUri below builds a content URI and
        // this test has a new files dir.
        new MainActivityTest().forgetFileProviderRoots();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null path gives an in-memory database that is gone once closed.
        sql = SQLiteDatabase.create(null);
        db.executeQuery(sql, "CREATE TABLE pet (name TEXT, age TEXT)");
    }

    private static ArrayList<String> list(String... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    @After
    public void close() {
        sql.close();
    }

    private int rows() {
        Cursor cursor = db.getData(sql, "pet", null, null, null);
        int rows = cursor.getCount();
        cursor.close();
        return rows;
    }

    private String ageOf(String name) {
        // Reads only the age column of the first row with that name, or null when none matches.
        Cursor cursor = db.getData(sql, "pet", list("age"), "name = ?", list(name));
        String age = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return age;
    }

    @Test
    public void databaseInsertsReadsUpdatesAndDeletes() {
        // insertData is expected to return the new row id, 1 then 2 in an empty table. Update and
        // delete return the rows touched, and the last delete, with no where clause, removes the
        // one row left.
        assertEquals(1, db.insertData(sql, "pet", list("name", "age"), list("rex", "3")));
        assertEquals(2, db.insertData(sql, "pet", list("name", "age"), list("tom", "5")));
        assertEquals(2, rows());
        assertEquals("5", ageOf("tom"));
        assertEquals(1, db.updateData(sql, "pet", list("age"), list("6"), "name = ?", list("tom")));
        assertEquals("6", ageOf("tom"));
        assertEquals(1, db.deleteData(sql, "pet", "name = ?", list("rex")));
        assertEquals(1, db.deleteData(sql, "pet", null, null));
    }

    @Test
    public void databaseRejectsMismatchedInputAndChangesNothing() {
        db.insertData(sql, "pet", list("name", "age"), list("rex", "3"));
        // Each call below has columns and values, or a where clause and its arguments, that do not
        // match in count or in being given. Each must give 0 or null and leave rex's one row at
        // age 3.
        assertEquals(0, db.insertData(sql, "pet", null, list("x")));
        assertEquals(0, db.insertData(sql, "pet", list("name", "age"), list("x")));
        assertNull(db.getData(sql, "pet", null, "name = ?", null));
        assertNull(db.getData(sql, "pet", null, null, list("rex")));
        assertEquals(0, db.updateData(sql, "pet", list("age"), null, null, null));
        assertEquals(0, db.updateData(sql, "pet", list("age", "name"), list("9"), null, null));
        assertEquals(0, db.updateData(sql, "pet", list("age"), list("9"), "name = ?", null));
        assertEquals(0, db.deleteData(sql, "pet", null, list("rex")));
        assertEquals(1, rows());
        assertEquals("3", ageOf("rex"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a device does: bytes that are no image give null
    public void preferenceKeepsBitmapsAndRemovesFiles() throws Exception {
        AISPreference preference = AISPreference.getInstance(activity);
        Bitmap bitmap = Bitmap.createBitmap(5, 4, Bitmap.Config.ARGB_8888);
        Bitmap back = preference.deserializeBitmap(preference.serializeBitmap(bitmap));
        assertEquals(5, back.getWidth());
        assertEquals(4, back.getHeight());
        assertNull(preference.deserializeBitmap(null));
        assertNull(preference.deserializeBitmap(new byte[]{1, 2, 3}));

        // The preference keeps its files in aisPreferece under the external files dir; a key's
        // file is the key plus .txt, as removing a below shows.
        File folder = new File(activity.getExternalFilesDir(null), "aisPreferece");
        File a = new File(folder, "a.txt"), b = new File(folder, "b.txt");
        assertTrue(a.createNewFile() && b.createNewFile());
        preference.remove("a");
        // A second remove of the same key must not throw, and neither remove may touch b.
        preference.remove("a");
        assertFalse(a.exists());
        assertTrue(b.exists());
        preference.clear();
        assertEquals(0, folder.listFiles().length);
    }

    @Test
    public void animationReplacesTheRunningOneAndIgnoresNull() {
        View view = new View(activity);
        AISAnimation animation = new AISAnimation(activity);
        animation.appyAnimation(view, android.R.anim.fade_in);
        Animation first = view.getAnimation();
        assertNotNull(first);
        // A second animation must replace the first on the view, and a null view must be ignored
        // without throwing.
        animation.appyAnimation(view, android.R.anim.fade_out);
        assertNotSame(first, view.getAnimation());
        animation.appyAnimation(null, android.R.anim.fade_in);
    }

    @Test
    public void commonAnswersForTheApp() throws Exception {
        AISCommon common = new AISCommon(activity);
        assertEquals("Sticker Photo", common.getAppName());
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertArrayEquals(new int[]{metrics.widthPixels, metrics.heightPixels}, common.getScreenSizeInPixels());

        ComponentName viewer = new ComponentName("test.viewer", "test.viewer.View");
        // One fake activity with a test.VIEW filter makes the package manager list exactly one
        // app, reported by its package name.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, new IntentFilter("test.VIEW"));
        assertEquals(list("test.viewer"), common.getAppsThatSupportsAction("test.VIEW"));

        File old = new File(activity.getFilesDir(), "old.png");
        assertTrue(old.createNewFile());
        // getContentUri is expected to give a content URI with the package as authority and the
        // files path, and to delete a file of that name already in the files dir.
        assertEquals("content://" + activity.getPackageName() + "/files/old.png", common.getContentUri("old.png").toString());
        assertFalse(old.exists());

        View view = new View(activity);
        // layout sets a 30 by 20 size without a measure pass, and the drawn bitmap must have that
        // size.
        view.layout(0, 0, 30, 20);
        Bitmap drawn = common.getBitmapFromView(view);
        assertEquals(30, drawn.getWidth());
        assertEquals(20, drawn.getHeight());
    }

    @Test
    public void failedSaveReturnsNullAndOpensNothing() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        assertTrue(dcim.mkdirs() || dcim.isDirectory());
        // A plain file named like the app's gallery folder blocks making that folder, so the save
        // must return null and start no activity.
        assertTrue("a file where the app's folder goes", new File(dcim, "Sticker Photo").createNewFile());
        assertNull(new AISCommon(activity).saveBitmapToGallery(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), null));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adsWithNoAdLoadedActAtOnce() {
        Ads ads = new Ads(activity);
        // With no ad loaded, selfInterstitial must start nothing, and showInterstitial with an
        // intent or a class must start it at once. showInterstitial with only a context must
        // finish the activity.
        ads.selfInterstitial(new Intent(activity, MainActivity.class));
        assertNull(shadowOf(activity).getNextStartedActivity());
        ads.showInterstitial(new Intent(activity, SaveActivity.class));
        assertEquals(SaveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ads.showInterstitial(MainActivity.class);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ads.showInterstitial((Context) activity);
        assertTrue(activity.isFinishing());
    }
}
