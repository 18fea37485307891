/*
 * Adapter for overlay choices that shows one asset image per row and marks the selected row with
 * an overlay drawable. Rows are built from the item_overlay_editor layout and reused through a
 * ViewHolder stored in the view tag. Callers set the asset folder with setpath, fill the names
 * with addList, then call setSel, which redraws the list so the marker moves. The name list is
 * created only by addList, so getCount and getView depend on that call having happened first.
 */
package com.mimebex.minie.mouse.stickers.photo.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mimebex.minie.mouse.stickers.photo.R;
import com.mimebex.minie.mouse.stickers.photo.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OverlayAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;
    private List<String> items;
    private ImageLoader imageLoader;
    DisplayImageOptions options;
    String path;
    /**
     * Selected row index, 0 by default, so the first overlay starts out marked.
     */
    int pos;
    int drawableId;

    public OverlayAdapter(Context context) {
        options = Constants.optionsadapter;
        pos = 0;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        drawableId = R.drawable.btn_square_back_selec_indigo;
    }


    @Override
    public int getCount() {
        return items.size();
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

        // Only a fresh row pays for inflation and the findViewById lookups; recycled rows reuse
        // the holder from their tag.
        if (view == null) {
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.item_overlay_editor, null);
            holder.image = v.findViewById(R.id.iv_back_item);
            holder.select = v.findViewById(R.id.iv_back_select);
            v.setTag(holder);

        } else {
            holder = (ViewHolder) v.getTag();
        }
        imageLoader.displayImage("assets://" + path + "/" + items.get(position), holder.image, options);
        // Tags the image with its file name, so code holding only the view can tell which asset it
        // shows.
        holder.image.setTag(items.get(position));

        // Both branches set the overlay because recycled rows keep whatever drawable they last
        // had.
        if(pos == position)
            holder.select.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.bg_fx_live));
        else
            holder.select.setImageDrawable(null);
        return v;
    }

    static class ViewHolder {
        public ImageView image;
        public ImageView select;
    }

    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }

    }

    public List<String> getList() {
        return items;

    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
        notifyDataSetChanged();
    }

    /**
     * Swaps in a new set of names: existing items are cleared in place, otherwise a new list is
     * created, then the names are copied in and the view refreshes.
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
    public void setSel(int pos){
        this.pos = pos;
        notifyDataSetChanged();
    }

}
