/*
 * A DialogFragment that builds a three-page ViewPager of step texts. The prev, next and close
 * listeners receive the fragment and read vp_pager from it. Whether the user can cancel the dialog
 * depends on the isFirst argument, and every dismissal, however it happens, sends a broadcast.
 */
package com.belraria.videodownloader.view;

import app.ui.listeners.HowDownloadCloseListener;
import app.ui.listeners.HowDownloadNextListener;
import app.ui.listeners.HowDownloadPrevListener;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belraria.videodownloader.R;
import com.belraria.videodownloader.downloadutility.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * The how-to-download guide as a dialog: one page a step, prev/next/close. Its dismissal is
 * broadcast as ACTION_HOW_DOWNLOAD_DISMISS.
 */
public class DialogHowDownload extends DialogFragment {
    public static final String ARG_IS_FIRST = "isFirst";

    public ViewPager vp_pager;
    public ArrayList<Integer> mArrayDatas = new ArrayList<>();

    /**
     * The flag is stored in the arguments Bundle, not in a field, so it is restored when the
     * system recreates the fragment.
     */
    public static DialogHowDownload newInstance(boolean isFirst) {
        DialogHowDownload dialog = new DialogHowDownload();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_FIRST, isFirst);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // The first-time guide is stepped through to its end or closed with its own button.
        setCancelable(getArguments() == null || !getArguments().getBoolean(ARG_IS_FIRST, false));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_how_download, container, false);
        // onCreateView can run more than once on the same instance. Clearing first keeps the list
        // at three steps instead of growing to six.
        mArrayDatas.clear();
        mArrayDatas.add(R.string.dlg_how_download_step_1);
        mArrayDatas.add(R.string.dlg_how_download_step_2);
        mArrayDatas.add(R.string.dlg_how_download_step_3);

        vp_pager = view.findViewById(R.id.vp_pager);
        // The adapter keeps a reference to this list, not a copy, so the list must not change
        // while the pager is shown.
        vp_pager.setAdapter(new HowDownloadPagerAdapter(mArrayDatas));

        view.findViewById(R.id.tv_prev).setOnClickListener(new HowDownloadPrevListener(this));
        view.findViewById(R.id.tv_next).setOnClickListener(new HowDownloadNextListener(this));
        view.findViewById(R.id.img_close).setOnClickListener(new HowDownloadCloseListener(this));
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Context context = getContext();
        // getContext is null once the fragment is detached; in that case no broadcast is sent.
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction(Constant.ACTION_HOW_DOWNLOAD_DISMISS);
            context.sendBroadcast(intent);
        }
    }

    /**
     * The guide's pages, one step text each; HowDownloadActivity shows the same pages.
     */
    public static class HowDownloadPagerAdapter extends PagerAdapter {
        private final List<Integer> mArrayDatas;

        public HowDownloadPagerAdapter(List<Integer> arrayDatas) {
            mArrayDatas = arrayDatas;
        }

        @Override
        public int getCount() {
            return mArrayDatas.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Matches because instantiateItem returns the page view itself as the key object.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_how_download, container, false);
            TextView tv_step = page.findViewById(R.id.tv_step);
            // The list holds string resource ids, so setText(int) looks up the text for the
            // current locale.
            tv_step.setText(mArrayDatas.get(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes exactly the view that instantiateItem added for this page.
            container.removeView((View) object);
        }
    }
}
