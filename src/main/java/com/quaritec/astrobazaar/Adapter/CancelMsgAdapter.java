/*
 * Shows cancellation reasons as a single-choice list for a ListView-style widget. Tapping a row
 * clears every IsSelected flag, sets the tapped one, sends its message to the ItemSelected
 * listener and redraws, so exactly one box is ticked.
 */
package com.quaritec.astrobazaar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.Model.CancelMsgObject;
import com.quaritec.astrobazaar.R;

import java.util.ArrayList;

public class CancelMsgAdapter extends BaseAdapter {

    private ItemSelected itemSelectedListener;
    private Context context;
    private ArrayList<CancelMsgObject> arrayList;

    public interface ItemSelected {
        void onItemSelect(String msg);
    }

    public CancelMsgAdapter(Context context, ArrayList<CancelMsgObject> arrayList, ItemSelected itemSelectedListener) {
        this.context = context;
        this.arrayList = arrayList;
        this.itemSelectedListener = itemSelectedListener;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // Reuses a recycled row when one is given. The views are looked up again and the click
        // listener is replaced, so it points at the new position.
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.custom_cancel_message, parent, false);
        }

        CheckBox checkBox = rowView.findViewById(R.id.custom_cancelMessage_checkBox);
        TextView textView = rowView.findViewById(R.id.custom_cancelMessage_textview);
        LinearLayout linearLayout = rowView.findViewById(R.id.custom_cancelMessage_rootView);

        // The tick always follows the model flag, not the box's own touch state.
        checkBox.setChecked(arrayList.get(position).IsSelected);
        textView.setText(StaticClass.nullChecker(arrayList.get(position).message));
        linearLayout.setOnClickListener(v -> {
            clearSelection();
            arrayList.get(position).IsSelected = true;
            itemSelectedListener.onItemSelect(arrayList.get(position).message);
            notifyDataSetChanged();
        });
        return rowView;
    }

    private void clearSelection() {
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).IsSelected = false;
        }
    }
}
