/*
 * Shows each file of the array as one page of a ViewPager, in array order. instantiateItem builds
 * an ImageView, has Glide load the file into it and adds it to the container. destroyItem removes
 * that same view again.
 */
package com.dratevex.newyear.Adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * One page per saved image file, in the order of files.
 */
public class viewAdapter1 extends PagerAdapter {
    private Context context;
    private File[] files;

    public viewAdapter1(Context context, File[] files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page object, so the page test is
        // plain identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // FIT_CENTER keeps the whole image visible, scaled to fit the page.
        Glide.with(context).load(files[position]).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
