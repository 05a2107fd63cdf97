/*
 * Gives MVP fragments a per-view lifetime for Rx streams: each onCreateView starts a fresh
 * CompletableSubject, onDestroyView completes it, and bindAutoDispose returns an AutoDispose
 * converter tied to the subject current at call time, so streams bound to it are disposed when
 * that view is destroyed.
 */
package com.norsaren.apple.bloodline.presenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsaren.apple.bloodline.fragment.BaseFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;

import io.reactivex.subjects.CompletableSubject;

/**
 * Fragment base for MVP screens: requests bound with bindAutoDispose end when the view is destroyed.
 */
public abstract class BaseMvpFragment<T extends BasePresenter> extends BaseFragment implements BaseView {

    private CompletableSubject viewScope = CompletableSubject.create();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A completed subject stays completed, so reusing the old one would dispose a recreated
        // view's streams at once.
        viewScope = CompletableSubject.create();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        viewScope.onComplete();
        super.onDestroyView();
    }

    @Override
    public <X> AutoDisposeConverter<X> bindAutoDispose() {
        // Captured now, so a later view's new subject does not extend streams bound to this view.
        final CompletableSubject scope = viewScope;
        return AutoDispose.autoDisposable(() -> scope);
    }
}
