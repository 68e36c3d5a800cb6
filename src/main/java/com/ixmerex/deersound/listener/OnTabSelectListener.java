/*
 * Callbacks that receive the position of a selected or reselected tab.
 */
package com.ixmerex.deersound.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
