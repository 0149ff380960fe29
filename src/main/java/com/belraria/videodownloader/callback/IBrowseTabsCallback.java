/*
 * Callbacks that a tab-browsing screen reports to its host: closing, opening, switching tabs and
 * back/forward navigation.
 */
package com.belraria.videodownloader.callback;

import com.belraria.videodownloader.fragment.WebFragment;

public interface IBrowseTabsCallback {
    void onCloseAll();
    void onHome();
    void onNewTab(int tabId);
    void onSwitchTab(WebFragment webTab);
    void onCloseTab(WebFragment webTab);
    void onBack();
    void onForward();
}
