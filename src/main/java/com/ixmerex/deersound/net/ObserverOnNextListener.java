/*
 * Receives each response from MyObserver, or one error message per failure.
 */
package com.ixmerex.deersound.net;

public interface ObserverOnNextListener<T> {

    void onNext(T t);

    void onError(String e);

}
