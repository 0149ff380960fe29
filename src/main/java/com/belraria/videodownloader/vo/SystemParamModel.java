package com.belraria.videodownloader.vo;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A named value kept in the database (td_system_param), one row per name.
 */
@Table(name = "td_system_param")
public class SystemParamModel {

    @Column(name = "param_id", isId = true, autoGen = true)
    public int param_id;
    @Column(name = "name")
    public String name;
    @Column(name = "value")
    public String value;
}
