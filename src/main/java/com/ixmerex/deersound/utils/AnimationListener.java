/*
 * Callback that receives an int resource id when an animation completes.
 */
package com.ixmerex.deersound.utils;

public interface AnimationListener {
    void onAnimationCompleted(int resId);
}
