/*
 * Full-screen image viewer: it reads the "imagesUrl" extra, shows a default logo when the extra is
 * the empty string and otherwise loads the URL with Glide, and closes with its exit transition
 * when the image is tapped.
 */
package com.ixmerex.deersound.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixmerex.deersound.R;

public class PhotoShowActivity extends Activity {

    private ImageView imageView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_show);

        url = getIntent().getStringExtra("imagesUrl");
        imageView = (ImageView) findViewById(R.id.imageView2);

        // "".equals(url) is false for null, so a missing extra goes to Glide rather than to the
        // default logo.
        if ("".equals(url)) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.findfragment_default_logo));
        } else {
            Glide.with(this).load(url).into(imageView);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                // finishAfterTransition plays the return transition where the platform supports it
                // and otherwise just finishes.
                ActivityCompat.finishAfterTransition(PhotoShowActivity.this);
            }
        });
    }
}
