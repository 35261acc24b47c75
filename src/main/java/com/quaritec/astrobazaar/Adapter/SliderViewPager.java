/*
 * Feeds a ViewPager an endlessly repeating image carousel: getCount reports Integer.MAX_VALUE, and
 * instantiateItem maps any page index back into the image list with a modulo. Each page is
 * inflated, added to the container and returned as its own key, which isViewFromObject and
 * destroyItem rely on.
 */
package com.quaritec.astrobazaar.Adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.quaritec.astrobazaar.Model.ViewPagerImageModel;
import com.quaritec.astrobazaar.R;

import java.util.ArrayList;

public class SliderViewPager extends PagerAdapter {

    private LayoutInflater layoutInflater;
    private ArrayList<ViewPagerImageModel> arrayList;

    public SliderViewPager(ArrayList<ViewPagerImageModel> arrayList, Context context) {
        this.arrayList = arrayList;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = layoutInflater.inflate(R.layout.custom_dashboard_slider, container, false);

        ImageView imageView = view.findViewById(R.id.custom_dashboard_slider_imageview);
        // Wraps the page index, e.g. with 3 images page 7 shows image 7 % 3 = 1. An empty list
        // divides by zero here, so at least one image must be supplied.
        imageView.setImageResource(arrayList.get(position % arrayList.size()).imgaeResourceId);


        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object obj) {
        container.removeView((View) obj);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        // No adapter state is saved, so the pager restores none of it.
        return null;
    }
}
