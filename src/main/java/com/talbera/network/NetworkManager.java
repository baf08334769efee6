/*
 * Holds process-wide network settings in a lazily created singleton. It forwards the client, base
 * URL and download limit to the OkHttp client provider, the service provider and the download
 * manager. Config gathers values through chained setters, and apply pushes them all at once. The
 * context must be set through apply before getContext is called, or getContext throws;
 * setHttpClient also reads it to build the cookie jar.
 */
package com.talbera.network;

import android.content.Context;

import com.talbera.network.okhttp.OkClientProvider;
import com.talbera.network.okhttp.download.multitask.DownloadManager;
import com.talbera.network.retrofit.service.ServiceProvider;

import okhttp3.OkHttpClient;

public class NetworkManager implements INetworkManager {
    private Context context;
    private boolean debug = false;
    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile NetworkManager instance = null;

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    private void initContext(Context context) {
        // Only the application context is kept, so this singleton does not hold on to whatever
        // shorter-lived context was passed in.
        this.context = context.getApplicationContext();
    }

    private void setDebug(boolean debug) {
        this.debug = debug;
    }

    public Context getContext() {
        if (context == null) {
            throw new RuntimeException("NetworkManager: context not initialized!!!");
        }
        return context;
    }

    public void setHttpClient(OkHttpClient client) {
        OkClientProvider.setClient(client);
    }

    public boolean isDebug() {
        return debug;
    }

    public void setBaseUrl(String baseUrl){
        ServiceProvider.getInstance().setBaseUrl(baseUrl);
    }

    public void setDownloadThreads(int threads){
        DownloadManager.setMaxTasks(threads);
    }

    public static class Config {
        private Context context;
        private boolean debug = false;
        private String baseUrl;
        /**
         * apply passes this value to the download manager as its maximum task count.
         */
        private int downloadThreads = 2;
        private OkHttpClient okHttpClient;

        public Config setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public Config setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Config setContext(Context context) {
            this.context = context;
            return this;
        }

        public Config setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * The order matters: initContext must run before setHttpClient, because the cookie jar
         * built there reads the context back from this singleton.
         */
        public void apply() {
            NetworkManager.getInstance().initContext(context);
            NetworkManager.getInstance().setDebug(debug);
            NetworkManager.getInstance().setBaseUrl(baseUrl);
            NetworkManager.getInstance().setHttpClient(okHttpClient);
            NetworkManager.getInstance().setDownloadThreads(downloadThreads);
        }
    }
}
