/*
 * Settings screen that shows the app's storage size and handles version info, feedback, logout and
 * cache clearing. initView binds the views; initData shows the size through GetCache and sets a
 * click listener on each row. The cache row deletes three folders with the recursive
 * deleteDirWihtFile, shows a message chosen from the size text shown before, then refreshes the
 * size. Logout stores a flag, opens the login screen and closes this one.
 */
package com.ixmerex.deersound.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Environment;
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
import com.ixmerex.deersound.utils.FileSizeUtil;
import com.ixmerex.deersound.utils.SPUtils;
import com.ixmerex.deersound.utils.ToastUtil;

import java.io.File;

public class MineSettingActivity extends BaseActivity {
    @BindView(R.id.relative_version)
    RelativeLayout relativeVersion;
    @BindView(R.id.cache_text)
    TextView cache_text;
    @BindView(R.id.back_image_btn_setting)
    ImageView back_image_btn_setting;
    @BindView(R.id.cannal_btn_login)
    TextView cannal_btn_login;
    @BindView(R.id.relative_cache)
    RelativeLayout relative_cache;
    @BindView(R.id.relative_suggest)
    RelativeLayout relative_suggest;

    @SuppressWarnings("deprecation")
    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    // Shows the cache size of the folders that the cache click handler clears.
    @SuppressLint("SetTextI18n")
    private void GetCache() {
        // The first path is the whole app folder on external storage, which contains the images
        // and audio folders deleted below; the second is the app's cache folder on primary
        // storage.
        cache_text.setText(FileSizeUtil.getAutoFileOrFilesSize(Environment.getExternalStorageDirectory()+"/com.ixmerex.deersound",
                "/storage/emulated/0/Android/data/com.ixmerex.deersound/cache"));
    }

    @Override
    public void initData() {
        // Fills the size text before any click, since the cache handler reads it.
        GetCache();
        // The version row opens VersionInformationActivity without closing settings.
        relativeVersion.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent vision = new Intent(MineSettingActivity.this,VersionInformationActivity.class);
                startActivity(vision);
            }
        });

        back_image_btn_setting.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        // Logout order: toast, flag write, open the login screen, then finish so back does not
        // return here.
        cannal_btn_login.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ToastUtil.showShortToast(MineSettingActivity.this,"您已退出登录");
                Intent intent = new Intent(MineSettingActivity.this,DeerSoundLoginActivity.class);
                // Stored as the string "false", not a boolean.
                SPUtils.put("loginsuccess","false");
                startActivity(intent);
                finish();
            }
        });

        // Each deleteDir call returns quietly when its folder is missing, so the handler never
        // fails on an already empty cache.
        relative_cache.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Only the images and audio subfolders are removed; other content of the app
                // folder stays.
                deleteDir(Environment.getExternalStorageDirectory() + "/com.ixmerex.deersound/images");
                deleteDir(Environment.getExternalStorageDirectory() + "/com.ixmerex.deersound/audio");
                deleteDir("/storage/emulated/0/Android/data/com.ixmerex.deersound/cache");
                // The message depends on the size shown before the tap, "0B" when there was none.
                if (cache_text.getText().toString().equals("0B")){
                    ToastUtil.showShortToast(MineSettingActivity.this, "没有缓存");
                }else {
                    ToastUtil.showShortToast(MineSettingActivity.this, "清除成功");
                }
                // Re-measured after deleting, so the text shows what remains, for example "0B"
                // once everything is gone.
                GetCache();
            }
        });

        relative_suggest.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent userSuggestActivity = new Intent(MineSettingActivity.this,UserSuggestActivity.class);
                startActivity(userSuggestActivity);
            }
        });
    }

    /**
     * Wraps a path string in a File and passes it on for recursive deletion.
     */
    public void deleteDir(String path) {
        File file = new File(path);
        deleteDirWihtFile(file);
    }

    /**
     * Depth-first delete: files are removed first, subfolders recurse, and the folder itself goes
     * last because a folder must be empty to delete.
     */
    public void deleteDirWihtFile(File dir) {
        // Returns for a null argument, a missing path, or a plain file, so only folders are ever
        // deleted here.
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        File[] files = dir.listFiles();
        // listFiles yields null on an I/O error or denied access; the folder is then left as it
        // is.
        if (files == null)
            return;
        // Entries that are neither files nor folders are skipped.
        for (File file : files) {
            if (file.isFile())
                file.delete();
            else if (file.isDirectory())
                deleteDirWihtFile(file);
        }
        // Results of delete are ignored, so a file that cannot be removed leaves its parent folder
        // in place too.
        dir.delete();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_mine_setting;
    }
}
