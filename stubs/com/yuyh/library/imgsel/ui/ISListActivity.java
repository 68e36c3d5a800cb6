// Stand-in for ImageSelector's picker screen (com.yuyh.library.imgsel.ui.ISListActivity): a grid of the image files in the
// device's picture folders (Pictures, DCIM and this app's own Pictures folder), newest first. A tap picks (single choice,
// with or without crop, answers at once and keeps the picked file) or toggles up to maxNum (multi choice, answered by the
// confirm button). The answer is RESULT_OK with the absolute paths in the ArrayList<String> extra "result"; back answers no Intent.
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ISListActivity extends Activity {

    private ISListConfig config;
    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private Button btnConfirm;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ISListConfig) getIntent().getSerializableExtra("config");
        if (config == null) {
            config = new ISListConfig.Builder().build();
        }
        if (config.statusBarColor != -1) {
            getWindow().setStatusBarColor(config.statusBarColor);
        }
        float dp = getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(config.titleBgColor);
        int pad = (int) (8 * dp);
        bar.setPadding(pad, pad, pad, pad);
        View back;
        if (config.backResId != -1) {
            ImageView backImage = new ImageView(this);
            backImage.setImageResource(config.backResId);
            back = backImage;
        } else {
            TextView backText = new TextView(this);
            backText.setText("返回");
            backText.setTextColor(config.titleColor);
            back = backText;
        }
        back.setOnClickListener(v -> onBackPressed());
        bar.addView(back, new LinearLayout.LayoutParams((int) (40 * dp), (int) (40 * dp)));
        TextView title = new TextView(this);
        title.setText(config.title);
        title.setTextColor(config.titleColor);
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        btnConfirm = new Button(this);
        btnConfirm.setTextColor(config.btnTextColor);
        btnConfirm.setOnClickListener(v -> answer());
        btnConfirm.setVisibility(config.multiSelect ? View.VISIBLE : View.GONE);
        bar.addView(btnConfirm);
        root.addView(bar);

        TextView folder = new TextView(this);
        folder.setText(config.allImagesText);
        folder.setPadding(pad, pad, pad, pad);
        root.addView(folder);

        findImages();
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setHorizontalSpacing((int) (2 * dp));
        grid.setVerticalSpacing((int) (2 * dp));
        adapter = new ImageAdapter((int) (110 * dp));
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> pick(images.get(position)));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (images.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有图片");
            empty.setGravity(Gravity.CENTER);
            root.addView(empty);
        }
        setContentView(root);
        updateButton();
    }

    private void findImages() {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files, 0);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files, 0);
        collect(getExternalFilesDir(Environment.DIRECTORY_PICTURES), files, 0);
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File f : files) {
            if (!images.contains(f.getAbsolutePath())) {
                images.add(f.getAbsolutePath());
            }
        }
    }

    private void collect(File dir, List<File> out, int depth) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            if (f.isDirectory()) {
                if (depth < 3 && !f.getName().startsWith(".")) {
                    collect(f, out, depth + 1);
                }
            } else if (f.length() > 0 && f.getName().toLowerCase(Locale.US)
                    .matches(".*\\.(jpg|jpeg|png|gif|webp|bmp)")) {
                out.add(f);
            }
        }
    }

    private void pick(String path) {
        // The needCamera and needCrop settings are never read in this stub: the grid has no camera
        // cell and a single pick is answered uncropped, whereas the library offers a camera cell
        // and crops a single pick before answering.
        if (!config.multiSelect) {
            selected.clear();
            selected.add(path);
            answer();
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= config.maxNum) {
            Toast.makeText(this, "最多选择" + Math.max(0, config.maxNum) + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateButton();
    }

    private void updateButton() {
        if (config.multiSelect) {
            btnConfirm.setText(String.format(Locale.US, "%s(%d/%d)", config.btnText, selected.size(), Math.max(0, config.maxNum)));
        } else {
            btnConfirm.setText(config.btnText);
        }
    }

    private void answer() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", new ArrayList<>(selected)));
        finish();
    }

    private class ImageAdapter extends BaseAdapter {
        private final int size;

        ImageAdapter(int size) {
            this.size = size;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(ISListActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                ImageView image = new ImageView(ISListActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundColor(Color.LTGRAY);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView mark = new TextView(ISListActivity.this);
                mark.setTextColor(Color.WHITE);
                mark.setBackgroundColor(Color.parseColor("#F8C35B"));
                mark.setPadding(8, 0, 8, 0);
                cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            String path = images.get(position);
            ImageView image = (ImageView) cell.getChildAt(0);
            ISNav.getInstance().displayImage(ISListActivity.this, path, image);
            TextView mark = (TextView) cell.getChildAt(1);
            int index = selected.indexOf(path);
            mark.setText(index >= 0 ? String.valueOf(index + 1) : "");
            mark.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            return cell;
        }
    }
}
