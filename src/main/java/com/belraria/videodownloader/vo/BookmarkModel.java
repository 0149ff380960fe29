package com.belraria.videodownloader.vo;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A saved bookmark (td_bookmark); also an entry of assets/bookmark.json (name, url, icon: a file
 * under assets) and of assets/search.json (name, url).
 */
@Table(name = "td_bookmark")
public class BookmarkModel implements Serializable {

    @Column(name = "bookmark_id", isId = true, autoGen = false)
    public String bookmark_id;
    @Column(name = "name")
    public String name;
    @Column(name = "url")
    public String url;
    @Column(name = "icon")
    public String icon;
    @Column(name = "create_time")
    public long create_time;

    /** Selection state in lists; not stored. */
    public boolean isChecked;
}
