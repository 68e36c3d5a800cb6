/*
 * Test screen that binds two image buttons and shows a logo in a GifImageView. It also holds
 * helpers for system sounds and a demo RecyclerView adapter. SetManageWriteSettings sends the user
 * to the system page for write-settings access when that access is missing on API 23 and up, which
 * changing a default sound through RingtoneManager needs. setMyRingtone inserts a new MediaStore
 * audio row for a file. setVoice updates the existing row found by its path. Both then point a
 * default sound slot at the row's URI. The inner MyAdapter fills 88 rows by cycling a shared index
 * over image resources loaded with Glide.
 */
package com.ixmerex.deersound.activity;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.contact.RandomValue;
import com.ixmerex.deersound.utils.glideutils.GlideShowUtils;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.jetbrains.annotations.NotNull;

import pl.droidsonroids.gif.GifImageView;

public class TestActivity extends BaseActivity {
    private static final String TAG = "HandlerThread";
    /**
     * Created while the activity is constructed, so with no Looper argument it posts to the main
     * thread's queue.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        // Each run logs the current thread name and posts this same instance again 1000 ms later.
        // Once started, it repeats about every second until removed with
        // mHandler.removeCallbacks(mRunnable).
        @Override
        public void run() {
            //这里只有一个Runnable对象mRunnable循环使用！
            Log.e(TAG, Thread.currentThread().getName() + "Thread run");
            //下一帧
            mHandler.postDelayed(mRunnable, 1000);
        }
    };
    /**
     * Filled by ButterKnife.bind in initView through TestActivity_ViewBinding, which writes the
     * field directly. It must stay non-private and is null before that call.
     */
    @BindView(R.id.image_btn_start)
    ImageView imageBtn;
    @BindView(R.id.image_btn_end)
    ImageView imageBtnEnd;

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    @Override
    public int intiLayout() {
        return R.layout.layout_test;
    }

    @Override
    public void initData() {


    }

    @Override
    public void initView() {
        // Must run before any bound field is read. It searches the window's decor view, so the
        // content layout needs to be in place by then.
        ButterKnife.bind(this);

        // setImageResource on a GifImageView plays the resource as an animation when it is a GIF.
        GifImageView image_original = findViewById(R.id.image_original);
        image_original.setImageResource(R.drawable.deer_sound_loading_image_logo);
    }

