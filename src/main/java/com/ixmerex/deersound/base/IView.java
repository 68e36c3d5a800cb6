/*
 * Contract a view offers its presenter: a loading hook and a context.
 */
package com.ixmerex.deersound.base;

import android.content.Context;

public interface IView {
    void Loading();

    Context cotext();
}
