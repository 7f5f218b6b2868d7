/*
 * Shows a list of image file names as swipeable pages, each loading its image with Glide from the
 * asset path's "sample/" folder and reporting taps on the image to the supplied listener. The
 * pager calls instantiateItem to build a page and destroyItem to drop it. The page view itself
 * serves as the key object, which isViewFromObject matches by identity.
 */
package com.belraren.businesslettermaker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.belraren.businesslettermaker.Interface.ItemClickListener;
import com.belraren.businesslettermaker.R;
import com.belraren.businesslettermaker.utils.AppConstants;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    Context context;
    LayoutInflater inflater;
    List<String> imageList;
    private ItemClickListener clickListener;


    public ImagePagerAdapter(Context context, List<String> images, ItemClickListener clickListener) {
        this.context = context;
        this.imageList = images;
        this.clickListener = clickListener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key object is the inflated page root, so item_template's root must be a LinearLayout
        // or this cast throws.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the pager destroy and rebuild every page on
        // notifyDataSetChanged, so changes to the list show up.
        return PagerAdapter.POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.item_template, container, false);

        ImageView ivTemplate = convertView.findViewById(R.id.ivTemplate);

        Glide.with(context).load(AppConstants.ASSEST_PATH + "sample/" + imageList.get(position)).into(ivTemplate);

        // The adapter has to attach the page to the container itself before returning it.
        container.addView(convertView);

        ivTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reports the position captured when this page was built.
                clickListener.onClick(view, position);
            }
        });

        return convertView;
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
