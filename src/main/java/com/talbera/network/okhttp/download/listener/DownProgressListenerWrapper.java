/*
 * Takes raw byte counts from a response body, turns them into absolute progress on the shared
 * DownloadInfo, and hands notification to a progress strategy that decides how and on which thread
 * the user listener runs. When the body reports its end, the state is saved to or removed from the
 * download database before the last notification.
 */
package com.talbera.network.okhttp.download.listener;

import com.talbera.network.NetworkManager;
import com.talbera.network.okhttp.download.DownloadInfo;
import com.talbera.network.okhttp.download.db.dao.DownloadDao;
import com.talbera.network.okhttp.download.db.dao.DownloadDaoImpl;
import com.talbera.network.okhttp.download.listener.progstrategy.AbstractProgressStrategy;
import com.talbera.network.util.NLog;

public class DownProgressListenerWrapper implements ResponseBodyProgressListener {

    /**
     * Set once a call reports the end, so later calls change nothing and notify no one.
     */
    private boolean finished;

    private DownloadInfo info;

    private AbstractProgressStrategy strategy;

    public DownProgressListenerWrapper(DownloadInfo info, AbstractProgressStrategy strategy) {
        this.info = info;
        this.strategy = strategy;
    }

    /**
     * With a total of zero nothing is written; with a total equal to the downloaded length the row
     * is deleted, otherwise it is saved for resuming.
     */
    private void saveInfo() {
        DownloadDao dao = DownloadDaoImpl.getInstance(NetworkManager.getInstance().getContext());
        if (info.getTotalLength() != 0 && info.getTotalLength() != info.getDownloadedLength()) {
            dao.save(info);
        } else if (info.getTotalLength() != 0 && info.getTotalLength() == info.getDownloadedLength()) {
            dao.delete(info);
        }
    }

    @Override
    public void onProgress(long currentLength, long totalLength, boolean isEnd) {
        if (finished) {
            return;
        }
        // Set before the null check, so an end call with no info still blocks all later calls.
        finished = isEnd;
        if (info == null) {
            return;
        }
        // A range request reports only the remaining part; add the already downloaded offset
        if (info.getTotalLength() > totalLength) {
            // Example: stored total 1000, range response length 600, 100 bytes read so far gives
            // 100 + (1000 - 600) = 500 downloaded.
            currentLength += (info.getTotalLength() - totalLength);
        } else {
            info.setTotalLength(totalLength);
        }
        info.setDownloadedLength(currentLength);
        if (isEnd) {
            // Saving comes before the last notification, so the database already reflects the
            // finished state when the listener sees it.
            saveInfo();
            NLog.error("update", "download done");
        }
        // The strategy reads its own info field, set through setInfo, not the info held here.
        strategy.notifyListener();
    }
}
