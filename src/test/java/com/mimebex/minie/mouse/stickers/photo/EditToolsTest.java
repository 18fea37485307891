/*
 * Exercises the editor's tool panel, in which one GridView, tool_grid, shows the items of
 * whichever tool button was pressed last. tap() presses a tool button and clicks a position in
 * that grid. marked() asks the grid's adapter for a new row view and checks its selection image,
 * so it reads the adapter's state and not the rows on screen. Each test starts from a fresh editor
 * built by EditActivityTest.editor().
 */
package com.mimebex.minie.mouse.stickers.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimebex.minie.mouse.stickers.photo.adapter.stickerItemsAdapter;
import com.mimebex.minie.mouse.stickers.photo.customview.GestureImageview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EditToolsTest {
    private Activity activity;
    private GridView grid;
    private ImageView effect;

    @Before
    public void openEditor() {
        activity = EditActivityTest.editor();
        grid = (GridView) activity.findViewById(R.id.tool_grid);
        effect = (ImageView) activity.findViewById(R.id.effect_view);
    }

    private void tap(int tool, int position) {
        activity.findViewById(tool).performClick();
        // With a null view, performItemClick just hands the position to the grid's item click
        // listener.
        grid.performItemClick(null, position, 0);
    }

    private boolean marked(int position) {
        View row = grid.getAdapter().getView(position, null, grid);
        return ((ImageView) row.findViewById(R.id.iv_back_select)).getDrawable() != null;
    }

    @Test
    public void stickerCategoryFillsTheItemsAndAStickerGoesOnTheCanvas() {
        ((GridView) activity.findViewById(R.id.sticker_cat_grid)).performItemClick(null, 1, 0);
        // Category 1 must fill the items grid with exactly star1.png and star2.png, in that order.
        assertEquals(Arrays.asList("star1.png", "star2.png"), ((stickerItemsAdapter) grid.getAdapter()).getList());

        ViewGroup canvas = (ViewGroup) activity.findViewById(R.id.canvas);
        // The count before the tap is the index the new sticker is expected to take, at the end of
        // the canvas.
        int views = canvas.getChildCount();
        grid.performItemClick(null, 1, 0);
        GestureImageview sticker = (GestureImageview) canvas.getChildAt(views);
        assertEquals(64, ((BitmapDrawable) sticker.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void frameAndEffectsDrawOverThePhoto() throws Exception {
        tap(R.id.tool_frames, 1);
        ImageView frame = (ImageView) activity.findViewById(R.id.frame_view);
        assertEquals(300, ((BitmapDrawable) frame.getDrawable()).getBitmap().getWidth());
        assertTrue(marked(1));
        assertFalse(marked(0));

        for (int tool : new int[]{R.id.tool_fx, R.id.tool_overlays, R.id.tool_lights, R.id.tool_live_fx}) {
            // Clearing first means a drawable after the tap can only come from this tool.
            effect.setImageDrawable(null);
            tap(tool, 1);
            assertNotNull(effect.getDrawable());
            assertTrue(marked(1));
        }
        tap(R.id.tool_live_fx, 0);
        // Position 0 of live fx is expected to take the effect away.
        assertNull(effect.getDrawable());
        tap(R.id.tool_fx, 0);
        // After reopening fx, the grid must hold one item per file in the fx assets folder.
        assertEquals(activity.getAssets().list("fx").length, grid.getAdapter().getCount());
    }

    @Test
    public void textToolPlacesTheTypedTextInTheTappedFont() {
        TextView text = (TextView) activity.findViewById(R.id.text_view);
        Typeface plain = text.getTypeface();
        activity.findViewById(R.id.tool_text).performClick();
        // The first press opens the text tool and runs its posted work; a font tapped while the
        // input is empty must leave the text empty.
        shadowOf(Looper.getMainLooper()).idle();
        tap(R.id.tool_text, 1);
        assertEquals("", text.getText().toString());

        ((EditText) activity.findViewById(R.id.text_input)).setText("Hello");
        tap(R.id.tool_text, 1);
        assertEquals("Hello", text.getText().toString());
        assertNotEquals(plain, text.getTypeface());
    }

    private Bitmap save() {
        activity.findViewById(R.id.save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return BitmapFactory.decodeFile(shadowOf(activity).getNextStartedActivity().getStringExtra("picture_path"));
    }

    /**
     * Native graphics mode draws and encodes real pixels, which sameAs needs to tell the framed
     * picture from the plain one.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savedPictureCarriesTheFrame() {
        Bitmap plain = save();
        tap(R.id.tool_frames, 0);
        assertFalse(plain.sameAs(save()));
    }
}
