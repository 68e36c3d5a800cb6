/*
 * Full-screen image pager. Callers use startImageActivity, which passes the URLs and start index
 * as extras and scales the page up from the tapped thumbnail when one matches. onCreate builds one
 * Glide-loaded ImageView per page and keeps the "i/total" counter in step as pages change. Tapping
 * any image closes the page.
 */
package com.ixmerex.deersound.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixmerex.deersound.R;

/**
 * 图片预览：全屏左右滑动查看图片，顶部显示 "当前/总数"，点击图片关闭
 */
public class ImageShowActivity extends Activity {

    /**
     * Set in onCreate and read by the adapter and the page listener. It is never null afterwards,
     * because a missing extra becomes an empty array.
     */
    private String[] urls;

    /**
     * @param activity 来源页面
     * @param thumbs   缩略图，放大动画从所点的缩略图开始
     * @param urls     图片地址（网络地址或本地路径）
     * @param position 打开时显示的下标
     */
    public static void startImageActivity(Activity activity, ImageView[] thumbs, String[] urls, int position) {
        Intent intent = new Intent(activity, ImageShowActivity.class);
        intent.putExtra("urls", urls);
        intent.putExtra("position", position);
        // An out-of-range position just skips the animation. thumbs itself must not be null, since
        // its length is read.
        View thumb = position >= 0 && position < thumbs.length ? thumbs[position] : null;
        if (thumb != null) {
            // The scale-up starts from the thumbnail's own bounds: origin 0,0 and its current
            // width and height.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(thumb, 0, 0, thumb.getWidth(), thumb.getHeight());
            ActivityCompat.startActivity(activity, intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        urls = getIntent().getStringArrayExtra("urls");
        if (urls == null) {
            urls = new String[0];
        }
        int position = getIntent().getIntExtra("position", 0);
        ViewPager pager = findViewById(R.id.image_show_pager);
        TextView index = findViewById(R.id.image_show_index);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key is its ImageView (instantiateItem returns it), so the match is
                // by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Each page starts loading when the pager creates it; the placeholder shows until
                // the image arrives.
                Glide.with(ImageShowActivity.this).load(urls[i]).placeholder(R.drawable.findfragment_default_logo).into(imageView);
                imageView.setOnClickListener(v -> finish());
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int i, Object object) {
                // Pages the pager drops must leave the container, or their views would pile up as
                // the user swipes.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                index.setText((i + 1) + "/" + urls.length);
            }
        });
        // Sets the counter for the starting page. With no images it reads "0/0" rather than "1/0".
        index.setText((urls.length == 0 ? 0 : position + 1) + "/" + urls.length);
        pager.setCurrentItem(position);
    }
}
