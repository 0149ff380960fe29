/*
 * Shows the three-step download guide in a ViewPager with previous, next and done buttons. navThis
 * puts the isFirst flag in the intent, and onBaseCreate injects the views and reads the flag back
 * into mIsFirst. initControl gives each button a listener that holds this activity, so the
 * listeners can reach the pager and the flag. initData fills the step string ids and sets the
 * pager adapter.
 */
package com.belraria.videodownloader.activity;

import app.activity.listeners.HowDownloadDoneClickListener;
import app.activity.listeners.HowDownloadNextClickListener;
import app.activity.listeners.HowDownloadPreviousClickListener;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belraria.videodownloader.R;
import com.belraria.videodownloader.base.BaseFragmentActivity;
import com.belraria.videodownloader.view.DialogHowDownload;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

/**
 * The how-to-download guide, one page a step: previous, next and done. Started on the first
 * launch (mIsFirst), done continues to the main screen.
 */
@ContentView(R.layout.activity_how_download)
public class HowDownloadActivity extends BaseFragmentActivity {

    @ViewInject(R.id.vp_pager)
    public ViewPager vp_pager;
    @ViewInject(R.id.tv_previous)
    public TextView tv_previous;
    @ViewInject(R.id.tv_next)
    public TextView tv_next;
    @ViewInject(R.id.tv_done)
    public TextView tv_done;

    /**
     * False unless the starting intent carried isFirst as true; a missing extra defaults to false.
     */
    public boolean mIsFirst;

    /**
     * String resource ids, one per page, in display order.
     */
    public ArrayList<Integer> mArrayDatas = new ArrayList<>();

    public static void navThis(Context ctx, boolean isFirst) {
        Intent intent = new Intent(ctx, HowDownloadActivity.class);
        intent.putExtra("isFirst", isFirst);
        ctx.startActivity(intent);
    }

    @Override
    public void onBaseCreate() {
        x.view().inject(this);
        // Read right after injection from the intent held in mIntent.
        mIsFirst = mIntent.getBooleanExtra("isFirst", false);
    }

    @Override
    public void initControl() {
        tv_previous.setOnClickListener(new HowDownloadPreviousClickListener(this));
        tv_next.setOnClickListener(new HowDownloadNextClickListener(this));
        tv_done.setOnClickListener(new HowDownloadDoneClickListener(this));
    }

    @Override
    public void initData() {
        mArrayDatas.add(R.string.dlg_how_download_step_1);
        mArrayDatas.add(R.string.dlg_how_download_step_2);
        mArrayDatas.add(R.string.dlg_how_download_step_3);
        // The adapter gets the list after all three ids are added, so every page exists from the
        // first layout.
        vp_pager.setAdapter(new DialogHowDownload.HowDownloadPagerAdapter(mArrayDatas));
    }
}
