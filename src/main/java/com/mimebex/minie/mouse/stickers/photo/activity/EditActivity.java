/*
 * Runs the editor on the cropped bitmap that the crop screen left in BaseActivity's static slot,
 * and closes at once when that slot is empty. Once the edit area has been laid out,
 * setCanvasLayout sizes the canvas to the photo's aspect and inserts a ZoomLayout cell at child
 * index 0, so it draws below every other child of the canvas. setTools fills one adapter per tool
 * from assets folders. showTool records which tool button was pressed and puts that tool's adapter
 * into the shared tool grid, and useTool reads the recorded id to decide what a grid click does.
 * Save renders the canvas into one bitmap and hands it to AISCommon, and back goes through the ad
 * helper.
 */
package com.mimebex.minie.mouse.stickers.photo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimebex.minie.mouse.stickers.photo.R;
import com.mimebex.minie.mouse.stickers.photo.adapter.FontAdapter;
import com.mimebex.minie.mouse.stickers.photo.adapter.FrameAdapter;
import com.mimebex.minie.mouse.stickers.photo.adapter.FxAdapter;
import com.mimebex.minie.mouse.stickers.photo.adapter.FxLiveAdapter;
import com.mimebex.minie.mouse.stickers.photo.adapter.LightAdapter;
import com.mimebex.minie.mouse.stickers.photo.adapter.OverlayAdapter;
import com.mimebex.minie.mouse.stickers.photo.adapter.StickerCatAdapter;
import com.mimebex.minie.mouse.stickers.photo.adapter.stickerItemsAdapter;
import com.mimebex.minie.mouse.stickers.photo.app.Ads;
import com.mimebex.minie.mouse.stickers.photo.customview.GestureImageview;
import com.mimebex.minie.mouse.stickers.photo.customview.ZoomLayout;
import com.mimebex.minie.mouse.stickers.photo.libs.AISCommon;
import com.mimebex.minie.mouse.stickers.photo.utils.ChildViewData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The editor: the cropped photo in a ZoomLayout cell on a canvas of the photo's aspect, and the
 * tools that put stickers, a frame, an effect and text over it. Save captures the canvas.
 */
public class EditActivity extends BaseActivity {
    /**
     * Request code for the gallery pick that replaces the photo in the cell; onActivityResult acts
     * only on this code.
     */
    private static final int REQUEST_GALLERY = 3;
    // Assets folders of the tools.
    private static final String STICKER_CATEGORIES = "stickercat";
    private static final String STICKERS = "stickers";
    private static final String FRAMES = "frames";
    private static final String FRAME_THUMBS = "framethumbs";

    private RelativeLayout editArea, canvas;
    private ZoomLayout zoomLayout;
    private AISCommon aisCommon;
    private Ads ads;

