/*
 * Screen-side hooks each presenter relies on: showing and hiding a loading indicator, and an
 * AutoDispose converter that ties a subscription to the view's scope.
 */
package com.norsaren.apple.bloodline.presenter;

import com.uber.autodispose.AutoDisposeConverter;

public interface BaseView {

    void showLoading();

    void hideLoading();

    <T> AutoDisposeConverter<T> bindAutoDispose();
}
