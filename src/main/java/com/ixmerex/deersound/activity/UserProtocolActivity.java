/*
 * Shows either the user agreement or the privacy text from string resources in a scrollable
 * TextView, chosen by the intent extra id. A back button finishes the screen.
 */
package com.ixmerex.deersound.activity;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;

public class UserProtocolActivity extends BaseActivity {
    @BindView(R.id.text_protocol)
    TextView textProtocol;
    @BindView(R.id._sound_recording_text_view)
    TextView sound_recording_text_view;
    @BindView(R.id.release_audio_image_back_btn)
    ImageView release_audio_image_back_btn;


    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_user_protocol;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Binds before the listener and text calls below, which would otherwise hit null fields.
        ButterKnife.bind(this);
        release_audio_image_back_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        /**支持内部scrollTo滑动*/
        textProtocol.setMovementMethod(ScrollingMovementMethod.getInstance());

        String id = getIntent().getStringExtra("id");
        // Comparing from the literal side is null-safe, so a missing extra or any value other than
        // protocol shows the privacy text.
        if ("protocol".equals(id)) {

            textProtocol.setText(getResources().getString(R.string.deer_user_protocol));
        } else {
            textProtocol.setText(getResources().getString(R.string.deer_privacy_protocol));
        }
    }
}
