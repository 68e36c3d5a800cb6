// Stand-in for FMOD's Java helper (org.fmod.FMOD): the native sound engine isn't here, so init and close do nothing.
package org.fmod;

import android.content.Context;

public class FMOD {

    public static boolean init(Context context) {
        return true;
    }

    public static void close() {
    }
}
