/*
 * Renders a list of option strings for a drop-down, one row each. The row whose position equals
 * selected gets the theme colour and a visible marker, and every other row gets the normal colour
 * with the marker gone. selected is fixed at construction, so a new adapter is needed to move the
 * mark.
 */
package com.ralvovo.guoyao.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvovo.guoyao.R;

import java.util.List;

/**
 * The choices of a service-list drop-down; the chosen one (position, -1 for none) is marked.
 */
public class ServiceSortListAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> data;
    /**
     * Passing -1 matches no position, so every row draws unmarked.
     */
    private final int selected;

    public ServiceSortListAdapter(Context context, List<String> data, int selected, Handler handler) {
        this.context = context;
        this.data = data;
        this.selected = selected;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled and inflated only when no old view is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service_sort, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_sort_name);
        name.setText(data.get(position));
        // Both colour and marker are set on every call, not only for the chosen row. A recycled
        // view still carries the previous row's state, and skipping the reset would leave stale
        // marks.
        name.setTextColor(context.getResources().getColor(position == selected ? R.color.color_theme : R.color.textColorNormal));
        convertView.findViewById(R.id.tv_sort_selected).setVisibility(position == selected ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
