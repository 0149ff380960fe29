package com.belraria.videodownloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: the manifest's launcher activity starts and shows the browser home. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void launcherOpensTheBrowserHome() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        ResolveInfo launcher = ctx.getPackageManager().resolveActivity(main, 0);
        assertNotNull(launcher);
        assertEquals(NewMainActivity.class.getName(), launcher.activityInfo.name);

        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.et_url.getVisibility());
        assertEquals(View.VISIBLE, activity.ll_home_container.getVisibility());
        // the home grid holds the six bookmarks of assets/bookmark.json
        assertEquals(6, activity.gv_container.getAdapter().getCount());
        assertEquals("1", activity.tv_tabs_count.getText().toString());
        assertNotNull(activity.img_search_logo.getDrawable());
        assertTrue(activity.getApplication() instanceof MyApplication);
    }
}
