/*
 * Confirms the DialogDetectiveUrl: it closes the dialog, logs an analytics event, and broadcasts
 * an open-web-url intent so a receiver can load the address typed in the input field.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belraria.videodownloader.downloadutility.Constant;
import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.view.DialogDetectiveUrl;

public final class DetectiveUrlOkListener implements View.OnClickListener {
  public final DialogDetectiveUrl dialog;

  public final String url;

  public final EditText urlInput;

  public DetectiveUrlOkListener(DialogDetectiveUrl dialog, String url,
      EditText urlInput) {
    this.dialog = dialog;
    this.url = url;
    this.urlInput = urlInput;
  }

  @Override
  public final void onClick(View view) {
    dialog.dismiss();
    FirebaseUtils.logEvent(dialog.mCtx, "NEW_URL_DIALOG_OK");
    // The extra event depends on the url passed to the constructor passing isInsUrl, not on the
    // edited text that is broadcast below.
    if (Utility.isInsUrl(url)) {
      FirebaseUtils.logEvent(dialog.mCtx, "NEW_URL_DIALOG_OK_INS");
    }
    // Ask the browser to open the URL currently in the input field.
    Intent intent = new Intent();
    intent.setAction(Constant.ACTION_OPEN_WEB_URL);
    // The field is read at click time, so whatever the user typed after construction is what gets
    // sent.
    intent.putExtra("url", urlInput.getText().toString());
    dialog.mCtx.sendBroadcast(intent);
  }
}
