/*
 * Integer codes 0 to 3 for the ringtone, notification, alarm and all types.
 */
package com.ixmerex.deersound.utils;

public interface AppConstant {
    int RINGTONE = 0;
    int NOTIFICATION = 1;
    int ALARM = 2;
    int ALL = 3;
}
