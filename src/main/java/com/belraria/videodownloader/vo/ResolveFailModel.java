package com.belraria.videodownloader.vo;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A URL whose media could not be resolved (td_resolve_fail): the URL, the failure type the caller
 * gives and the app version.
 */
@Table(name = "td_resolve_fail")
public class ResolveFailModel {

    @Column(name = "fail_id", isId = true, autoGen = false)
    public String fail_id;
    @Column(name = "url")
    public String url;
    @Column(name = "type")
    public int type;
    @Column(name = "version")
    public String version;
    @Column(name = "time")
    public long time;
}
