/*
 * Supplies slides for a ViewPager, each an image taken from an array of resource ids. The reported
 * count is so large that paging is practically endless, with positions wrapping around the array.
 * Each slide is inflated on demand and added to the container, then removed again when the pager
 * drops it.
 */
package com.quaritec.astrobazaar.Adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.quaritec.astrobazaar.R;

public class DashboardViewPagerAdapter extends PagerAdapter {

    private LayoutInflater layoutInflater;

    // Pictures
    private int[] imagesList;

    public DashboardViewPagerAdapter(int[] list, Context context) {
        this.imagesList=list;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Effectively endless paging; positions wrap around the image list
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = layoutInflater.inflate(R.layout.custom_dashboard_slider, container, false);

        ImageView imageView = view.findViewById(R.id.custom_dashboard_slider_imageview);
        // Wraps the position into the array: with three images, position 7 shows index 7 % 3 = 1.
        // The array must be non-empty, since a remainder by zero throws here.
        imageView.setImageResource(imagesList[position % imagesList.length]);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
