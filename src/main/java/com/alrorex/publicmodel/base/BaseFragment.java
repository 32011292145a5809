/*
 * Splits fragment setup into hooks. View creation and binding run on every onCreateView, while
 * lazyLoad runs on the first onResume of the instance. The ButterKnife binding made in
 * onCreateView is released in onDestroyView.
 */
package com.alrorex.publicmodel.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment: initLayout makes the view, the views are bound, then initData runs. lazyLoad
 * runs once, the first time the fragment is shown.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity activity;
    private Unbinder unbinder;
    private boolean loaded;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept as the host activity for subclasses; nothing here clears it after the fragment
        // detaches.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The flag passed on is true when the fragment is being recreated from saved state.
        View view = initLayout(inflater, container, savedInstanceState != null);
        unbinder = ButterKnife.bind(this, view);
        initData(savedInstanceState);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // loaded belongs to the fragment instance, not its view, so a view rebuilt after a
        // back-stack return does not run lazyLoad again.
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected abstract View initLayout(LayoutInflater inflater, ViewGroup container, boolean savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void lazyLoad();
}
