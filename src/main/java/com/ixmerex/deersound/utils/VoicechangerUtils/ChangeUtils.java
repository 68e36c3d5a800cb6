/*
 * Exposes native audio routines as static methods with no Java bodies. The libraries behind them
 * are loaded once, when the class is first initialized.
 */
package com.ixmerex.deersound.utils.VoicechangerUtils;

public class ChangeUtils {
    public static final int zhengchang = 0;
    public static final int luoli = 1;
    public static final int dashu = 2;
    public static final int jingsong = 3;
    public static final int gaoguai = 4;
    public static final int kongling = 5;



    public static native void  setStateStart();

    public static native void  setStateStop();





    public static native void change(String path, int sw);

    static {
        // This runs before any native method here can be called. If a library is missing, class
        // initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("fmodL");
        System.loadLibrary("fmod");
        System.loadLibrary("sound");
    }
}
