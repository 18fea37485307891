/*
 * Shows one circular thumbnail per asset file name and rings the selected thumbnail in the accent
 * color. The names come from the list handed to the constructor, and the images load from the
 * folder named by selFolderName. The adapter keeps that list reference, so clear empties the
 * caller's own list and outside changes to it show on the next refresh. setSel moves the ring and
 * redraws.
 */
package com.mimebex.minie.mouse.stickers.photo.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mimebex.minie.mouse.stickers.photo.R;
import com.mimebex.minie.mouse.stickers.photo.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StickerCatAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;
    private List<String> list;
    String selFolderName, path;
    int pos, selectedTextColor;
    private ImageLoader imageLoader;
    DisplayImageOptions options;
    String[] text;
    /**
     * The list is used as given and must be non-null, since getCount reads its size directly.
     */
    public StickerCatAdapter(Context context, List<String> list, String selFolderName,
                             int selectedTextColor) {
        options = Constants.optionsadapter;
        pos = 0;
        this.context = context;
        this.list = list;
        this.selFolderName = selFolderName;
        this.selectedTextColor = selectedTextColor;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        text = context.getResources().getStringArray(R.array.stickerText);
    }


    @Override
    public int getCount() {
        return list.size();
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
        if (view == null) {
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.item_stickers_editor, null);
            holder.image = v.findViewById(R.id.iv_back_item);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        imageLoader.displayImage("assets://" + selFolderName + "/" + list.get(position), holder.image, options);
        holder.image.setTag(list.get(position));

        // Every row sets its border color, transparent when unselected, because recycled rows keep
        // the color they last had.
        if (pos == position)
            holder.image.setBorderColor(ContextCompat.getColor(context, R.color.colorAccent));
        else
            holder.image.setBorderColor(ContextCompat.getColor(context, android.R.color.transparent));
        return v;
    }

    static class ViewHolder {
        public CircleImageView image;
    }

    public void clear() {
        if (list != null && list.size() > 0) {
            list.clear();
        }

    }

    /**
     * Stores the index and calls notifyDataSetChanged so visible rows redraw with the ring on the
     * new position.
     */
    public void setSel(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

}
