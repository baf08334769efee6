/*
 * Base for choosing how a download listener is notified. setInfo must be called before
 * notifyListener, because subclasses dereference info.
 */
package com.talbera.network.okhttp.download.listener.progstrategy;

import com.talbera.network.okhttp.download.DownloadInfo;

public abstract class AbstractProgressStrategy {

    protected DownloadInfo info;

    public void setInfo(DownloadInfo info) {
        this.info = info;
    }

    public abstract void notifyListener();
}
