/*
 * Adapts a fixed array of strings for a BaseAdapter-backed widget such as a Spinner. The collapsed
 * view and the drop-down rows are built from the same layout. Each call reuses the passed-in view
 * if there is one and shows the array entry after passing it through StaticClass.nullChecker. The
 * view with id view is hidden in getView and shown in getDropDownView.
 */
package com.quaritec.astrobazaar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.R;

public class StringListAdapter extends BaseAdapter {
    private String[] array;
    private LayoutInflater layoutInflater;
    private Context context;

    public StringListAdapter(Context context, String[] array) {
        this.context = context;
        this.array = array;
        this.layoutInflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return array.length;
    }

    @Override
    public String getItem(int i) {
        return array[i];
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view==null){
            view=layoutInflater.inflate(R.layout.custom_textbox_layout,viewGroup,false);
        }
        TextView textView=view.findViewById(R.id.custom_textbox_layout_tv_textView);
        View top_view=view.findViewById(R.id.view);
        // Visibility is set on every call because a reused view may still carry the state from an
        // earlier bind.
        top_view.setVisibility(View.GONE);
        textView.setText(StaticClass.nullChecker(array[i]));
        return view;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup viewGroup) {
        if (view==null){
            view=layoutInflater.inflate(R.layout.custom_textbox_layout,viewGroup,false);
        }
        TextView textView=view.findViewById(R.id.custom_textbox_layout_tv_textView);
        View top_view=view.findViewById(R.id.view);
        // Padding is in pixels and text size in scaled pixels, so drop-down rows come out larger
        // than the collapsed view.
        textView.setPadding(23,23,23,23);
        textView.setTextSize(20);
        top_view.setVisibility(View.VISIBLE);
        textView.setText(StaticClass.nullChecker(array[position]));
        return view;
    }
}
