/*
 * Lets the user crop an image given by file path or content URI, with a free or fixed aspect
 * ratio, then passes the crop to the editor through BaseActivity.setFinalCropedImage. onCreate
 * binds views, loads the image synchronously and defers sizing to setCropLayout, which runs after
 * layout so the container has real dimensions. Saving stores the cropped bitmap, hands the
 * EditActivity intent to ads.showInterstitial and closes this screen; the close button or a failed
 * crop just finishes.
 */
package com.mimebex.minie.mouse.stickers.photo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mimebex.minie.mouse.stickers.photo.R;
import com.mimebex.minie.mouse.stickers.photo.app.Ads;
import com.mimebex.minie.mouse.stickers.photo.constants.Constants;
import com.edmodo.cropper.CropImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class CropActivityV2 extends AppCompatActivity {

    CropImageView iv_cropimage;
    RelativeLayout main_layout;
    ImageView btnClose;
    Button btnSave;
    /**
     * Full-size decoded source; the cropper displays a scaled copy built in setCropLayout.
     */
    Bitmap origBitmap;
    private ImageLoader imageLoader;
    private RelativeLayout ration_free;
    private RelativeLayout ration_1_1;
    private RelativeLayout ration_3_2;
    private RelativeLayout ration_16_9;
    private RelativeLayout ration_9_16;
    private Ads ads;

    public DisplayImageOptions options = Constants.options;
    RelativeLayout rl_cropper_layout;
    RelativeLayout rl_cropresize;

    /**
     * One listener shared by all five ratio buttons, dispatching on the clicked view's id.
     */
    View.OnClickListener cropListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_v2);

        // Views must be bound before the listeners below are attached, or those calls would hit
        // null fields.
        initCrop();

        ads = new Ads(getApplicationContext());

        // initCrop already assigned the shared ImageLoader, so it is configured here before
        // loadImageSync is called further down.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        cropListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fixed ratio is the default and only the free button turns it off, so the 3:2,
                // 16:9 and 9:16 cases rely on this line.
                iv_cropimage.setFixedAspectRatio(true);
                switch (v.getId()) {
                    case R.id.rl_ratio_free:
                        iv_cropimage.setFixedAspectRatio(false);
                        break;
                    case R.id.rl_ration_1_1:
                        iv_cropimage.setFixedAspectRatio(true);
                        iv_cropimage.setAspectRatio(1, 1);
                        break;
                    case R.id.rl_ration_3_2:
                        iv_cropimage.setAspectRatio(3, 2);
                        break;
                    case R.id.rl_ration_16_9:
                        iv_cropimage.setAspectRatio(16, 9);
                        break;
                    case R.id.rl_ration_9_16:
                        iv_cropimage.setAspectRatio(9, 16);
                        break;
                }
            }
        };


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing source or an empty crop result closes the screen without opening the
                // editor.
                if (origBitmap == null || iv_cropimage.getCroppedImage() == null) {
                    finish();
                    return;
                }
                try {
                    BaseActivity.setFinalCropedImage(iv_cropimage.getCroppedImage());
                } catch (IllegalArgumentException e) {
                    finish();
                    return;
                }

                Intent intent = new Intent(CropActivityV2.this, EditActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The intent goes to ads.showInterstitial instead of being started here; finish
                // follows at once so this screen does not remain beneath the editor.
                ads.showInterstitial(intent);
                finish();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ration_free.setOnClickListener(cropListener);
        ration_1_1.setOnClickListener(cropListener);
        ration_3_2.setOnClickListener(cropListener);
        ration_16_9.setOnClickListener(cropListener);
        ration_9_16.setOnClickListener(cropListener);

        Intent intent = getIntent();

        String imageUri = intent.getStringExtra("imageuri");
        if (imageUri.contains("content")) {
            origBitmap = imageLoader.loadImageSync(imageUri, options);
        } else {
            origBitmap = imageLoader.loadImageSync("file://" + imageUri, options);
        }
        // Returns early if loading failed and produced no bitmap.
        setCropLayout(origBitmap);

        // The source file is removed only after its bitmap is in memory, and only when the extra
        // names an existing file; the outcome is just logged.
        File file = new File(imageUri);
        if (file.exists()) {
            if (file.delete()) {
                Log.i("delete_file_camera", "deleted");

            } else {

                Log.i("delete_file_camera", "not deleted");
            }
        }

    }


    private void setCropLayout(final Bitmap origBitmap) {
        if (origBitmap == null) {
            return;
        }

        // post defers sizing until main_layout has been laid out, so getWidth and getHeight return
        // real sizes rather than 0.
        main_layout.post(new Runnable() {
            @Override
            public void run() {
                int width;
                int height;
                Bitmap bitmap = null;
                // Fit the bitmap inside the main layout while keeping its aspect ratio
                if ((main_layout.getWidth() * 1.0f) / main_layout.getHeight() >
                        (origBitmap.getWidth() * 1.0f) / origBitmap.getHeight()) {
                    // Layout relatively wider than the image, so the height is filled: a 1000x800
                    // layout and a 600x800 image give height 800 and width 800*600/800 = 600.
                    height = main_layout.getHeight();
                    if (height == 0 || origBitmap.getHeight() == 0 || origBitmap.getWidth() == 0) {
                        finish();
                    }
                    // Multiplying before dividing in integer math truncates only once.
                    width = height * (origBitmap.getWidth()) / origBitmap.getHeight();
                } else {
                    // Otherwise the width is filled: a 1000x800 layout and a 2000x1000 image give
                    // width 1000 and height 1000*1000/2000 = 500.
                    width = main_layout.getWidth();
                    if (width == 0 || origBitmap.getHeight() == 0 || origBitmap.getWidth() == 0) {
                        finish();
                    }
                    height = width * origBitmap.getHeight() / origBitmap.getWidth();
                }
                if (width > 0 && height > 0) {
                    bitmap = Bitmap.createScaledBitmap(origBitmap, width, height, false);
                } else {
                    finish();
                }
                // rl_cropresize takes exactly the scaled image's size and is centred in its
                // parent.
                RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(width, height);
                layoutparams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                rl_cropresize.setLayoutParams(layoutparams);

                iv_cropimage.setImageBitmap(bitmap);
                // The cropper container is shown and raised above its siblings only after its
                // image is set.
                rl_cropper_layout.setVisibility(View.VISIBLE);
                rl_cropper_layout.bringToFront();
            }
        });
    }

    /**
     * Binds every view and takes the ImageLoader singleton; onCreate relies on this running before
     * any listener setup or image load.
     */
    public void initCrop() {
        imageLoader = ImageLoader.getInstance();
        iv_cropimage = findViewById(R.id.iv_cropview);
        main_layout = findViewById(R.id.main_layout);
        rl_cropper_layout = findViewById(R.id.rl_cropper_layout);
        btnClose = findViewById(R.id.closeBtn);
        btnSave = findViewById(R.id.saveBtn);
        ration_free = findViewById(R.id.rl_ratio_free);
        ration_1_1 = findViewById(R.id.rl_ration_1_1);
        ration_3_2 = findViewById(R.id.rl_ration_3_2);
        ration_16_9 = findViewById(R.id.rl_ration_16_9);
        ration_9_16 = findViewById(R.id.rl_ration_9_16);
        rl_cropresize = findViewById(R.id.rl_cropresize);
    }

    /**
     * Compresses to JPEG into a local buffer, then inserts the bitmap into MediaStore and parses
     * the returned string as a Uri.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }
}
