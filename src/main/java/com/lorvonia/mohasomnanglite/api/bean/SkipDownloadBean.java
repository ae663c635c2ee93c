package com.lorvonia.mohasomnanglite.api.bean;

/**
 * Answer of other/skipdownload; nothing reads it.
 */
public class SkipDownloadBean {
}
