package com.caldevex.fexplorer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldevex.sfa.R;

import java.util.List;

/**
 * Shows the file chooser rows in the given layout: icon (the drawable named by the item), name,
 * detail line and modified date.
 */
public class FileArrayAdapter extends ArrayAdapter<Item> {
    private final int id;

    public FileArrayAdapter(Context context, int textViewResourceId, List<Item> objects) {
        super(context, textViewResourceId, objects);
        id = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(id, parent, false);
        }
        Item o = getItem(position);
        TextView t1 = (TextView) v.findViewById(R.id.tvFileName);
        TextView t2 = (TextView) v.findViewById(R.id.tvFileData);
        TextView t3 = (TextView) v.findViewById(R.id.tvFileDate);
        ImageView icon = (ImageView) v.findViewById(R.id.ivFileIcon);
        // The icon is named by a string ("directory_icon", "file_icon", "directory_up")
        icon.setImageResource(getContext().getResources().getIdentifier(o.getImage(), "drawable", getContext().getPackageName()));
        t1.setText(o.getName());
        t2.setText(o.getData());
        t3.setText(o.getDate());
        return v;
    }
}
