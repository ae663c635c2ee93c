package com.lorvonia.mohasomnanglite.api.bean;

/**
 * Answer of hall/GetData, the older hall call; nothing reads it.
 */
public class HallGetDataBean {
}
