package com.belraria.videodownloader;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the main screen as a user does on a first launch, and closes the how-to guide that it
 * shows with the guide's own close button before a test goes on to its job; and runs the download
 * service that its downloads need.
 */
public class MainScreen {

    public static NewMainActivity open() {
        return open(null);
    }

    public static NewMainActivity open(Intent intent) {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, intent).setup().get();
        closeGuide(main);
        return main;
    }

    /**
     * Robolectric starts no service by itself: bindService is answered by FileDownloader's real
     * service, which then stays connected for the run, as in a process. FileDownloader's batched
     * callbacks would wait for a main-looper message that the end of a test drops, so each
     * callback goes out on its own.
     */
    public static void runDownloadService() {
        FileDownloader.disableAvoidDropFrame();
        if (FileDownloader.getImpl().isServiceConnected())
            return;
        Application app = RuntimeEnvironment.getApplication();
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        ComponentName name = new ComponentName(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(new Intent(app, FileDownloadService.SeparateProcessService.class)));
    }

    /** A user reads the guide for a moment, then closes it. */
    public static void closeGuide(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        DialogFragment guide = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DialogHowDownload");
        guide.requireView().findViewById(R.id.img_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
