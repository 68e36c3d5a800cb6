// Stand-in for the audioclip library's ClipsFrameLayout (com.luowei.audioclip): a clip bar in whole seconds. It draws
// the waveform of a SoundFile, a shaded range between two draggable markers (start, end) and a progress line.
// setMaxProgress puts the markers at 1/3 and 2/3; touches on the start marker also go to the start listener.
package com.luowei.audioclip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.luowei.audioclip.soundfile.SoundFile;

public class ClipsFrameLayout extends FrameLayout {
    private static final int MIN_SECOND = 1;
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint();
    private final Paint markerPaint = new Paint();
    private final Paint progressPaint = new Paint();
    private int maxProgress;
    private int progress;
    private int startClips;
    private int endClips;
    private SoundFile soundFile;
    private OnTouchListener startClipsTouchListener;
    private int dragging; // 0 none, 1 start marker, 2 end marker

    public ClipsFrameLayout(Context context) {
        this(context, null);
    }

    public ClipsFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        wavePaint.setColor(Color.parseColor("#7FB3D5"));
        rangePaint.setColor(Color.parseColor("#40F8C35B"));
        markerPaint.setColor(Color.parseColor("#F8C35B"));
        markerPaint.setStrokeWidth(6);
        progressPaint.setColor(Color.RED);
        progressPaint.setStrokeWidth(3);
    }

    public void setMaxProgress(int max) {
        maxProgress = Math.max(0, max);
        startClips = maxProgress / 3;
        endClips = maxProgress * 2 / 3;
        progress = Math.min(progress, maxProgress);
        invalidate();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public int getStartClips() {
        return startClips;
    }

    public int getEndClips() {
        return endClips;
    }

    public void setStartClipsTouchListener(OnTouchListener listener) {
        this.startClipsTouchListener = listener;
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        invalidate();
    }

    private float xOf(int second) {
        return maxProgress == 0 ? 0 : (float) getWidth() * second / maxProgress;
    }

    private int secondOf(float x) {
        if (getWidth() == 0) return 0;
        return Math.round(Math.max(0, Math.min(x, getWidth())) * maxProgress / getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (maxProgress == 0) return super.onTouchEvent(event);
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = Math.abs(x - xOf(startClips)) <= Math.abs(x - xOf(endClips)) ? 1 : 2;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 1) {
                    startClips = Math.max(0, Math.min(secondOf(x), endClips - MIN_SECOND));
                } else if (dragging == 2) {
                    endClips = Math.min(maxProgress, Math.max(secondOf(x), startClips + MIN_SECOND));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        if (dragging == 1 && startClipsTouchListener != null) {
            startClipsTouchListener.onTouch(this, event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            dragging = 0;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) return;
        float mid = h / 2f;
        if (soundFile != null && soundFile.getNumFrames() > 0) {
            int[] gains = soundFile.getFrameGains();
            int max = 1;
            for (int g : gains) max = Math.max(max, g);
            for (int x = 0; x < w; x++) {
                int g = gains[(int) ((long) x * gains.length / w)];
                float half = mid * g / max;
                canvas.drawLine(x, mid - half, x, mid + half, wavePaint);
            }
        }
        canvas.drawRect(xOf(startClips), 0, xOf(endClips), h, rangePaint);
        canvas.drawLine(xOf(startClips), 0, xOf(startClips), h, markerPaint);
        canvas.drawLine(xOf(endClips), 0, xOf(endClips), h, markerPaint);
        canvas.drawLine(xOf(progress), 0, xOf(progress), h, progressPaint);
    }
}
