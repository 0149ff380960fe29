/*
 * Plays the address passed as the "url" extra in a VideoView with system media controls. navThis
 * starts the screen with that extra. The base class's onCreate then calls onBaseCreate, which
 * injects the views and reads the address, and after that initControl, which attaches the controls
 * and starts playback.
 */
package com.belraria.videodownloader.activity.simpleplayer;

import android.content.Context;
import android.content.Intent;
import android.widget.MediaController;
import android.widget.VideoView;

import com.belraria.videodownloader.R;
import com.belraria.videodownloader.base.BaseFragmentActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Plays one video, a web URL or a local file path, with the system media controls.
 */
@ContentView(R.layout.activity_simple_video_player)
public class SimpleVideoPlayerActivity extends BaseFragmentActivity {

    @ViewInject(R.id.video_view)
    public VideoView video_view;

    public String mszUrl;

    /**
     * This is the only shown way in. The key "url" must match the one read in onBaseCreate.
     */
    public static void navThis(Context ctx, String url) {
        Intent intent = new Intent(ctx, SimpleVideoPlayerActivity.class);
        intent.putExtra("url", url);
        ctx.startActivity(intent);
    }

    @Override
    public void onBaseCreate() {
        // Injection must happen here because the base onCreate calls onBaseCreate before
        // initControl, which uses video_view.
        x.view().inject(this);
        // mIntent is set by the base onCreate before this runs. If the extra is missing,
        // getStringExtra gives null.
        mszUrl = mIntent.getStringExtra("url");
    }

    @Override
    public void initControl() {
        video_view.setMediaController(new MediaController(this));
        video_view.setVideoPath(mszUrl);
        video_view.start();
    }
}
