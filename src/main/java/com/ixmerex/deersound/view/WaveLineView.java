/*
 * Animated wave view driven by a self-reposting frame runnable on the view's message queue. Each
 * tick advances the phase, eases the drawn amplitude toward the volume, invalidates, and schedules
 * itself again. onDraw turns amplitude and phase into three fading sine paths. The isAnim,
 * isPaused and released flags gate the runnable, and each entry point removes pending frames
 * before posting, so only one chain runs.
 */
package com.ixmerex.deersound.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音时的声波动画：几条相位错开的正弦线，振幅随 setVolume(0~100) 变化。
 * startAnim/stopAnim 开关动画，onPause/onResume 跟随页面暂停与恢复，release 后不再绘制动画。
 */
public class WaveLineView extends View {
    /**
     * About 33 frames per second.
     */
    private static final long FRAME_MS = 30;
    private static final int LINES = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int volume = 10;
    /**
     * Ranges 0..1 and lags volume/100. For example, easing from 0 toward volume 50 gives 0.1,
     * 0.18, then 0.244 over the first ticks.
     */
    private float amplitude = 0;
    private float phase = 0;
    private boolean isAnim = false;
    private boolean isPaused = false;
    private boolean released = false;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // Checked on every tick, so a frame already queued when a flag changes ends the chain
            // instead of re-posting.
            if (!isAnim || isPaused || released) return;
            phase += 0.25f;
            // 振幅向目标音量平滑靠拢
            amplitude += (volume / 100f - amplitude) * 0.2f;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.parseColor("#2BB673"));
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
    }

    public void startAnim() {
        if (released) return;
        isAnim = true;
        // Removing first prevents two frame chains, which would double the animation speed.
        removeCallbacks(frame);
        post(frame);
    }

    public void stopAnim() {
        isAnim = false;
        // Amplitude resets at once, so the next draw shows flat lines instead of easing down.
        amplitude = 0;
        removeCallbacks(frame);
        invalidate();
    }

    public void onPause() {
        isPaused = true;
        // Drops the frame chain; amplitude and phase keep their values for onResume.
        removeCallbacks(frame);
    }

    public void onResume() {
        isPaused = false;
        // Resumes only if the animation was running before the pause; a stopped or released view
        // stays still.
        if (isAnim && !released) {
            removeCallbacks(frame);
            post(frame);
        }
    }

    public void release() {
        // startAnim and onResume both check this flag, so the animation cannot restart. onDraw
        // still draws using the last amplitude.
        released = true;
        isAnim = false;
        removeCallbacks(frame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) return;
        float mid = h / 2f;
        for (int line = 0; line < LINES; line++) {
            // Each line is 30% smaller. At full amplitude with h=200, the peaks sit 90, 63 and 36
            // px from the centre.
            float amp = mid * 0.9f * amplitude * (1f - line * 0.3f);
            // Alpha values of 255, 185 and 115 make the back lines fainter.
            paint.setAlpha(255 - line * 70);
            path.reset();
            // Sampled every 4 px, so the last segment stops short of w when w is not a multiple of
            // 4.
            for (int x = 0; x <= w; x += 4) {
                // 两端收拢的包络，使线条两头贴近中线
                double env = Math.sin(Math.PI * x / w);
                // Two full sine periods span the width, and adding line to the phase offsets each
                // line by one radian.
                float y = (float) (mid + amp * env * Math.sin(2 * Math.PI * 2 * x / w + phase + line));
                if (x == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            canvas.drawPath(path, paint);
        }
    }
}
