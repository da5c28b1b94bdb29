package com.hs.adx.helper;

/**
 * SHOW, SHOW_ADM and SHOW_BURL are retried and cached alike.
 */
public enum TrackType {
    VIDEO,
    // 点击
    CLICK,
    // 展示
    SHOW,
    // 展示 -- adm内置
    SHOW_ADM,
    // 展示 -- burl
    SHOW_BURL,

    REMEDY
}
