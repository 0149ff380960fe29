/*
 * Pages through the saved files of one download and offers play for videos, share, view on
 * Instagram and close. navThis passes the VideoHistoryModel as a serializable extra. onBaseCreate
 * reads it back and splits local_file_path on commas into mLocalPaths, whose length sets both the
 * page count and the index label. initControl wires the buttons, shows the Instagram button only
 * for an Instagram URL, attaches the adapter and keeps the label in step with the selected page.
 */
package com.belraria.videodownloader.activity;

import app.activity.listeners.MultiplyPreviewCloseClickListener;
import app.activity.listeners.MultiplyPreviewInstagramClickListener;
import app.activity.listeners.MultiplyPreviewShareClickListener;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belraria.videodownloader.R;
import com.belraria.videodownloader.activity.simpleplayer.SimpleVideoPlayerActivity;
import com.belraria.videodownloader.base.BaseFragmentActivity;
import com.belraria.videodownloader.utils.ImageLoadingUtils;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Pages through the files of one download (local_file_path, comma-separated); a video page plays
 * in SimpleVideoPlayerActivity. Share, view on Instagram and close.
 */
@ContentView(R.layout.activity_multiply_preview)
public class MultiplyPreviewActivity extends BaseFragmentActivity {

    @ViewInject(R.id.vp_pager)
    public ViewPager vp_pager;
    @ViewInject(R.id.tv_index)
    public TextView tv_index;
    @ViewInject(R.id.tv_close)
    public TextView tv_close;
    @ViewInject(R.id.tv_share)
    public TextView tv_share;
    @ViewInject(R.id.tv_instagram)
    public TextView tv_instagram;

    public VideoHistoryModel mVideoHistoryModel;
    /**
     * One entry per file; a path with no comma gives a single page.
     */
    public String[] mLocalPaths;

    public static void navThis(Context ctx, VideoHistoryModel videoHistoryModel) {
        Intent intent = new Intent(ctx, MultiplyPreviewActivity.class);
        intent.putExtra("videoHistory", videoHistoryModel);
        ctx.startActivity(intent);
    }

    @Override
    public void onBaseCreate() {
        x.view().inject(this);
        mVideoHistoryModel = (VideoHistoryModel) mIntent.getSerializableExtra("videoHistory");
        // The regex "[,]" matches one comma. For example, "a.jpg,b.mp4" gives two paths and two
        // pages, while "a.jpg," gives just one, because split drops trailing empty entries.
        mLocalPaths = mVideoHistoryModel.local_file_path.split("[,]");
    }

    @Override
    public void initControl() {
        tv_close.setOnClickListener(new MultiplyPreviewCloseClickListener(this));
        tv_share.setOnClickListener(new MultiplyPreviewShareClickListener(this));
        tv_instagram.setOnClickListener(new MultiplyPreviewInstagramClickListener(this));
        tv_instagram.setVisibility(mVideoHistoryModel.isInstgramUrl() ? View.VISIBLE : View.GONE);
        vp_pager.setAdapter(new PreviewAdapter());
        vp_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // The page listener fires only on later page changes, so the label for the first page is
        // set here directly.
        showIndex(0);
    }

    public void showIndex(int position) {
        // Shows a 1-based position: page 0 of three paths reads "1/3".
        tv_index.setText((position + 1) + "/" + mLocalPaths.length);
    }

    public class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mLocalPaths.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so a reference comparison
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(mCtx).inflate(R.layout.item_preview_page, container, false);
            // The path for this page comes from the model by index, while the page count comes
            // from mLocalPaths.
            String szPath = mVideoHistoryModel.getLocalUrlByIndex(position);
            ImageLoadingUtils.loadingImage((ImageView) view.findViewById(R.id.img_preview), szPath);
            View tv_play = view.findViewById(R.id.tv_play);
            // Only a path ending in ".mp4" gets a working play button, and every other file hides
            // it. The test is case-sensitive, so "clip.MP4" is shown as an image with no play
            // button.
            if (szPath.endsWith(".mp4")) {
                tv_play.setOnClickListener(v -> SimpleVideoPlayerActivity.navThis(mCtx, szPath));
            } else {
                tv_play.setVisibility(View.GONE);
            }
            // PagerAdapter requires the adapter to add the page view to the container itself.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem added when the pager drops this page.
            container.removeView((View) object);
        }
    }
}
