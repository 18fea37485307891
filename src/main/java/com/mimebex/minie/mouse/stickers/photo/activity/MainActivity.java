/*
 * Starts the flow by getting a photo from the camera or the gallery through AISCommon, using
 * request codes 1 and 2. onCreate also asks for storage access and calls CalledClass.RateUs.
 * onActivityResult turns a successful result into one string: an absolute file path for the
 * camera, or the content URI string for the gallery. It passes that string to CropActivityV2 under
 * the "imageuri" extra. Cancelled results, and gallery results without data, start nothing.
 */
package com.mimebex.minie.mouse.stickers.photo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.mimebex.minie.mouse.stickers.photo.R;
import com.mimebex.minie.mouse.stickers.photo.app.CalledClass;
import com.mimebex.minie.mouse.stickers.photo.libs.AISCommon;
import com.mimebex.minie.mouse.stickers.photo.permission.PermissionUtils;

import java.io.File;

/**
 * The start: takes a photo with the camera or picks one from the gallery and hands it to the crop
 * screen.
 */
public class MainActivity extends AppCompatActivity {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private AISCommon aisCommon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        aisCommon = new AISCommon(this);
        findViewById(R.id.camera_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aisCommon.getImageFromCamera(REQUEST_CAMERA);
            }
        });
        findViewById(R.id.gallery_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aisCommon.getImageFromGallery(REQUEST_GALLERY);
            }
        });
        PermissionUtils.verifyPermission(this);
        CalledClass.RateUs(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled camera capture, is dropped before
        // the request code is read.
        if (resultCode != RESULT_OK) {
            return;
        }
        String imageUri;
        // The camera branch does not use data: the file name is the last path segment of
        // AISCommon's camera content URI, resolved under getFilesDir.
        if (requestCode == REQUEST_CAMERA) {
            // The camera wrote into the provider file; the crop screen reads it by path and then
            // deletes it.
            imageUri = new File(getFilesDir(),
                    aisCommon.getContentUriForCamera().getLastPathSegment()).getAbsolutePath();
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            // A gallery pick passes the URI as a string, so the crop screen receives either a path
            // or a URI under the same key.
            imageUri = data.getData().toString();
        } else {
            return;
        }
        Intent intent = new Intent(this, CropActivityV2.class);
        // CropActivityV2Test opens the crop screen with this same key holding an absolute file
        // path.
        intent.putExtra("imageuri", imageUri);
        startActivity(intent);
    }
}
