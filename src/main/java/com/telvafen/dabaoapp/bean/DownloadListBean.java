package com.telvafen.dabaoapp.bean;

import java.util.List;

/**
 * Envelope of the download list reply: a status code, message, count and the user's download
 * records.
 */
public class DownloadListBean {

    private int code;
    private String message;
    private int count;
    private List<DownloadActBean> response;

    /**
     * Only the list is exposed; code, message and count are not read here.
     */
    public List<DownloadActBean> getResponse() {
        return response;
    }
}
