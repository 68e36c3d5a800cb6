/*
 * Edits one profile field, picked by the intent extra name, and hands the new value back as an
 * activity result. initView shows the section for that field and wires the listeners. It then
 * prefills the current value from the extra value and sets num to the field's mode. Save reads the
 * edited value, sets a result code for that field and finishes. Back finishes without setting a
 * result.
 */
package com.ixmerex.deersound.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;

public class UpdataInformationActivity extends BaseActivity {

    @BindView(R.id.name_updata)
    TextView nameUpdata;
    @BindView(R.id.save_text_view)
    TextView save_text_view;
    @BindView(R.id.image_back_updata)
    ImageView imageBackUpdata;
    @BindView(R.id.gilr_image)
    ImageView gilr_image;
    @BindView(R.id.man_image)
    ImageView man_image;
    @BindView(R.id.relative_age)
    RelativeLayout relativeAge;
    @BindView(R.id.linea_sex)
    LinearLayout lineaSex;
    @BindView(R.id.relative_name)
    RelativeLayout relativeName;
    @BindView(R.id.relative_sex_man)
    RelativeLayout relative_sex_man;
    @BindView(R.id.relative_sex_gril)
    RelativeLayout relative_sex_gril;
    @BindView(R.id.name)
    EditText nameEdit;
    @BindView(R.id.age_edit)
    EditText age_edit;
    /**
     * The current value passed in; it is used only for prefilling.
     */
    private String value;
    /**
     * Mode used by save: 0 until a known title matches, then 1 for nickname, 2 for sex and 3 for
     * age. While it is 0, a save click does nothing.
     */
    private int num = 0;

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_updata_information;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The same extra is both the title text and the switch key. It must equal one of the three
        // case strings for any section to show.
        String name = getIntent().getStringExtra("name");
        value = getIntent().getStringExtra("value");
        nameUpdata.setText(name);
        SetSwitchUpdateName(name);
        // Listeners go in first, so the sex row clicked below ticks the current sex.
        SetBtnClick();
        SetEditTextValue(name);
    }

    /**
     * 根据传递进来的值进行判断赋值
     *
     * @param name
     */
    @SuppressLint("SetTextI18n")
    private void SetEditTextValue(String name) {
        // Besides prefilling, this is where num gets set, so save acts only after this has run
        // with a matching title.
        switch (name) {
            case "设置性别":
                num = 2;
                if (value.equals("男")) {
                    // performClick runs the row's listener, leaving exactly that tick visible. A
                    // value that is neither string keeps the layout's default ticks.
                    relative_sex_man.performClick();
                } else if (value.equals("女")) {
                    relative_sex_gril.performClick();
                }
                break;
            case "修改昵称":
                num = 1;
                nameEdit.setText(value);
                break;
            case "设置年龄":
                num = 3;
                age_edit.setText("" + value);
                break;
            default:
                break;
        }
    }

    /**
     * 开关判断显示
     *
     * @param setValue
     */
    private void SetSwitchUpdateName(String setValue) {
        // A missing extra leaves every section at its layout visibility.
        if (setValue == null){
            return;
        }
        switch (setValue) {
            case "设置性别":
                lineaSex.setVisibility(View.VISIBLE);
                break;
            case "修改昵称":
                relativeName.setVisibility(View.VISIBLE);

                break;
            case "设置年龄":
                relativeAge.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
    }

    private void SetBtnClick() {
        imageBackUpdata.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        /**
         * 将修改后的值返回给上一个Activity
         * 结果码：
         * 昵称：16
         * 性别：3
         * 年龄：14
         * */
        save_text_view.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The intent only carries the result extra; setResult does not start
                // MineInformationActivity.
                Intent intent = new Intent(UpdataInformationActivity.this,MineInformationActivity.class);
                if (num == 1) {
                    intent.putExtra("value",nameEdit.getText().toString());
                    setResult(16,intent);
                    finish();
                } else if (num == 2) {

                    // Sex comes from which tick is visible. A visible man_image returns 男; any
                    // other state returns 女, even if neither row was chosen.
                    if (man_image.getVisibility() == View.VISIBLE) {
                        intent.putExtra("value","男");
                        setResult(3,intent);
                        finish();
                    } else {
                        intent.putExtra("value","女");
                        setResult(3,intent);
                        finish();
                    }
                } else if (num == 3) {
                    intent.putExtra("value",age_edit.getText().toString());
                    setResult(14,intent);
                    finish();
                }
            }
        });

        // The two sex rows work as a pair: each click shows its own tick and hides the other's.
        relative_sex_man.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                man_image.setVisibility(View.VISIBLE);
                gilr_image.setVisibility(View.GONE);
            }
        });

        relative_sex_gril.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                gilr_image.setVisibility(View.VISIBLE);
                man_image.setVisibility(View.GONE);
            }
        });


    }


}
