/*
 * Robolectric tests of the editor's grid adapters, each given an editor built by
 * EditActivityTest.editor() as its context. Rows are built through getView with no recycled view
 * and a throwaway parent. The selection mark is read from the row's iv_back_select image, and
 * labels and thumbnails are read from iv_back_text and iv_back_item.
 */
package com.mimebex.minie.mouse.stickers.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimebex.minie.mouse.stickers.photo.adapter.FrameAdapter;
import com.mimebex.minie.mouse.stickers.photo.adapter.FxAdapter;
import com.mimebex.minie.mouse.stickers.photo.adapter.FxLiveAdapter;
import com.mimebex.minie.mouse.stickers.photo.adapter.LightAdapter;
import com.mimebex.minie.mouse.stickers.photo.adapter.OverlayAdapter;
import com.mimebex.minie.mouse.stickers.photo.adapter.stickerItemsAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * The same three names fill every adapter; only their count and order matter here.
     */
    private static final List<String> THREE = Arrays.asList("fx1.png", "fx2.png", "fx3.png");
    private Activity activity;

    @Before
    public void openEditor() {
        activity = EditActivityTest.editor();
    }

    /**
     * convertView is null, so each call builds a fresh row and no recycled state carries over.
     */
    private View row(BaseAdapter adapter, int position) {
        return adapter.getView(position, null, new FrameLayout(activity));
    }

    /**
     * Exactly one row has a mark: its drawable comes from the bg_fx_live resource, and every other
     * row has no drawable.
     */
    private void assertOnlyMarked(BaseAdapter adapter, int selected) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Drawable mark = ((ImageView) row(adapter, i).findViewById(R.id.iv_back_select)).getDrawable();
            if (i == selected) {
                assertEquals(R.drawable.bg_fx_live, shadowOf(mark).getCreatedFromResId());
            } else {
                assertNull(mark);
            }
        }
    }

    @Test
    public void setSelMarksOnlyTheSelectedRow() {
        FrameAdapter frames = new FrameAdapter(activity);
        frames.addList(THREE);
        // Selected positions vary across first, middle and last, for five adapters.
        frames.setSel(1);
        assertOnlyMarked(frames, 1);
        FxAdapter fx = new FxAdapter(activity);
        fx.addList(THREE);
        fx.setSel(1);
        assertOnlyMarked(fx, 1);
        FxLiveAdapter live = new FxLiveAdapter(activity);
        live.addList(THREE);
        live.setSel(2);
        assertOnlyMarked(live, 2);
        OverlayAdapter overlays = new OverlayAdapter(activity);
        overlays.addList(THREE);
        overlays.setSel(0);
        assertOnlyMarked(overlays, 0);
        LightAdapter lights = new LightAdapter(activity);
        lights.addList(THREE);
        lights.setSel(2);
        assertOnlyMarked(lights, 2);
    }

    @Test
    public void liveFxRowsAreLabelledByPosition() {
        FxLiveAdapter live = new FxLiveAdapter(activity);
        live.addList(THREE);
        // Labels come from the position, not the file name: row 0 reads "Original", and row 2,
        // holding "fx3.png", reads "F2".
        assertEquals("Original", ((TextView) row(live, 0).findViewById(R.id.iv_back_text)).getText().toString());
        assertEquals("F2", ((TextView) row(live, 2).findViewById(R.id.iv_back_text)).getText().toString());
    }

    @Test
    public void frameRowLoadsTheThumbnailAndTagsTheFullName() {
        FrameAdapter frames = new FrameAdapter(activity);
        frames.setpath("framethumbs");
        frames.addList(Arrays.asList("Frames_2.png"));
        ImageView image = (ImageView) row(frames, 0).findViewById(R.id.iv_back_item);
        // The tag keeps the full name "Frames_2.png", while the thumbnail loads from
        // "framethumbs/2.png", the adapter's path plus the name without its "Frames_" prefix.
        assertEquals("Frames_2.png", image.getTag());
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(image).startsWith("assets://framethumbs/2.png"));
    }

    @Test
    public void addListReplacesAndStickerItemsStartEmpty() {
        stickerItemsAdapter stickers = new stickerItemsAdapter(activity);
        // The sticker adapter starts empty, and the second addList replaces the first list instead
        // of appending to it.
        assertEquals(0, stickers.getCount());
        stickers.addList(THREE);
        stickers.addList(Arrays.asList("star1.png"));
        assertEquals(Arrays.asList("star1.png"), stickers.getList());
        assertEquals(1, stickers.getCount());
    }
}
