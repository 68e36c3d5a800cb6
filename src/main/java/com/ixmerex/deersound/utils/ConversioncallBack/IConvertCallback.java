/*
 * Reports a conversion's outcome: the converted file, the failure, or progress text.
 */
package com.ixmerex.deersound.utils.ConversioncallBack;

import java.io.File;

public interface IConvertCallback {

    void onSuccess(File convertedFile);

    void onFailure(Exception error);

    void onProgress(String progress);
}
