/*
 * Lists live-filter thumbnails from an assets folder, labelling the first row "Original" and each
 * other row "F" plus its index. The selected row gets an overlay, an accent text colour and,
 * unless it is row 0, an extra icon; every other row gets white text and no icon. As with the
 * sibling adapters, setpath, addList and setSel are called in that order, and only the last two
 * redraw.
 */
package com.mimebex.minie.mouse.stickers.photo.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimebex.minie.mouse.stickers.photo.R;
import com.mimebex.minie.mouse.stickers.photo.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FxLiveAdapter extends BaseAdapter {
    Context context;
    int pos;
    String path;
    DisplayImageOptions options = Constants.optionsadapter;
    private ImageLoader imageLoader;
    int drawableId;
    private LayoutInflater inflater;
    private List<String> items;

    public FxLiveAdapter(Context c) {
        context = c;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        drawableId = R.drawable.original_icon;
    }

    static class ViewHolder {
        /**
         * icon and text are per-row extras beyond the image and overlay that the sibling adapters'
         * holders keep.
         */
        public ImageView image, icon,select;
        public TextView text;
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public int getCount() {
        // items is null until the first addList call.
        return items.size();
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_fx_live, null);
            viewHolder.image = view.findViewById(R.id.iv_back_item);
            viewHolder.select = view.findViewById(R.id.iv_back_select);
            viewHolder.icon = view.findViewById(R.id.iv_back_icon);
            viewHolder.text = view.findViewById(R.id.iv_back_text);

            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }


              imageLoader.displayImage("assets://" + path+"/"+items.get(i), viewHolder.image, options);
              viewHolder.image.setTag(items.get(i));

              // Labels depend only on position: i 0 reads "Original" and i 3 reads "F3".
              if(i==0){
                  viewHolder.text.setText("Original");
              }else {
                  viewHolder.text.setText("F"+i);
              }

              // Every branch sets the overlay, the icon visibility and the text colour, so a
              // recycled row carries no state over from its previous position.
              if (pos == i) {
                  // Row 0, the one labelled Original, never shows the icon, even when selected.
                  if(i==0){
                      viewHolder.icon.setVisibility(View.GONE);
                  }else {
                      viewHolder.icon.setVisibility(View.VISIBLE);
                  }

                  viewHolder.text.setTextColor(ContextCompat.getColor(context,R.color.colorAccent));
                 viewHolder.select.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_fx_live));
              } else {
                 viewHolder.select.setImageDrawable(null);
                  viewHolder.icon.setVisibility(View.GONE);
                  viewHolder.text.setTextColor(ContextCompat.getColor(context,R.color.white));
              }

        return view;
    }

    public void clear() {
        // Empties the list without a redraw.
        if (items != null && items.size() > 0)
            items.clear();
    }

    public List<String> getList() {
        // Returns the live list, not a copy.
        return items;
    }

    public void setDrawableId(int resId) {
        this.drawableId = resId;
        notifyDataSetChanged();
    }

    public void addList(List<String> paths) {

        // Old names are dropped: a non-empty list is cleared in place, otherwise a new ArrayList
        // is allocated; then all paths are appended and the rows redrawn.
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

    public void setpath(String path) {
        // Has no redraw of its own, so it must come before addList or setSel.
        this.path = path;
    }

    public void setSel(int pos) {
        // On redraw, the highlight, the accent colour and the icon move to the new position.
        this.pos = pos;
        notifyDataSetChanged();
    }
}
