/*
 * Lets the user pick one VideoHistoryModel variant before download, in a popup anchored to a view.
 * showDialog stores the list, starts a new thread that fills in missing byte sizes with HEAD
 * requests, preselects one entry and then builds the popup, whose header comes from the first
 * entry. The grid adapter reads the same list the size thread writes into. mHandler carries each
 * size update back to the thread that created the dialog so the grid is redrawn there. Click
 * handling lives in listener classes that are given this dialog or its adapter.
 */
package com.belraria.videodownloader.view;

import app.ui.listeners.RenameVideoListener;
import app.ui.listeners.ResolutionDismissListener;
import app.ui.listeners.ResolutionDownloadButtonListener;
import app.ui.listeners.ResolutionDownloadListener;
import app.ui.listeners.ResoluteSelectListener;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.belraria.videodownloader.R;
import com.belraria.videodownloader.base.BaseNewAdapter;
import com.belraria.videodownloader.base.ProgressDlg;
import com.belraria.videodownloader.nativetemplates.TemplateView;
import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.utils.GoogleAdsUtils;
import com.belraria.videodownloader.utils.ImageLoadingUtils;
import com.belraria.videodownloader.utils.PackageConfigUtils;
import com.belraria.videodownloader.utils.StringUtils;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.viewmodel.DbViewModel;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DialogChooseResolute extends BasePopupView {
    /**
     * Created anew on every showDialogView call; mHandler and the listeners reach it through this
     * field.
     */
    public ResoluteAdapter mAdapterResolutes;
    public TextView tv_time, tv_title;
    public TextView tv_quality;
    public Button btn_download;
    public EditText et_rename;
    /**
     * Shared list: the size thread writes item.size, showDialog writes is_checked, and the adapter
     * reads both straight from here.
     */
    public ArrayList<VideoHistoryModel> mArrayVideoInfos;
    /**
     * Built with the callback-only constructor, so messages run on the looper of the thread that
     * constructed the dialog; any message, whatever its what value, just redraws the grid.
     */
    public Handler mHandler = new Handler(msg -> {
            mAdapterResolutes.notifyDataSetChanged();
            return true;
    });

    /**
     * Walks mArrayVideoInfos from last to first on a new thread and skips entries whose size is
     * already positive, so an entry still at 0 or negative is queried again on a later call.
     */
    public void getVideoSize(List<VideoHistoryModel> arrayVideoInfos) {
        new Thread(() -> {
                try {
                    for (int i = mArrayVideoInfos.size() - 1; i >= 0; i--) {
                        VideoHistoryModel item = mArrayVideoInfos.get(i);
                        if (item.size > 0) {
                            continue;
                        }
                        // Read the content length with a HEAD request
                        HttpURLConnection urlConnection = null;
                        try {
                            URL url = new URL(item.video_url);
                            urlConnection = (HttpURLConnection) url.openConnection();
                            urlConnection.setRequestMethod("HEAD");
                            if (!StringUtils.isEmpty(item.referer)) {
                                urlConnection.setRequestProperty("Referer", item.referer);
                            }
                            if (!StringUtils.isEmpty(item.cookie)) {
                                urlConnection.setRequestProperty("Cookie", item.cookie);
                            }
                            // getContentLength gives -1 when no usable length comes back; that
                            // hides the row's spinner, since the adapter shows it only while size
                            // is exactly 0.
                            item.size = urlConnection.getContentLength();
                            // Redraw once the lookup answered, with a size or with -1.
                            if (item.size != 0) {
                                mHandler.sendEmptyMessage(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (urlConnection != null)
                                urlConnection.disconnect();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }).start();
    }

    public DialogChooseResolute(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return LayoutInflater.from(mCtx).inflate(R.layout.dialog_choose_resolute, null);
    }


    /**
     * Order matters: the field must be set before getVideoSize runs, since that thread walks
     * mArrayVideoInfos, and the selection must be set before showDialogView builds the adapter.
     */
    public void showDialog(View anchorView, ArrayList<VideoHistoryModel> arrayVideoInfos) {
        mArrayVideoInfos = arrayVideoInfos;
        getVideoSize(mArrayVideoInfos);


        if (mArrayVideoInfos.size() > 0) {
            for (VideoHistoryModel item : mArrayVideoInfos) {
                item.is_checked = false;
            }
            // Preselect the last entry of at least 360p, otherwise the first one
            boolean is_checked = false;
            // Example: for 240p, 360p and 720p the loop starts at 720p, which is at least 360,
            // checks it and stops; for 144p and 240p nothing qualifies and the fallback below
            // checks the first entry.
            for (int i = mArrayVideoInfos.size() - 1; i >= 0; i--) {
                VideoHistoryModel item = mArrayVideoInfos.get(i);
                // Every "p" is dropped, so "720p" is parsed as 720 before the threshold test.
                int vp = Utility.getSafeInt32(item.getVideoQuality().replace("p", ""));
                if (vp < 360) {
                    continue;
                }

                item.is_checked = true;
                is_checked = true;
                break;
            }

            if (!is_checked) {
                mArrayVideoInfos.get(0).is_checked = true;
            }
        }
        showDialogView(anchorView);

    }


    @Override
    public void showDialogView(View anchorView) {
        FirebaseUtils.logEvent(mCtx, "BROWSER_RESOLUTION_DLG_DISPLAY");
        super.showDialogView(anchorView);

        // If the base class leaves mView unset, nothing below is wired up.
        if (mView == null)
            return;

        // The header (cover, title, quality, rename) describes the first list entry, not the
        // preselected one, so this needs a non-empty list.
        VideoHistoryModel videoHistoryModel = mArrayVideoInfos.get(0);

        ImageView img_cover = mView.findViewById(R.id.img_cover);
        // Uses the video URL as the image source when there is no thumbnail URL.
        if (Utility.isNullOrEmpty(videoHistoryModel.thumb_url))
            ImageLoadingUtils.loadingImage(img_cover, videoHistoryModel.video_url);
        else
            ImageLoadingUtils.loadingImage(img_cover, videoHistoryModel.thumb_url);

        tv_time = mView.findViewById(R.id.tv_time);


        // A missing title is replaced by a file name derived from origin_url and written back into
        // the model, so the title view, the rename field and later readers of the model get the
        // same value.
        if (Utility.isNullOrEmpty(videoHistoryModel.title))
            videoHistoryModel.title = Utility.getSaveFileNameByUrl(videoHistoryModel.origin_url);
        tv_title = mView.findViewById(R.id.tv_title);
        tv_title.setText(videoHistoryModel.getTitle());

        tv_quality = mView.findViewById(R.id.tv_quality);
        tv_quality.setText(videoHistoryModel.getVideoQuality());

        et_rename = mView.findViewById(R.id.et_rename);
        et_rename.setText(videoHistoryModel.getTitle());

        TextView tv_rename = mView.findViewById(R.id.tv_rename);
        // The rename listener is given the first entry's model, the one whose title fills
        // et_rename.
        tv_rename.setOnClickListener(new RenameVideoListener(this, videoHistoryModel));


        GridView gv_resolute = mView.findViewById(R.id.gv_resolute);
        // Built after mArrayVideoInfos is set and the preselection is made, so its first draw
        // already shows the checked row.
        mAdapterResolutes = new ResoluteAdapter(mCtx);
        gv_resolute.setAdapter(mAdapterResolutes);


        TemplateView template = mView.findViewById(R.id.my_template);
        // The ad block appears only when the layout has a template and an ad is ready; right after
        // one ad is taken, the next is requested.
        if (template != null && GoogleAdsUtils.getInstance().hasUnifiedNativeAds()) {
            template.setVisibility(View.VISIBLE);
            UnifiedNativeAd ad = GoogleAdsUtils.getInstance().getUnifiedNativeAd(true);
            template.setNativeAd(ad);
            GoogleAdsUtils.getInstance().loadNextNativeAds(mCtx, true);
        }

        ImageView img_close = mView.findViewById(R.id.img_close);
        img_close.setOnClickListener(new ResolutionDismissListener(this));
        LinearLayout ll_download = mView.findViewById(R.id.ll_download);
        // ll_download is optional and wired only when found; btn_download is always looked up and
        // wired.
        if (ll_download != null)
            ll_download.setOnClickListener(new ResolutionDownloadButtonListener(this));
        btn_download = mView.findViewById(R.id.btn_download);
        btn_download.setOnClickListener(new ResolutionDownloadListener(this));


    }


    /**
     * Fills tv_time with the play length of an mp4 entry. The ProgressDlg callback reads metadata
     * from the remote URL and stores the duration, and onMainExecute then shows it.
     */
    private void getPlayTime(VideoHistoryModel videoHistoryModel)
    {
        // An entry without a URL or not of type mp4 gets no progress dialog, and tv_time is left
        // untouched.
        if (TextUtils.isEmpty(videoHistoryModel.video_url))
            return;

        if (!"mp4".equals(videoHistoryModel.media_type))
                return;

        ProgressDlg pd = new ProgressDlg(mCtx);
        pd.showDialog(new ProgressDlg.EventsInProgressDlg() {
            @Override
            public Object doInBackground(String... params) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    if (videoHistoryModel.video_url != null) {
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                        // The retriever opens the remote URL itself and sends this fixed
                        // User-Agent header.
                        retriever.setDataSource(videoHistoryModel.video_url, headers);
                    }

                    String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    String videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    // Duration metadata is in milliseconds; multiplying by 0.001 and casting
                    // truncates to whole seconds, so "125430" becomes 125.
                    videoHistoryModel.time = (int) (Utility.getSafeLong(time) * 0.001);
                    // The seconds go to the database under history_id as well as into the model.
                    DbViewModel.sharedInstance().updateVideoTime(videoHistoryModel.history_id, videoHistoryModel.time);
                } catch (Exception ex) {
                    // Any failure is logged and leaves time as it was; release runs in every case,
                    // and its own errors are swallowed.
                    Log.e("TAG", "MediaMetadataRetriever exception " + ex);
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception e) {}
                }
                return "";
            }

            @Override
            public void onMainExecute(Object result) {
                tv_time.setText(videoHistoryModel.getVideoTime());
                // tv_time becomes visible only when getVideoTime yields non-empty text.
                if (!Utility.isNullOrEmpty(tv_time.getText().toString()))
                    tv_time.setVisibility(View.VISIBLE);
            }
        }, false);
    }

    /**
     * Grid adapter over the dialog's mArrayVideoInfos; the dialog field exposes the enclosing
     * dialog to code that holds only the adapter, such as the ResoluteSelectListener created in
     * getView.
     */
    public class ResoluteAdapter extends BaseNewAdapter {
        public final DialogChooseResolute dialog = DialogChooseResolute.this;

        public ResoluteAdapter(Context context) {
            setInflater(context);
        }

        @Override
        public int getCount() {
            return mArrayVideoInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return mArrayVideoInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row through BaseNewAdapter on each call rather than reusing
            // convertView, so every style below is set from scratch.
            convertView = getView(R.layout.item_choose_resolute);
            // Positions past the end of the list get an empty inflated row.
            if (position >= mArrayVideoInfos.size())
                return convertView;

            VideoHistoryModel item = mArrayVideoInfos.get(position);

            LinearLayout ll_container = convertView.findViewById(R.id.ll_container);
            // The row carries its model as tag, while the select listener is given the adapter
            // rather than the item.
            ll_container.setTag(item);
            ll_container.setOnClickListener(new ResoluteSelectListener(this));
            ImageView img_checked = convertView.findViewById(R.id.img_checked);
            TextView tv_resolute = convertView.findViewById(R.id.tv_resolute);
            TextView tv_size = convertView.findViewById(R.id.tv_size);
            ProgressBar pb_progress = convertView.findViewById(R.id.pb_progress);
            if (pb_progress != null) {
                // The spinner marks a size lookup not yet answered: size 0 shows it, and a known
                // size or -1 hides it.
                if (item.size == 0)
                    pb_progress.setVisibility(View.VISIBLE);
                else
                    pb_progress.setVisibility(View.GONE);
            }

            tv_resolute.setText(item.getVideoResolute());
            tv_size.setText(item.getMbSizeDesc());

            // The main package shows selection with border drawables and white text. Other
            // packages use color resources, bold text and radio images, and package 3 also sets
            // unchecked text to a fixed dark color.
            if (PackageConfigUtils.isPackageMain()) {
                if (item.is_checked) {
                    ll_container.setBackground(mCtx.getResources().getDrawable(R.drawable.shape_thin_border_selected));
                    tv_resolute.setTextColor(Color.WHITE);
                    tv_size.setTextColor(Color.WHITE);
                    img_checked.setVisibility(View.VISIBLE);
                } else {
                    ll_container.setBackground(mCtx.getResources().getDrawable(R.drawable.shape_thin_border));
                    tv_resolute.setTextColor(Color.parseColor("#121447"));
                    tv_size.setTextColor(Color.parseColor("#121447"));
                    img_checked.setVisibility(View.GONE);
                }
            } else {
                if (item.is_checked) {
                    tv_resolute.setTextColor(mCtx.getResources().getColor(R.color.main_highlight_color));
                    tv_resolute.getPaint().setFakeBoldText(true);
                    tv_size.setTextColor(mCtx.getResources().getColor(R.color.main_highlight_color));
                    img_checked.setImageResource(R.mipmap.rdo_checked);
                } else {
                    tv_resolute.setTextColor(mCtx.getResources().getColor(R.color.tab_color_normal));
                    tv_resolute.getPaint().setFakeBoldText(false);
                    tv_size.setTextColor(mCtx.getResources().getColor(R.color.tab_color_normal));
                    if (PackageConfigUtils.isPackage3()) {
                        tv_resolute.setTextColor(Color.parseColor("#333333"));
                        tv_size.setTextColor(Color.parseColor("#333333"));
                    }
                    img_checked.setImageResource(R.mipmap.rdo_unchecked);

                }
            }
            return convertView;
        }
    }


}
