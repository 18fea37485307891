package com.mimebex.minie.mouse.stickers.photo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.mimebex.minie.mouse.stickers.photo.R;
import com.mimebex.minie.mouse.stickers.photo.app.Ads;
import com.mimebex.minie.mouse.stickers.photo.customview.ZoomLayout;
import com.mimebex.minie.mouse.stickers.photo.libs.AISCommon;
import com.mimebex.minie.mouse.stickers.photo.utils.ChildViewData;

/**
 * The editor: the cropped photo in a ZoomLayout cell on a canvas of the photo's aspect. Save
 * captures the canvas.
 */
public class EditActivity extends BaseActivity {
    private static final int REQUEST_GALLERY = 3;

    private RelativeLayout editArea, canvas;
    private ZoomLayout zoomLayout;
    private AISCommon aisCommon;
    private Ads ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bitmap photo = getFinalCropedImage();
        if (photo == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_edit);
        aisCommon = new AISCommon(this);
        ads = new Ads(this);
        editArea = (RelativeLayout) findViewById(R.id.edit_area);
        canvas = (RelativeLayout) findViewById(R.id.canvas);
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
                aisCommon.saveBitmapToGallery(aisCommon.getBitmapFromView(canvas), ads);
            }
        });
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ads.showInterstitial(EditActivity.this);
            }
        });
    }

    /**
     * Fits the photo's aspect into the area, centred, and puts the photo cell on the canvas.
     */
    private void setCanvasLayout(Bitmap photo) {
        int width;
        int height;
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
        ChildViewData.IMAGEBean imageBean = new ChildViewData.IMAGEBean(width, height, 0, 0);
        imageBean.setBitmap(this, photo);
        zoomLayout.setImageBeanEntity(imageBean);
        canvas.addView(zoomLayout, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK && data != null && data.getData() != null) {
            zoomLayout.setImage(data.getData());
        }
    }

    @Override
    public void onBackPressed() {
        ads.showInterstitial(this);
    }
}