    private GridView toolGrid, stickerCatGrid;
    private EditText textInput;
    private ImageView effectView, frameView;
    private TextView textView;
    /**
     * Id of the tool button last passed to showTool; useTool switches on it, so the same grid
     * position means a sticker, a frame, an effect or a font depending on this value.
     */
    private int tool;
    private StickerCatAdapter stickerCatAdapter;
    /**
     * Icon file names of the sticker categories; a row's position in stickerCatGrid indexes this
     * list in the click handler below.
     */
    private List<String> stickerCategories;
    private stickerItemsAdapter stickerItems;
    private FrameAdapter frameAdapter;
    private FxAdapter fxAdapter;
    private FxLiveAdapter fxLiveAdapter;
    private OverlayAdapter overlayAdapter;
    private LightAdapter lightAdapter;
    private FontAdapter fontAdapter;
    private String[] fonts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The slot is static and only the crop screen fills it, so opening the editor any other
        // way finds null; returning before setContentView keeps the rest of onCreate from touching
        // views that were never inflated.
        final Bitmap photo = getFinalCropedImage();
        if (photo == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_edit);
        aisCommon = new AISCommon(this);
        ads = new Ads(this);
        editArea = findViewById(R.id.edit_area);
        canvas = findViewById(R.id.canvas);
        // The area's size is known once it is laid out.
        editArea.post(new Runnable() {
            @Override
            public void run() {
                setCanvasLayout(photo);
            }
        });

        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ads.showInterstitialEditor();
                // Everything drawn inside canvas is captured, including the photo cell and each
                // sticker that useTool added; ads is passed on to saveBitmapToGallery.
                aisCommon.saveBitmapToGallery(aisCommon.getBitmapFromView(canvas), ads);
            }
        });
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ads.showInterstitial(EditActivity.this);
            }
        });
        setTools();
    }

    /**
     * Lists the file names in an assets folder and copies them into a mutable ArrayList; an
     * IOException gives an empty list, so that tool's grid is simply empty.
     */
    private List<String> assets(String folder) {
        try {
            return new ArrayList<>(Arrays.asList(getAssets().list(folder)));
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    private void setTools() {
        toolGrid = findViewById(R.id.tool_grid);
        stickerCatGrid = findViewById(R.id.sticker_cat_grid);
        textInput = findViewById(R.id.text_input);
        effectView = findViewById(R.id.effect_view);
        frameView = findViewById(R.id.frame_view);
        textView = findViewById(R.id.text_view);

        stickerCategories = assets(STICKER_CATEGORIES);
        stickerCatAdapter = new StickerCatAdapter(this, stickerCategories, STICKER_CATEGORIES,
                ContextCompat.getColor(this, R.color.colorAccent));
        stickerCatGrid.setAdapter(stickerCatAdapter);
        stickerItems = new stickerItemsAdapter(this);
        frameAdapter = new FrameAdapter(this);
        // The grid shows thumbnails from the framethumbs folder, but the list comes from the
        // frames folder, and useTool loads the full frame from FRAMES under the same file name.
        frameAdapter.setpath(FRAME_THUMBS);
        frameAdapter.addList(assets(FRAMES));
        fxAdapter = new FxAdapter(this);
        fxAdapter.setpath("fx");
        fxAdapter.addList(assets("fx"));
        fxLiveAdapter = new FxLiveAdapter(this);
        fxLiveAdapter.setpath("fxlive");
        fxLiveAdapter.addList(assets("fxlive"));
        overlayAdapter = new OverlayAdapter(this);
        overlayAdapter.setpath("overlays");
        overlayAdapter.addList(assets("overlays"));
        lightAdapter = new LightAdapter(this);
        lightAdapter.setpath("lights");
        lightAdapter.addList(assets("lights"));
        // Font file names in the folder named by the fontfilepath string resource; an index into
        // this array matches a font grid position and is used to build the typeface path in
        // useTool.
        fonts = assets(getString(R.string.fontfilepath)).toArray(new String[0]);
        fontAdapter = new FontAdapter(this, fonts);

        stickerCatGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stickerCatAdapter.setSel(position);
                // A category's icon "<name>.png" names its folder of stickers.
                String folder = STICKERS + "/" + stickerCategories.get(position).replace(".png", "");
                // For an icon "cat1.png" the folder is "stickers/cat1"; addList replaces the
                // previous category's items instead of appending to them.
                stickerItems.setpath(folder);
                stickerItems.addList(assets(folder));
            }
        });
        toolGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                useTool(position);
            }
        });
        // The editor opens on the sticker tool: the category grid is visible and the tool grid
        // shows the sticker adapter, which stays empty until a category is clicked.
        showTool(findViewById(R.id.tool_stickers));
    }

    /**
     * A tool button's click: its items fill the tool panel.
     */
    public void showTool(View button) {
        tool = button.getId();
        // The category grid appears only for stickers and the text field only for text. An id
        // outside the switch below still updates tool but leaves the previous adapter in place,
        // and useTool then has no case for it, so clicks do nothing.
        stickerCatGrid.setVisibility(tool == R.id.tool_stickers ? View.VISIBLE : View.GONE);
        textInput.setVisibility(tool == R.id.tool_text ? View.VISIBLE : View.GONE);
        switch (tool) {
            case R.id.tool_stickers:
                toolGrid.setAdapter(stickerItems);
                break;
            case R.id.tool_frames:
                toolGrid.setAdapter(frameAdapter);
                break;
            case R.id.tool_fx:
                toolGrid.setAdapter(fxAdapter);
                break;
            case R.id.tool_live_fx:
                toolGrid.setAdapter(fxLiveAdapter);
                break;
            case R.id.tool_overlays:
                toolGrid.setAdapter(overlayAdapter);
                break;
            case R.id.tool_lights:
                toolGrid.setAdapter(lightAdapter);
                break;
            case R.id.tool_text:
                toolGrid.setAdapter(fontAdapter);
                break;
        }
    }

    private Bitmap asset(String path) {
        return imageLoader.loadImageSync("assets://" + path);
    }

    private void useTool(int position) {
        switch (tool) {
            case R.id.tool_stickers:
                // Each click adds another sticker view filling the whole canvas, and stickers pile
                // up in the order they were added. GestureImageview declines touches outside its
                // drawn bitmap, so the views beneath it still receive them.
                GestureImageview sticker = new GestureImageview(this);
                sticker.setImageBitmap(asset(stickerItems.getPath() + "/" + stickerItems.getList().get(position)));
                canvas.addView(sticker, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                break;
            case R.id.tool_frames:
                frameAdapter.setSel(position);
                // The full frame is read from FRAMES, not from the thumbnail path that the adapter
                // displays.
                frameView.setImageBitmap(asset(FRAMES + "/" + frameAdapter.getList().get(position)));
                break;
            // The fx, live fx, overlay and light tools all draw into the one effectView, so
            // choosing any of them replaces whatever another of them showed.
            case R.id.tool_fx:
                fxAdapter.setSel(position);
                effectView.setImageBitmap(asset(fxAdapter.getPath() + "/" + fxAdapter.getList().get(position)));
                break;
            case R.id.tool_live_fx:
                fxLiveAdapter.setSel(position);
                // Row 0 is the original photo: no effect.
                if (position == 0) {
                    effectView.setImageDrawable(null);
                } else {
                    effectView.setImageBitmap(asset(fxLiveAdapter.getPath() + "/" + fxLiveAdapter.getList().get(position)));
                }
                break;
            case R.id.tool_overlays:
                overlayAdapter.setSel(position);
                effectView.setImageBitmap(asset(overlayAdapter.getPath() + "/" + overlayAdapter.getList().get(position)));
                break;
            case R.id.tool_lights:
                lightAdapter.setSel(position);
                effectView.setImageBitmap(asset(lightAdapter.getPath() + "/" + lightAdapter.getList().get(position)));
                break;
            case R.id.tool_text:
                fontAdapter.setSel(position);
                String text = textInput.getText().toString();
                // With an empty text field the font row is still marked as selected, but textView
                // keeps its previous text and typeface.
                if (!text.isEmpty()) {
                    textView.setText(text);
                    textView.setTypeface(Typeface.createFromAsset(getAssets(),
                            getString(R.string.fontfilepath) + "/" + fonts[position]));
                }
                break;
        }
    }

    /**
     * Fits the photo's aspect into the area, centred, and puts the photo cell on the canvas.
     */
    private void setCanvasLayout(Bitmap photo) {
        int width;
        int height;
        // Compares the two aspect ratios as floats and fills the limiting side. For an area of
        // 1080x1500 (0.72) and a photo of 400x200 (2.0), the else branch gives width 1080 and
        // height 1080*200/400 = 540. For an area of 1080x600 (1.8) and a photo of 400x400, height
        // is 600 and width is 600. Integer division rounds down.
        if ((editArea.getWidth() * 1.0f) / editArea.getHeight() >
                (photo.getWidth() * 1.0f) / photo.getHeight()) {
            height = editArea.getHeight();
            width = height * photo.getWidth() / photo.getHeight();
        } else {
            width = editArea.getWidth();
            height = width * photo.getHeight() / photo.getWidth();
        }
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(width, height);
        layoutparams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        canvas.setLayoutParams(layoutparams);

        zoomLayout = new ZoomLayout(this);
        // Both a double tap and an image pick in the cell open the gallery with the same request
        // code, and the result lands in onActivityResult.
        zoomLayout.setOnZoomLayoutListner(new ZoomLayout.ZoomLayoutListner() {
            @Override
            public void onDoubleTapped(int id) {
                aisCommon.getImageFromGallery(REQUEST_GALLERY);
            }

            @Override
            public void onImagePick(View view) {
                aisCommon.getImageFromGallery(REQUEST_GALLERY);
            }
        });
        // The cell covers the whole canvas from (0,0) at the canvas's size; setBitmap stores the
        // photo as PNG bytes in a cache file instead of holding it in memory.
        ChildViewData.IMAGEBean imageBean = new ChildViewData.IMAGEBean(width, height, 0, 0);
        imageBean.setBitmap(this, photo);
        zoomLayout.setImageBeanEntity(imageBean);
        // Index 0 keeps the photo cell beneath the stickers and any other children of the canvas.
        canvas.addView(zoomLayout, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // zoomLayout is set only in setCanvasLayout, and this request code is only sent from that
        // cell's listener, so it is assigned by the time a result arrives; cancelled picks or
        // picks without data change nothing.
        if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK && data != null && data.getData() != null) {
            zoomLayout.setImage(data.getData());
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so leaving the editor depends on what showInterstitial does, the
        // same path as the back button.
        ads.showInterstitial(this);
    }
}
