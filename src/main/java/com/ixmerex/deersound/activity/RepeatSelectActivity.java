/*
 * Shows a weekday picker whose rows each toggle a check image, and returns the chosen days to the
 * caller. A seven-element boolean array, all false at start, records the choice from index 0 for
 * Sunday to index 6 for Saturday. Each row's tap flips its slot and shows or hides the matching
 * image. Saving sends the whole array back as the activity result, while the back image closes the
 * screen without setting one. Listeners read @BindView fields, so binding must happen before
 * SetBtnClick runs.
 */
package com.ixmerex.deersound.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;

public class RepeatSelectActivity extends BaseActivity {

    @BindView(R.id.save_text)
    TextView saveText;
    @BindView(R.id.back_image)
    ImageView backImage;
    @BindView(R.id.image_view_sunday)
    ImageView imageViewSunday;
    @BindView(R.id.sunday_relative)
    RelativeLayout sundayRelative;
    @BindView(R.id.monday_image)
    ImageView mondayImage;
    @BindView(R.id.monday_relative)
    RelativeLayout mondayRelative;
    @BindView(R.id.tuesday_image)
    ImageView tuesdayImage;
    @BindView(R.id.tuesday_relative)
    RelativeLayout tuesdayRelative;
    @BindView(R.id.wednesday_image)
    ImageView wednesdayImage;
    @BindView(R.id.wednesday_relative)
    RelativeLayout wednesdayRelative;
    @BindView(R.id.thursday_image)
    ImageView thursdayImage;
    @BindView(R.id.thursday_relative)
    RelativeLayout thursdayRelative;
    @BindView(R.id.friday_image)
    ImageView fridayImage;
    @BindView(R.id.friday_relative)
    RelativeLayout fridayRelative;
    @BindView(R.id.saturday_image)
    ImageView saturdayImage;
    @BindView(R.id.saturday_relative)
    RelativeLayout saturdayRelative;
    //默认为 闭合要关闭的
    private  boolean [] arr= {false, false, false,false,false,false,false};

    @Override
    public void initView() {
        // Fills the @BindView fields from this activity's window.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        ButterKnife.bind(this);
        // Listeners are attached only after binding; run earlier, SetBtnClick would call methods
        // on null fields.
        SetBtnClick();
    }

    /**
     * Attaches one listener per view. The seven day handlers are the same except for the array
     * slot and the image they touch.
     */
    private void SetBtnClick() {
        saveText.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
               Intent intent = new Intent(RepeatSelectActivity.this, SetAlarmGetUpActivity.class);
                // The boolean[] goes out as an extra under "arr". For example, choosing Sunday and
                // Friday sends {true, false, false, false, false, true, false}.
                intent.putExtra("arr",arr);
                // The receiving side gets result code 100 with this intent. finish right after
                // returns control to it with this data.
                setResult(100,intent);
                finish();
            }
        });
        backImage.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        sundayRelative.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The slot flips on each tap: the first tap shows the check and sets arr[0] to
                // true, and a second tap hides it and sets it back to false.
                if(!arr[0]){
                    imageViewSunday.setVisibility(View.VISIBLE);
                    arr[0]=true;
                }
                else {
                    imageViewSunday.setVisibility(View.GONE);
                    arr[0]=false;
                }
            }
        });
        mondayRelative.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Monday uses slot 1 with the same toggle.
                if(!arr[1]){
                    mondayImage.setVisibility(View.VISIBLE);
                    arr[1]=true;
                }
                else {
                    mondayImage.setVisibility(View.GONE);
                    arr[1]=false;
                }
            }
        });
        tuesdayRelative.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(!arr[2]){
                    tuesdayImage.setVisibility(View.VISIBLE);
                    arr[2]=true;
                }
                else {
                    tuesdayImage.setVisibility(View.GONE);
                    arr[2]=false;
                }
            }
        });
        wednesdayRelative.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(!arr[3]){
                    wednesdayImage.setVisibility(View.VISIBLE);
                    arr[3]=true;
                }
                else {
                    wednesdayImage.setVisibility(View.GONE);
                    arr[3]=false;
                }
            }
        });
        thursdayRelative.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Thursday is slot 4, counting from Sunday at 0.
                if(!arr[4]){
                    thursdayImage.setVisibility(View.VISIBLE);
                    arr[4]=true;
                }
                else {
                    thursdayImage.setVisibility(View.GONE);
                    arr[4]=false;
                }
            }
        });
        fridayRelative.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(!arr[5]){
                    fridayImage.setVisibility(View.VISIBLE);
                    arr[5]=true;
                }
                else {
                    fridayImage.setVisibility(View.GONE);
                    arr[5]=false;
                }
            }
        });
        saturdayRelative.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Saturday uses the last slot, 6, so the array must stay seven long for these
                // indices to be valid.
                if(!arr[6]){
                    saturdayImage.setVisibility(View.VISIBLE);
                    arr[6]=true;
                }
                else {
                    saturdayImage.setVisibility(View.GONE);
                    arr[6]=false;
                }
            }
        });



    }














    @Override
    public int intiLayout() {
        // The layout must contain every id named in the @BindView annotations above.
        return R.layout.activity_repeat_select;
    }

    @Override
    protected BasePresenter providePresenter() {
        // No presenter is supplied; all of this screen's behaviour lives in the click handlers.
        return null;
    }
}
