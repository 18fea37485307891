/*
 * A RelativeLayout cell that shows either a plus icon for choosing a picture or a gesture image
 * view holding the picture, and reports double taps and icon clicks to a ZoomLayoutListner. The
 * constructor builds both children but adds them 100 ms later, after layout has run, so the icon
 * can be sized from the cell's width. setImageBeanEntity places and sizes the cell from the bean's
 * width, height, x and y, then shows any bitmap the bean already holds. setImage(Uri) loads a
 * picture asynchronously, shows it and writes it back into the bean. The code expects the listener
 * to be set before any tap or click, and the bean to be set before a URI load completes.
 */
package com.mimebex.minie.mouse.stickers.photo.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mimebex.minie.mouse.stickers.photo.R;
import com.mimebex.minie.mouse.stickers.photo.utils.ChildViewData;
import com.mimebex.minie.mouse.stickers.photo.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;

public class ZoomLayout extends RelativeLayout implements Serializable {

    private static final long serialVersionUID = 1;
    public GestureImageview zoomImageView;
    ChildViewData.IMAGEBean imageBean;
    Context context;
    public ImageView ivPick;
    private ZoomLayoutListner zoomLayoutListner;
    Bitmap bitmap;
    /**
     * Inside the anonymous click listener below, this refers to the listener, so the alias lets
     * the layout itself be passed to onImagePick.
     */
    RelativeLayout layGroup = this;

    public ZoomLayout(Context context) {
        super(context);
        this.context = context;

        // The same params object is applied both to this layout and to the image view.
        RelativeLayout.LayoutParams LayoutParameters = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        this.setLayoutParams(LayoutParameters);

        // CONTENT IMAGE......................
        zoomImageView = new GestureImageview(context);
        // MATRIX makes the bitmap drawn through the view's image matrix instead of being fitted by
        // a fixed scale type.
        zoomImageView.setScaleType(ImageView.ScaleType.MATRIX);
        // Kept hidden until a bitmap is shown, so only the plus icon appears at first.
        zoomImageView.setVisibility(View.GONE);
        zoomImageView.setLayoutParams(LayoutParameters);
        zoomImageView.onDoubleTapListner(new GestureImageview.onDoubleTap() {

            @Override
            public void getDoubleTapEvent() {
                // Passes this layout's view id, letting one listener shared by several cells tell
                // which one was double-tapped.
                zoomLayoutListner.onDoubleTapped(getId());

            }

            @Override
            public void gettouchEvent() {

            }
        });

        ivPick = new ImageView(context);
        ivPick.setImageResource(R.drawable.ic_plus);
        ivPick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomLayoutListner.onImagePick(layGroup);
            }
        });

        // The delay lets layout run before getWidth() is read; a width of 800 px, for example,
        // gives a 100 by 100 icon.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivPick
                        .setLayoutParams(new RelativeLayout.LayoutParams(
                                getWidth() / 8, getWidth() / 8));
                // The image view is added first, so the icon is drawn on top of it.
                addView(zoomImageView);
                addView(ivPick);
            }
        }, 100);
        // Centers the children, which places the icon in the middle of the cell.
        setGravity(Gravity.CENTER);

    }


    /**
     * Replaces the MATCH_PARENT params from the constructor with a fixed pixel size, using the
     * margins as the offset from the parent's top-left corner.
     */
    private void setLayoutWH(int width, int height, int x, int y) {
        RelativeLayout.LayoutParams tmpRl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tmpRl.width = width;
        tmpRl.height = height;
        tmpRl.leftMargin = x;
        tmpRl.topMargin = y;
        setLayoutParams(tmpRl);
        invalidate();
    }

    /**
     * Only setImage(Uri) sets this field, so a picture shown from the bean returns null here.
     */
    public Bitmap getImage() {
        return bitmap;
    }

    public void setImage(Uri imageUri) {
        // Only completion is handled; if loading fails or is cancelled, the plus icon stays
        // visible.
        ImageLoader.getInstance().loadImage(imageUri.toString(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap1) {
                bitmap = bitmap1;
                // Posting to the view queues the changes on the UI thread.
                zoomImageView.post(new Runnable() {
                    @Override
                    public void run() {
                        ivPick.setVisibility(View.GONE);
                        zoomImageView.setVisibility(View.VISIBLE);
                        zoomImageView.setImageBitmap(bitmap, true);

                        // Keeps the bean in step with the shown picture; setImage() reads it back
                        // through getBitmap(context).
                        imageBean.setBitmap(context, bitmap);
                    }
                });
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    private void setImage() {
        // A null bitmap means the bean has no picture yet, so nothing changes and the plus icon
        // stays.
        Bitmap contentImageBitmap = imageBean.getBitmap(context);

        if (contentImageBitmap != null) {
            zoomImageView.setScaleType(ImageView.ScaleType.MATRIX);
            final Handler handler = new Handler();
            // The 500 ms delay runs after the 100 ms child insertion from the constructor, so
            // zoomImageView is already added.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivPick.setVisibility(View.GONE);
                    zoomImageView.setVisibility(View.VISIBLE);
                    zoomImageView.setImageBitmap(contentImageBitmap, true);

                }
            }, 500);
        }
    }

    public ChildViewData.IMAGEBean getImageBeanEntity() {
        return imageBean;
    }

    /**
     * The bean is stored first because setImage() reads it, and the size is applied before the
     * picture.
     */
    public void setImageBeanEntity(ChildViewData.IMAGEBean ImageBean) {
        imageBean = ImageBean;
        Log.d("AddChildImageView", "From height width");
        setLayoutWH(ImageBean.getWIDTH(), ImageBean.getHEIGHT(), ImageBean.getX(), ImageBean.getY());
        setImage();
    }

    public void setOnZoomLayoutListner(ZoomLayoutListner zoomLayoutListner) {
        this.zoomLayoutListner = zoomLayoutListner;
    }

    public interface ZoomLayoutListner {
        void onDoubleTapped(int id);

        void onImagePick(View view);
    }

    Utils utils;

}
