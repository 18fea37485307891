/*
 * Supplies one list row per font file name and draws a fixed sample string in that typeface,
 * loaded from the assets folder named by R.string.fontfilepath.
 */
package com.mimebex.minie.mouse.stickers.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mimebex.minie.mouse.stickers.photo.R;

public class FontAdapter extends BaseAdapter {
    Activity context;
    private String[] items;
    int pos;
    private LayoutInflater inflater;

    public FontAdapter(Activity activity, String[] items) {
        context = activity;
        this.items = items;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    static class ViewHolder {
        TextView txt;

        ViewHolder() {
        }
    }

    /**
     * items is not null-checked, so the adapter needs a non-null array; an empty array gives zero
     * rows.
     */
    public int getCount() {
        return this.items.length;
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Newly inflated rows get a ViewHolder tag and recycled rows keep theirs, so the getTag
        // call below serves both cases.
        if (view == null) {
            view = this.inflater.inflate(R.layout.custom_font_view, null);
            viewHolder = new ViewHolder();
            viewHolder.txt = view.findViewById(R.id.itemfont);
            view.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) view.getTag();
        try {
            viewHolder.txt.setText(context.getResources().getString(R.string.font));
            // The file name goes on the TextView tag so that a click handler can read which font
            // the row shows.
            viewHolder.txt.setTag(this.items[i]);
            // Example: with fontfilepath "fonts" and item "a.ttf" the asset read is "fonts/a.ttf";
            // if it is missing or unreadable, the catch falls back to the default typeface.
            viewHolder.txt.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getString(R.string.fontfilepath) + "/" + this.items[i]));
        } catch (Exception e) {
            viewHolder.txt.setTypeface(Typeface.DEFAULT);
            e.printStackTrace();
        }
        return view;
    }

    public void setSel(int pos) {
        this.pos = pos;
    }
}
