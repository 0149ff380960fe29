/*
 * An immutable share request. The Builder collects the activity, chooser title, MIME type, text
 * and file URIs; build copies them into final fields, and shareBySystem turns them into an intent
 * shown through Intent.createChooser. Every value except the activity may be left unset.
 */
package com.belraria.videodownloader.thirdpackage.share2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Shares text or files through the system chooser. Built with Share2.Builder.
 */
public class Share2 {
    public final Activity activity;
    public final String title;
    public final String contentType;
    public final String textContent;
    public final Uri shareFileUri;
    public final ArrayList<Uri> shareFileUris;

    private Share2(Builder builder) {
        this.activity = builder.activity;
        this.title = builder.title;
        this.contentType = builder.contentType;
        this.textContent = builder.textContent;
        this.shareFileUri = builder.shareFileUri;
        this.shareFileUris = builder.shareFileUris;
    }

    /**
     * Several files go out as ACTION_SEND_MULTIPLE, one file or a text as ACTION_SEND; file URIs
     * are readable by the app that is chosen.
     */
    public void shareBySystem() {
        // Only a non-null list is required, so an empty list still selects ACTION_SEND_MULTIPLE.
        Intent intent = new Intent(shareFileUris != null ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        intent.setType(contentType == null ? "*/*" : contentType);
        if (shareFileUris != null) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareFileUris);
        } else if (shareFileUri != null) {
            // The single URI is ignored whenever a list was set.
            intent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
        }
        if (textContent != null) {
            // Text is added alongside any files; it does not replace them.
            intent.putExtra(Intent.EXTRA_TEXT, textContent);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String contentType;
        private String textContent;
        private Uri shareFileUri;
        private ArrayList<Uri> shareFileUris;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setTextContent(String textContent) {
            this.textContent = textContent;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        public Builder setShareFileUris(ArrayList<Uri> shareFileUris) {
            this.shareFileUris = shareFileUris;
            return this;
        }

        /**
         * Later calls to Builder setters do not change a Share2 that was already built, but the
         * URI list object is shared by reference, not copied.
         */
        public Share2 build() {
            return new Share2(this);
        }
    }
}
