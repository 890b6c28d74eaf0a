/*
 * Reads a URL list and a start position from the intent and shows one ImageView page per URL.
 * Glide loads each page's image, and tapping any page finishes the activity.
 */
package com.belvodex.fengzhimeng_merchant.merchant.show;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;

import java.util.ArrayList;

/**
 * Full-screen pages of the given image URLs, opened at the given one; swipe to move, tap to close.
 */
public class FullImageActivity extends BaseActivity {

    /**
     * Both keys are private, so start() is the way shown to fill them. It always puts both extras.
     */
    private static final String IMAGE_URLS = "IMAGE_URLS";
    private static final String POSITION = "POSITION";

    public static void start(Context context, ArrayList<String> urls, int position) {
        Intent intent = new Intent(context, FullImageActivity.class);
        intent.putStringArrayListExtra(IMAGE_URLS, urls);
        intent.putExtra(POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);
        // The list must be present, because getCount reads its size directly.
        final ArrayList<String> urls = getIntent().getStringArrayListExtra(IMAGE_URLS);
        ViewPager vp_full_image = (ViewPager) findViewById(R.id.vp_full_image);
        vp_full_image.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a fresh ImageView. The pager keeps nearby pages alive and
                // releases the others through destroyItem.
                ImageView imageView = new ImageView(container.getContext());
                // Passing the activity to Glide.with ties the load to this activity's lifecycle.
                Glide.with(FullImageActivity.this).load(urls.get(position)).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // This removes the same view that instantiateItem added, so released pages leave
                // the container.
                container.removeView((View) object);
            }
        });
        // This runs after setAdapter so the pager already knows the page count. ViewPager clamps a
        // position beyond the last page to the last page, and a missing extra opens the first
        // image.
        vp_full_image.setCurrentItem(getIntent().getIntExtra(POSITION, 0));
    }
}
