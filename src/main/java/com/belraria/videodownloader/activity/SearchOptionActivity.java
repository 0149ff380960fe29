/*
 * Shows the search engine choices read from the bundled search.json asset as a single-choice list
 * and stores the user's pick. initData parses the asset into mArrayDatas, marks one entry as
 * checked from the stored preference or, if none is stored, the first entry, and then attaches
 * ItemAdapter. The adapter draws rows from that same list. Tapping a row or its radio button calls
 * setIsCheck, which moves the check, saves the choice through SpUtils, redraws the list and
 * broadcasts ACTION_CHANGED_SEARCH_ICON.
 */
package com.belraria.videodownloader.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belraria.videodownloader.R;
import com.belraria.videodownloader.base.BaseFragmentActivity;
import com.belraria.videodownloader.base.BaseNewAdapter;
import com.belraria.videodownloader.downloadutility.Constant;
import com.belraria.videodownloader.utils.JsonToEntity;
import com.belraria.videodownloader.utils.SpUtils;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.vo.BookmarkModel;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;

@ContentView(R.layout.activity_search_option)
public class SearchOptionActivity extends BaseFragmentActivity {

    @ViewInject(R.id.lv_data)
    public ListView lv_data;

    public ItemAdapter mAdapterItem;

    /**
     * Single source of rows for the adapter. Each entry's isChecked flag drives its radio button,
     * and both initData and setIsCheck leave at most one flag set.
     */
    public ArrayList<BookmarkModel> mArrayDatas = new ArrayList<>();

    public static void navThis(Context ctx) {
        Intent intent = new Intent(ctx, SearchOptionActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    public void initControl() {
        setStatusTitle(getResources().getString(R.string.search_option));
    }

    @Override
    public void initData() {
        // The whole asset is read in one read() into a buffer sized by available(), then decoded
        // with the platform default charset and parsed as a JSON array.
        try {
            AssetManager assets = getAssets();
            InputStream is = assets.open("search.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String szJson = new String(buffer);
            JSONArray jsonArray = new JSONArray(szJson);
            ArrayList<BookmarkModel> arrayDatas = JsonToEntity.jsonToArrayEntity(jsonArray, BookmarkModel.class);
            mArrayDatas.addAll(arrayDatas);
            // With a stored value, only the first entry whose url equals it is checked, because
            // the loop breaks. If no entry matches, nothing is checked. With no stored value the
            // first entry is checked; on an empty array get(0) throws IndexOutOfBoundsException,
            // which the catch below absorbs.
            String szUrl = SpUtils.getDefaultSearchUrl(mCtx);
            if (!Utility.isNullOrEmpty(szUrl)) {
                for (BookmarkModel bm : mArrayDatas) {
                    if (bm.url.equals(szUrl)) {
                        bm.isChecked = true;
                        break;
                    }
                }
            } else {
                mArrayDatas.get(0).isChecked = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAdapterItem = new ItemAdapter(mCtx);
        lv_data.setAdapter(mAdapterItem);
    }

    @Override
    public void onBaseCreate() {
        x.view().inject(this);
    }

    public class ItemAdapter extends BaseNewAdapter {

        public ItemAdapter(Context ctx) {
            setInflater(ctx);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getCount() {
            return mArrayDatas.size();
        }

        @Override
        public Object getItem(int i) {
            return mArrayDatas.get(i);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // Recycled rows are reused as they are. Every tag, listener and text below is
                // reset for position i, so nothing from an earlier item carries over.
                view = getView(R.layout.item_search_option);
            }
            BookmarkModel bookmarkModel = mArrayDatas.get(i);

            LinearLayout ll_container = view.findViewById(R.id.ll_container);
            // The row and the radio button both carry the model as their tag, so a click on either
            // one checks the same entry.
            ll_container.setTag(bookmarkModel);
            ll_container.setOnClickListener(v -> setIsCheck((BookmarkModel) v.getTag()));

            final RadioButton rdo = view.findViewById(R.id.rdo);
            rdo.setTag(bookmarkModel);
            rdo.setOnClickListener(v -> setIsCheck((BookmarkModel) v.getTag()));

            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView tv_url = view.findViewById(R.id.tv_url);
            rdo.setChecked(bookmarkModel.isChecked);
            tv_name.setText(bookmarkModel.name);
            tv_url.setText(bookmarkModel.url);
            return view;
        }

        /**
         * Clears every flag first so exactly one entry ends up checked. It then stores name, a
         * hyphen and url; for example, name "A" and url "b" are saved as "A-b".
         */
        private void setIsCheck(BookmarkModel model) {
            for (BookmarkModel bm : mArrayDatas) {
                bm.isChecked = false;
            }
            model.isChecked = true;
            SpUtils.setDefaultSearchUrl(mCtx, model.name + "-" + model.url);

            notifyDataSetChanged();

            // The broadcast carries only the action, with no extras attached.
            Intent intent = new Intent();
            intent.setAction(Constant.ACTION_CHANGED_SEARCH_ICON);
            mCtx.sendBroadcast(intent);
        }
    }
}
