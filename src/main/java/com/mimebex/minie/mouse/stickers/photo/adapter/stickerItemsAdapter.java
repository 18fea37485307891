/*
 * Lists sticker images from one asset folder, loading each through the shared Universal Image
 * Loader with a listener attached. Callers set the folder with setpath and supply file names
 * through addList, which replaces the contents and refreshes the view. getCount tolerates the list
 * not existing yet, so the adapter can be attached before any names arrive. Rows are reused
 * through a ViewHolder kept in the view tag.
 */
package com.mimebex.minie.mouse.stickers.photo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mimebex.minie.mouse.stickers.photo.R;
import com.mimebex.minie.mouse.stickers.photo.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class stickerItemsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;
    private List<String> items;
    private ImageLoader imageLoader;
    DisplayImageOptions options;
    String path;
    int pos;

    public stickerItemsAdapter(Context context) {
        options = Constants.optionsadapter;

        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }


    @Override
    public int getCount() {
        // Reports 0 rows while items is still null, i.e. before the first addList, instead of
        // failing on size().
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        View v = view;
        ViewHolder holder;

        // New rows inflate sticker_item and cache its image view; recycled rows reuse the cached
        // holder.
        if (view == null) {
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.sticker_item, null);
            holder.image = v.findViewById(R.id.ivSticker);
            v.setTag(holder);

        } else {
            holder = (ViewHolder) v.getTag();
        }
        // Logs each resolved asset URI at error level every time a row is drawn, which shows in
        // logcat which path was requested.
        Log.e("Shape Path", "assets://" + path + "/" + items.get(position));
        // All four listener callbacks are empty, so loading and display behave as with the plain
        // displayImage overload.
        imageLoader.displayImage("assets://" + path + "/" + items.get(position), holder.image, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        holder.image.setTag(items.get(position));


        return v;
    }

    static class ViewHolder {
        public ImageView image;
    }

    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }


    }

    public List<String> getList() {
        return items;

    }


    /**
     * Empties an existing non-empty list in place, or creates a new one, then copies in the given
     * names and notifies the view.
     */
    public void addList(List<String> list) {
        if (items != null && items.size() > 0) {
            items.clear();
        } else {
            items = new ArrayList<String>();
        }

        items.addAll(list);
        notifyDataSetChanged();

    }

    public String getPath() {
        return path;
    }

    public void setpath(String pathe) {
        this.path = pathe;
    }

    /**
     * Only stores the index; it does not call notifyDataSetChanged, so visible rows are not
     * redrawn.
     */
    public void setSel(int pos) {
        this.pos = pos;
    }


}
