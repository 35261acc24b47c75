/*
 * Adapts a list of strings for an AdapterView such as a Spinner, showing each in a single-line
 * text row. The four-argument constructor sets type to 1 so that getView replaces oldCharSequence
 * with newCharSequence in the closed view, while getDropDownView always shows the raw text.
 * getItemPosition maps a value back to an index so a caller can select it.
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

import java.util.ArrayList;

public class StringArrayListAdapter extends BaseAdapter {


    private Context context;
    private LayoutInflater layoutInflater;

    private ArrayList<String> arrayList;

    /**
     * 0 shows items as stored; any other value turns on the substring replacement in getView.
     */
    private int type = 0;
    private String oldCharSequence = "";
    private String newCharSequence = "";

    public StringArrayListAdapter(Context context, ArrayList<String> arrayList) {

        this.context = context;
        this.arrayList = arrayList;
        layoutInflater = LayoutInflater.from(context);
    }


    public StringArrayListAdapter(Context context, ArrayList<String> arrayList, String oldChar, String newChar) {
        this.context = context;
        this.arrayList = arrayList;
        oldCharSequence = oldChar;
        newCharSequence = newChar;
        type = 1;
        layoutInflater = LayoutInflater.from(context);
    }



    public ArrayList<String> getArrayList() {
        return arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public String getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            view = layoutInflater.inflate(R.layout.custom_string_array_list_tem, parent, false);
        }

        TextView textView = view.findViewById(R.id.custom_string_arrayList_tv_textView);

        String item = arrayList.get(position);

        if (type != 0) {
            // Only the displayed text changes and the list entry stays as stored, e.g. replacing
            // "_" with " " shows "a_b" as "a b".
            item = StaticClass.nullChecker(item).replace(oldCharSequence, newCharSequence);
        }

        textView.setMaxLines(1);
        textView.setText(StaticClass.nullChecker(item));

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            view = layoutInflater.inflate(R.layout.custom_string_array_list_tem, parent, false);
        }

        TextView textView = view.findViewById(R.id.custom_string_arrayList_tv_textView);

        textView.setText(StaticClass.nullChecker(arrayList.get(position)));

        return view;
    }

    /**
     * Scans every entry case-insensitively and keeps the last match, so duplicates resolve to the
     * final one. With no match it returns 0, the same as a match at the first entry.
     */
    public int getItemPosition(String item) {

        int position = 0;

        for (int i = 0; i < arrayList.size(); i++) {
            if (StaticClass.nullChecker(arrayList.get(i)).equalsIgnoreCase(item)) {
                position = i;
            }
        }

        return position;
    }
}
