/*
 * Switches a screen between a loading panel and its content, keeping the loading panel up for at
 * least minLoadTime milliseconds even when data arrives sooner. starLoad shows the indicator and
 * hint and starts a pool task that sleeps minLoadTime. successLoad either reveals the content at
 * once, if that sleep has ended, or records a pending success that the task posts when it wakes.
 * LoadingHandler receives that message and reveals the content on its looper's thread, failureLoad
 * shows the hint with the refresh button, and stopLoad drops pending messages and the view
 * references.
 */
package com.talbera.libutil.uiutil;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talbera.libutil.CThreadPool;
import com.talbera.libutil.uiutil.widget.AVLoadingIndicatorView;

import java.lang.ref.WeakReference;

public abstract class LoadingUtils {
    private View mLoadLayout;
    private View mContentLayout;
    private TextView mTextHintView;
    private AVLoadingIndicatorView mAvi;
    private TextView mBtnRefresh;
    private TextView mPagesNumberView;
    private String mTextHint;

    /**
     * Only this constructor stores a default hint; the other two leave mTextHint null, so their
     * no-argument starLoad falls back to the built-in loading text.
     */
    public LoadingUtils(View mLoadLayout, View mContentLayout, TextView textHintView, AVLoadingIndicatorView avi, String textHint) {
        this.mLoadLayout = mLoadLayout;
        this.mContentLayout = mContentLayout;
        this.mTextHintView = textHintView;
        this.mAvi = avi;
        this.mTextHint = textHint;
    }

    public LoadingUtils(View mLoadLayout, View mContentLayout, TextView textHintView, AVLoadingIndicatorView avi, TextView btnRefresh) {
        this.mLoadLayout = mLoadLayout;
        this.mContentLayout = mContentLayout;
        this.mTextHintView = textHintView;
        this.mAvi = avi;
        this.mBtnRefresh = btnRefresh;
    }

    public LoadingUtils(View mLoadLayout, View mContentLayout, TextView textHintView, AVLoadingIndicatorView avi, TextView btnRefresh, TextView pagesNumberView) {
        this.mLoadLayout = mLoadLayout;
        this.mContentLayout = mContentLayout;
        this.mTextHintView = textHintView;
        this.mAvi = avi;
        this.mBtnRefresh = btnRefresh;
        this.mPagesNumberView = pagesNumberView;
    }

    /**
     * Created lazily by initHandler on the thread that calls starLoad and reused across loads
     * until stopLoad sets it to null.
     */
    private LoadingHandler handler;

    /**
     * Static, so a change affects every instance; each pool task reads it when it starts sleeping.
     */
    public static long minLoadTime = 800;
    /**
     * mSuccessLoad and mSleepTime form the handshake between successLoad and the pool task,
     * guarded by this instance's monitor: mSleepTime turns true once the minimum time has passed,
     * and mSuccessLoad marks a success reported before then.
     */
    private boolean mSuccessLoad = false;
    private boolean mSleepTime = false;
    /**
     * Message code posted by the pool task; LoadingHandler compares msg.what with the literal 1,
     * so the two must stay equal.
     */
    public int SUCCESS = 1;

    /**
     * Keeps the load layout visible but hides the indicator, so the hint and refresh button sit
     * where the spinner was; INVISIBLE keeps the indicator's space in the layout.
     */
    public void failureLoad(String textHint) {
        if (mContentLayout != null) {
            mContentLayout.setVisibility(View.GONE);
        }
        if (mLoadLayout != null) {
            mLoadLayout.setVisibility(View.VISIBLE);
        }
        if (mAvi != null) {
            mAvi.setVisibility(View.INVISIBLE);
        }
        if (mTextHintView != null) {
            mTextHintView.setText(textHint);
        }
        if (mBtnRefresh != null) {
            mBtnRefresh.setVisibility(View.VISIBLE);
        }
        if (mPagesNumberView != null) {
            mPagesNumberView.setVisibility(View.GONE);
        }
    }

    public TextView getBtnRefresh() {
        return mBtnRefresh;
    }

    public View getContentLayout() {
        return mContentLayout;
    }

    public View getLoadLayout() {
        return mLoadLayout;
    }