    /**
     * 请求修改系统设置的权限，需要 android api >= 23
     */
    private void SetManageWriteSettings() {
        /**
         * 修改系统设置需要动态获取权限，所以需要注意下
         * Settings.System.canWrite(this)判断应用是否有修改系统设置的权限，没有则打开授权界面
         * 如果 api < 23 则不做处理
         */
        if (Build.VERSION.SDK_INT >= 23) {
            // canWrite exists only from API 23, hence the version check around it.
            if (!Settings.System.canWrite(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The package: URI opens the write-settings page for this app itself rather than a
                // list of apps. NEW_TASK lets the settings screen start in its own task.
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                //有权限处理部分代码
                Log.e(TAG, "initView: 有权限");
            }
        }
    }

    /**
     * 设置为系统铃声
     *
     * @param filePath
     */
    public void setMyRingtone(String filePath) {
        File sdfile = new File(filePath);
        ContentValues values = new ContentValues();
        // DATA holds the absolute path and TITLE the bare name, so a filePath of /sdcard/a.mp3
        // stores the title a.mp3.
        values.put(MediaStore.MediaColumns.DATA, sdfile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, sdfile.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        // Only IS_RINGTONE is true, so the provider lists the row as a ringtone and not as a
        // notification, alarm or music.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(sdfile
                .getAbsolutePath());
        // Each call inserts a fresh row instead of reusing one for the same path. The returned row
        // URI is what setActualDefaultRingtoneUri stores.
        Uri newUri = this.getContentResolver().insert(uri, values);
        RingtoneManager.setActualDefaultRingtoneUri(this,
                RingtoneManager.TYPE_RINGTONE,
                newUri);

        Toast.makeText(getApplicationContext(), "设置来电铃声成功！",
                Toast.LENGTH_SHORT).show();
        System.out.println("setMyRingtone()-----铃声");
    }


/**
 * Marks an audio file that is already in MediaStore for one sound role: type 0 ringtone, 1
 * notification, 2 alarm, 3 all three flags. For types 0 to 2 it also makes the row that role's
 * default. For example, type 1 sets only IS_NOTIFICATION true and stores the row URI as the
 * default notification sound. Any other type puts no flags into values and sets no default.
 */
private void setVoice(String filePath, int type) {
    ContentValues values = new ContentValues();
    Uri uri = MediaStore.Audio.Media.getContentUriForPath(filePath);
    Cursor cursor = this.getContentResolver().query(uri, null,
            MediaStore.MediaColumns.DATA + "=?", new String[] { filePath }, null);
    // moveToFirst is false on an empty cursor, so a path that is not in the table skips every
    // update.
    if (cursor.moveToFirst() && cursor.getCount() > 0) {
        // With a null projection, column 0 of the first match is read as the id and parsed with
        // Long.valueOf below.
        String _id = cursor.getString(0);
        switch (type) {
            case 0:
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                values.put(MediaStore.Audio.Media.IS_ALARM, false);
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                break;
            case 1:
                values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                values.put(MediaStore.Audio.Media.IS_ALARM, false);
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                break;
            case 2:
                values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                values.put(MediaStore.Audio.Media.IS_ALARM, true);
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                break;
            case 3:
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                values.put(MediaStore.Audio.Media.IS_ALARM, true);
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            break;
            default:
                break;
        }
        this.getContentResolver().update(uri, values,
                MediaStore.MediaColumns.DATA + "=?", new String[] { filePath });
        // For example, id 42 on the external audio URI gives that URI with /42 appended, a URI for
        // the single row.
        Uri newUri = ContentUris.withAppendedId(uri, Long.valueOf(_id));
        switch (type) {
            case 0:
                RingtoneManager.setActualDefaultRingtoneUri(this,
                        RingtoneManager.TYPE_RINGTONE,
                        newUri);
                break;
            case 1:
                RingtoneManager.setActualDefaultRingtoneUri(this,
                        RingtoneManager.TYPE_NOTIFICATION,
                        newUri);
                break;
            case 2:
                RingtoneManager.setActualDefaultRingtoneUri(this,
                        RingtoneManager.TYPE_ALARM,
                        newUri);
                break;
            case 3:
                RingtoneManager.setActualDefaultRingtoneUri(this,
                        RingtoneManager.TYPE_ALL,
                        newUri);
                break;
            default:
                break;
        }

    }

}

/**
 * Inner adapter that uses the enclosing TestActivity.this as the context for Glide and the blur.
 * With its private constructor, only TestActivity code can create it.
 */
class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    private int[] imgs = {
            R.mipmap.img_video_1,
            R.mipmap.img_video_2,
            R.mipmap.img_video_3,
            R.mipmap.img_video_4,
            R.mipmap.img_video_5,
            R.mipmap.img_video_6,
            R.mipmap.img_video_7,
            R.mipmap.img_video_8};

    /**
     * Shared by all binds rather than tied to position. Each bind uses imgs[index], then advances
     * it and resets it to 0 once it reaches 7. Images therefore follow bind order, and rebinding a
     * row can show a different image.
     */
    private int index = 0;

    private MyAdapter() {}

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself. Inflating against
        // parent still applies the item's layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager, parent, false);
        AutoUtils.auto(itemView);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyAdapter.ViewHolder holder, int position) {


        holder.img_thumb.setImageResource(imgs[index]);

        GlideShowUtils.ShowImageDrawable(TestActivity.this,imgs[index],holder.img_thumb);

        // The placeholder shows while loading and the error drawable on failure. SOURCE caches the
        // source data, and dontAnimate turns off the fade-in.
        Glide.with(TestActivity.this)
                .load(imgs[index])
                .error(R.drawable.default_auatar_logo)//错误时候显示的图片
                .placeholder(R.drawable.loading_place_logo)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.imageview_cricle);

        // Blurred copy of the same image: radius 14, with the bitmap downsampled by 5 before
        // blurring.
        Glide.with(TestActivity.this)
                .load(imgs[index])
                .dontAnimate()
                .bitmapTransform(new BlurTransformation(TestActivity.this, 14, 5))
                .into(holder.image_view_circle_mohu);

        // A new random name on every bind, so scrolling back to a row shows a different name.
        holder.text_name.setText(RandomValue.getChineseName());

        index++;
        if (index >= 7) {
            index = 0;
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at 88 rows, independent of imgs.length.
        return 88;
    }

    /**
     * Looks up the item's child views once per holder, so binds reuse them instead of searching
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_thumb;
        ImageView imageview_cricle;
        VideoView videoView;
        ImageView image_view_circle_mohu;
        RelativeLayout rootView;
        TextView text_name;

        public ViewHolder(View itemView) {
            super(itemView);
            img_thumb = (ImageView) itemView.findViewById(R.id.imageview);
            imageview_cricle = (ImageView) itemView.findViewById(R.id.imageview_cricle);
            image_view_circle_mohu = (ImageView) itemView.findViewById(R.id.image_view_circle_mohu);
            text_name = (TextView) itemView.findViewById(R.id.text_name);
        }
    }
}
}
