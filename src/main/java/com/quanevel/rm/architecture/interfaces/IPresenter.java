/*
 * Lets a presenter receive its view and later release it.
 */
package com.quanevel.rm.architecture.interfaces;

public interface IPresenter<V extends BaseView > {
    void  attachView( V view) ;
    void detachView() ;
     default void test() {
    }
}
