package com.belraria.videodownloader.vo;

import java.io.Serializable;

/**
 * Extra data of a push message: the URL to open.
 */
public class PushExtraParamsModel implements Serializable {

    public String url;
}
