/*
 * A fragment for entering a link by hand: xUtils inflates the layout and fills the three view
 * fields, initControl hands this fragment to the two button listeners, and btn_past_onClicked
 * passes the typed text on to the main activity's link check.
 */
package com.belraria.videodownloader.fragment;

import app.fragment.listeners.UrlFacebookClickListener;
import app.fragment.listeners.UrlPasteClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belraria.videodownloader.NewMainActivity;
import com.belraria.videodownloader.R;
import com.belraria.videodownloader.base.BaseFragment;
import com.belraria.videodownloader.utils.Utility;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * A field for a pasted link, checked as the main screen checks one, and a button that opens
 * Facebook.
 */
@ContentView(R.layout.fragment_url)
public class UrlFragment extends BaseFragment {

    @ViewInject(R.id.et_url)
    public EditText et_url;
    @ViewInject(R.id.btn_past)
    public Button btn_past;
    @ViewInject(R.id.btn_facebook)
    public Button btn_facebook;

    @Override
    public View setView(LayoutInflater inflater) {
        // Inflating through xUtils also fills the @ViewInject fields, so the buttons are null
        // before this call has run.
        return x.view().inject(this, inflater, null);
    }

    @Override
    public void initControl(View view) {
        btn_past.setOnClickListener(new UrlPasteClickListener(this));
        btn_facebook.setOnClickListener(new UrlFacebookClickListener(this));
    }

    public void btn_past_onClicked() {
        // Trimming drops spaces left around a pasted link before it is checked.
        String url = Utility.getSafeString(et_url.getText()).trim();
        // The activity is reached through a static field; while it is null, the tap does nothing.
        if (NewMainActivity.mNewMainActivity != null) {
            NewMainActivity.mNewMainActivity.checkUrl(url, true, true, 0);
        }
    }
}
