/*
 * Holds the view a presenter drives and calls initModel from the constructor, before any subclass
 * field initialisers have run.
 */
package com.ixmerex.deersound.base;

public abstract class BasePresenter<V extends IView> {
    protected V view;

    public BasePresenter(V view) {
        this.view = view;
        initModel();
    }

    protected abstract void initModel();
}
