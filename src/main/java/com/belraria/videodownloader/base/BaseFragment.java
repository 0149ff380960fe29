/*
 * Fragment base whose onCreateView stores the host activity in mCtx and asks the subclass for its
 * root view. It keeps that view in mView, then runs initControl and initData on it, in that order,
 * before returning it. The title is a plain stored field.
 */
package com.belraria.videodownloader.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: the view comes from setView, then initControl and initData run on it.
 */
public abstract class BaseFragment extends Fragment {
    public Context mCtx;
    public View mView;
    private String mTitle;

    public abstract View setView(LayoutInflater inflater);

    public void initControl(View view) {
    }

    public void initData(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mCtx is only set once the view is being created. Until then it is null.
        mCtx = getActivity();
        mView = setView(inflater);
        initControl(mView);
        initData(mView);
        return mView;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
