/*
 * Gives every item the same four offsets taken from a string-keyed map.
 */
package com.ixmerex.deersound.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;

/**
 * 列表条目间距：top_space、bottom_space、left_space、right_space（px）
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final HashMap<String, Integer> spaces;

    /**
     * The map is kept, not copied, so later edits apply at the next layout.
     */
    public SpacesItemDecoration(HashMap<String, Integer> spaces) {
        this.spaces = spaces;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = space("top_space");
        outRect.bottom = space("bottom_space");
        outRect.left = space("left_space");
        outRect.right = space("right_space");
    }

    private int space(String key) {
        Integer value = spaces.get(key);
        // Missing keys give 0, e.g. a map with only top_space 10 pads the top alone.
        return value == null ? 0 : value;
    }
}