    /**
     * Resetting both flags before the task starts keeps a success from an earlier load from ending
     * this one early.
     */
    public void starLoad() {
        initHandler();
        mSleepTime = false;
        mSuccessLoad = false;
        if (mAvi != null) {
            mAvi.setIndicator("BallPulseIndicator");
        }
        // Keep the loading view visible for at least minLoadTime
        CThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(minLoadTime);
                    boolean successLoad;
                    // Setting mSleepTime and reading mSuccessLoad under the same lock successLoad
                    // uses means a success reported before this block is picked up here, and one
                    // reported after it takes the direct path in successLoad.
                    synchronized (LoadingUtils.this) {
                        mSleepTime = true;
                        successLoad = mSuccessLoad;
                    }
                    if (successLoad) {
                        // Copied into a local because stopLoad may null the field meanwhile;
                        // sending through the handler moves the success back onto its looper's
                        // thread.
                        LoadingHandler loadingHandler = handler;
                        if (loadingHandler != null) {
                            Message message = loadingHandler.obtainMessage();
                            message.what = SUCCESS;
                            loadingHandler.sendEmptyMessage(message.what);
                        }
                    }
                } catch (InterruptedException e) {
                    // When interrupted, mSleepTime stays false, so a later successLoad only
                    // records success; the interrupt status is restored for the pool thread.
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
            }
        });

        if (mAvi != null) {
            mAvi.setVisibility(View.VISIBLE);
        }
        if (mContentLayout != null) {
            mContentLayout.setVisibility(View.GONE);
        }
        if (mLoadLayout != null) {
            mLoadLayout.setVisibility(View.VISIBLE);
        }
        if (mBtnRefresh != null) {
            mBtnRefresh.setVisibility(View.GONE);
        }
        if (mPagesNumberView != null) {
            mPagesNumberView.setVisibility(View.GONE);
        }

        if (mTextHintView != null) {
            mTextHintView.setVisibility(View.VISIBLE);
            // A null or empty hint falls back to the built-in loading text.
            if (TextUtils.isEmpty(mTextHint)) {
                mTextHintView.setText("正在加载...");
            } else {
                mTextHintView.setText(mTextHint);
            }
        }
    }

    /**
     * Same handshake as starLoad, but the given hint always replaces the stored one, even when
     * empty.
     */
    public void starLoad(String hint) {
        initHandler();
        mSleepTime = false;
        mSuccessLoad = false;
        if (mAvi != null) {
            mAvi.setIndicator("BallPulseIndicator");
        }
        CThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(minLoadTime);
                    boolean successLoad;
                    synchronized (LoadingUtils.this) {
                        mSleepTime = true;
                        successLoad = mSuccessLoad;
                    }
                    if (successLoad) {
                        LoadingHandler loadingHandler = handler;
                        if (loadingHandler != null) {
                            Message message = loadingHandler.obtainMessage();
                            message.what = SUCCESS;
                            loadingHandler.sendEmptyMessage(message.what);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
            }
        });

        if (mContentLayout != null) {
            mContentLayout.setVisibility(View.GONE);
        }
        if (mLoadLayout != null) {
            mLoadLayout.setVisibility(View.VISIBLE);
        }
        if (mBtnRefresh != null) {
            mBtnRefresh.setVisibility(View.GONE);
        }
        if (mPagesNumberView != null) {
            mPagesNumberView.setVisibility(View.GONE);
        }
        if (mAvi != null) {
            mAvi.setVisibility(View.VISIBLE);
        }
        if (mTextHintView != null) {
            mTextHintView.setVisibility(View.VISIBLE);
            mTextHintView.setText(hint);
        }

    }

    /**
     * Removing every queued message keeps a pending success from being delivered; with the views
     * nulled, later calls on this instance touch no views.
     */
    public void stopLoad() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.releas();
            handler = null;
        }
        mAvi = null;
        mLoadLayout = null;
        mContentLayout = null;
        mTextHintView = null;
        mBtnRefresh = null;
        mPagesNumberView = null;
    }

    public abstract void onSuccess();

    /**
     * Example with minLoadTime 800: a call at 300 ms finds mSleepTime false, so it only records
     * success and the pool task posts it at 800 ms; a call at 1200 ms finds mSleepTime true and
     * shows the content and calls onSuccess directly on the calling thread.
     */
    public void successLoad() {
        boolean sleepTime;
        synchronized (this) {
            sleepTime = mSleepTime;
            if (!sleepTime) {
                mSuccessLoad = true;
            }
        }
        if (sleepTime) {
            if (mLoadLayout != null) {
                mLoadLayout.setVisibility(View.GONE);
            }
            if (mContentLayout != null) {
                mContentLayout.setVisibility(View.VISIBLE);
            }
            onSuccess();
            mSuccessLoad = false;
        } else {
            mSuccessLoad = true;
        }
    }

    private void initHandler() {
        if (handler == null) {
            handler = new LoadingHandler(this);
        }
    }

    /**
     * Static, holding only a weak reference, so queued messages do not keep the LoadingUtils and
     * its views reachable; once that reference is collected or released, messages are ignored.
     */
    public static class LoadingHandler extends Handler {
        private WeakReference<LoadingUtils> loading;

        /**
         * super() binds to the looper of the constructing thread, which must have one, so starLoad
         * must be called from a looper thread such as the main thread.
         */
        public LoadingHandler(LoadingUtils loadingUtils) {
            super();
            loading = new WeakReference<LoadingUtils>(loadingUtils);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (loading != null) {
                if (loading.get() != null) {
                    LoadingUtils loadingUtils = loading.get();
                    // 1 is the SUCCESS code; unlike the direct path in successLoad, this branch
                    // also hides the refresh button.
                    if (msg.what == 1) {
                        if (loadingUtils.getContentLayout() != null) {
                            loadingUtils.getContentLayout().setVisibility(View.VISIBLE);
                        }
                        if (loadingUtils.getLoadLayout() != null) {
                            loadingUtils.getLoadLayout().setVisibility(View.GONE);
                        }
                        if (loadingUtils.getBtnRefresh() != null) {
                            loadingUtils.getBtnRefresh().setVisibility(View.GONE);
                        }
                        loadingUtils.onSuccess();
                    }
                }
            }

        }

        /**
         * Called by stopLoad after the queue is cleared; handleMessage checks the reference for
         * null, so later deliveries do nothing.
         */
        public void releas() {
            loading.clear();
            loading = null;
        }
    }
}
