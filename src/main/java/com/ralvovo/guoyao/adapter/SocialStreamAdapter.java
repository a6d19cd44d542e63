package com.ralvovo.guoyao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvovo.guoyao.R;

import java.util.List;
import java.util.Map;

/**
 * A list of rows of several layouts, filled from maps like a SimpleAdapter: each row map's
 * "itemType" is an index into the layouts; for that layout, mapFrom gives the keys and mapTo the
 * view ids, pairwise. An ImageView gets the value loaded as a picture address, a RatingBar its
 * number as stars, a TextView its text.
 */
public class SocialStreamAdapter extends BaseAdapter {

    private final Context context;
    private final List<Map<String, Object>> data;
    private final int[] layouts;
    private final Map mapFrom;
    private final Map mapTo;
    private final int headImg;

    /**
     * @param headImg  placeholder for pictures, 0 for the default one
     * @param postImg  unused (no row shows a post picture)
     * @param displayOpts unused (Glide decides the display)
     */
    public SocialStreamAdapter(Context context, List<Map<String, Object>> data, int[] layouts, Map mapFrom, Map mapTo,
                               int headImg, int postImg, Object displayOpts) {
        this.context = context;
        this.data = data;
        this.layouts = layouts;
        this.mapFrom = mapFrom;
        this.mapTo = mapTo;
        this.headImg = headImg == 0 ? R.mipmap.default_img : headImg;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return layouts.length;
    }

    @Override
    public int getItemViewType(int position) {
        return (Integer) data.get(position).get("itemType");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layout = layouts[getItemViewType(position)];
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        Map<String, Object> row = data.get(position);
        String[] from = (String[]) mapFrom.get(layout);
        int[] to = (int[]) mapTo.get(layout);
        for (int i = 0; i < from.length; i++) {
            View view = convertView.findViewById(to[i]);
            Object value = row.get(from[i]);
            if (view instanceof ImageView) {
                Glide.with(context).load(value == null ? null : value.toString())
                        .placeholder(headImg)
                        .error(R.mipmap.head_error)
                        .into((ImageView) view);
            } else if (view instanceof RatingBar) {
                ((RatingBar) view).setRating(value == null ? 0 : Float.parseFloat(value.toString()));
            } else if (view instanceof TextView) {
                ((TextView) view).setText(value == null ? "" : value.toString());
            }
        }
        return convertView;
    }
}
