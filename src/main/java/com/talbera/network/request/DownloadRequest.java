/*
 * Download request that reuses GetRequest's state and adds only an empty Builder.
 */
package com.talbera.network.request;

/**
 * 功能：进行文件下载
 */
public class DownloadRequest extends GetRequest {


    public static class Builder extends RetroBuilder<Builder> {
    }
}
