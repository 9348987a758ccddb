/*
 * BaseAdapter over a list that the caller passes in and the adapter keeps by reference, so later
 * changes to that list appear on the next getCount or getView. Item ids are simply positions.
 * getView reuses convertView and casts it, or a freshly inflated list_shift row, straight to
 * TextView, so that layout's root must be a TextView.
 */
package com.ixnodor.absen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The shift spinner's rows: each shows the shift's name. */
public class adapter extends BaseAdapter {
    private final Activity activity;
    private final List<Data> items;

    public adapter(Activity activity, List<Data> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.list_shift, parent, false);
        }
        ((TextView) convertView).setText(items.get(position).getNamaShift());
        return convertView;
    }
}
