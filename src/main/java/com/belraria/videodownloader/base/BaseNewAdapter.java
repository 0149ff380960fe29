package com.belraria.videodownloader.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * List adapter base: subclasses call setInflater once, then getView(layoutId) for each new row.
 */
public abstract class BaseNewAdapter extends BaseAdapter {
    public Context mCtx;
    public LayoutInflater mInflater;

    public void setInflater(Context context) {
        mCtx = context;
        mInflater = LayoutInflater.from(context);
    }

    public View getView(int layoutId) {
        return mInflater.inflate(layoutId, null);
    }
}
