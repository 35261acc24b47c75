/*
 * Feeds a grid of category tiles, each showing a name and an image fetched with Picasso from the
 * image base URL, or a bundled round logo when the category has no image. One constructor builds
 * its own list holding only top categories, at most nine; the other keeps the caller's list as
 * given, along with a type value. Tapping a tile hands its CategoryModel back through
 * OnCatClickListener, which the caller supplies.
 */
package com.quaritec.astrobazaar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaritec.astrobazaar.CommonClasses.ConstantClass;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.Model.CategoryModel;
import com.quaritec.astrobazaar.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CatItemGridViewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CategoryModel> arrayList;
    private OnCatClickListener clickListener;

    private int type = 0;

    public CatItemGridViewAdapter(Context context, ArrayList<CategoryModel> arrayList, OnCatClickListener clickListener) {
        this.context = context;

        // Keep at most 9 top categories
        this.arrayList = new ArrayList<>();
        // Loops over the whole input but adds only top items, and only until nine are held; for
        // example, twelve top categories among twenty keep the first nine in input order and skip
        // the rest.
        for(CategoryModel model : arrayList){
            if(!model.IsTop)
                continue;
            if(this.arrayList.size()>=9)
                continue;
            this.arrayList.add(model);
        }

        this.clickListener = clickListener;
    }

    public CatItemGridViewAdapter(Context context, ArrayList<CategoryModel> arrayList, OnCatClickListener clickListener, int type) {
        this.context = context;

        // Holds the caller's list by reference and unfiltered, so later changes to that list are
        // seen by the next getCount and getView calls.
        this.arrayList = arrayList;

        this.clickListener = clickListener;

        this.type = type;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public CategoryModel getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return arrayList.get(i).Id;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses a recycled tile when the grid offers one; image and name are set again on each
        // call, so no earlier category's content lingers.
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.custom_cat_gridview_layout, viewGroup, false);

        final CategoryModel categoryModel = getItem(i);

        LinearLayout rootView = view.findViewById(R.id.customCatGridviewRootView);

        LinearLayout customCatGridviewLayout_0 = view.findViewById(R.id.customCatGridviewLayout_0);
        TextView customCatGridviewItemName = view.findViewById(R.id.customCatGridviewItemName);
        ImageView customCatGridviewItemImage = view.findViewById(R.id.customCatGridviewItemImage);

        if (StaticClass.nullChecker(categoryModel.CategoryImage).isEmpty()) {
            customCatGridviewItemImage.setImageResource(R.drawable.logo_round);
        } else {
            Picasso.get().invalidate("");
            Picasso.get().load(ConstantClass.getImageBaseUrl(context) + StaticClass.nullChecker(categoryModel.CategoryImage))
                    .placeholder(R.drawable.logo_round)
                    .into(customCatGridviewItemImage);
        }
        customCatGridviewItemName.setText(StaticClass.nullChecker(categoryModel.CategoryName));

        // The listener is called with no null check, so both constructors need a non-null one.
        rootView.setOnClickListener(view1 -> {
            clickListener.CatClick(categoryModel);
        });

        return view;
    }

    public interface OnCatClickListener {
        void CatClick(CategoryModel categoryModel);
    }
}
