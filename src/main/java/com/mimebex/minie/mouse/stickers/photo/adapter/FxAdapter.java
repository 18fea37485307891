/*
 * Feeds a list of effect thumbnails whose file names are joined to an assets folder and loaded
 * with Universal Image Loader; the row at the selected position carries a highlight overlay. Use
 * setpath for the folder, then addList for the names, then setSel for the highlight; only the last
 * two redraw.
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

public class FxAdapter extends BaseAdapter {
    Context context;
    int pos;
    String path;
    DisplayImageOptions options = Constants.optionsadapter;
    private ImageLoader imageLoader;
    int drawableId;
    private LayoutInflater inflater;
    private List<String> items;

    public FxAdapter(Context c) {
        context = c;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        // drawableId starts as the original_icon drawable and changes only through setDrawableId.
        drawableId = R.drawable.original_icon;
    }

    static class ViewHolder {
        public ImageView image, select;
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public int getCount() {
        // Needs addList first, because items is null until then.
        return items.size();
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_fx_editor, null);
            viewHolder.image = view.findViewById(R.id.iv_back_item);
            viewHolder.select = view.findViewById(R.id.iv_back_select);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        imageLoader.displayImage("assets://" + path+"/"+items.get(i), viewHolder.image, options);
        viewHolder.image.setTag(items.get(i));
        // Both branches set the overlay, so a row recycled from another position drops its old
        // highlight.
        if (pos == i) {
            viewHolder.select.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_fx_live));
        } else {
            viewHolder.select.setImageDrawable(null);
        }

        return view;
    }

    public void clear() {
        // Clears the list without notifying the view.
        if (items != null && items.size() > 0)
            items.clear();
    }

    public List<String> getList() {
        // Returns the adapter's own list, so edits made by callers change the rows.
        return items;
    }

    public void setDrawableId(int resId) {
        this.drawableId = resId;
        notifyDataSetChanged();
    }

    public void addList(List<String> paths) {

        // A non-empty list is reused and an empty or null one is replaced; either way the new
        // names replace all old ones and the rows redraw.
        if (items != null && items.size() > 0) {
            items.clear();
        } else {
            items = new ArrayList<>();
        }

        items.addAll(paths);
        notifyDataSetChanged();
    }

    public String getPath() {
        return path;
    }

    /**
     * Not followed by a refresh, so call it before addList.
     */
    public void setpath(String path) {
        this.path = path;
    }

    /**
     * Redraws the rows so the overlay moves; if pos matches no row, no row is highlighted.
     */
    public void setSel(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }
}
