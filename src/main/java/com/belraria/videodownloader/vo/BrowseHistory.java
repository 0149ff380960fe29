package com.belraria.videodownloader.vo;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A visited page (td_browse_history), one row per url; time is the last visit.
 */
@Table(name = "td_browse_history")
public class BrowseHistory implements Serializable {

    @Column(name = "url", isId = true, autoGen = false)
    public String url;
    @Column(name = "name")
    public String name;
    @Column(name = "icon")
    public String icon;
    @Column(name = "time")
    public long time;
}
