/*
 * Base of all request types: it holds the base URL and path. Its generic RetroBuilder holds the
 * builder state shared by every request type, including headers, params and a throwable that the
 * ErrorMapper classes set and the ResultMapper classes read.
 */
package com.talbera.network.request;

import java.util.Map;

/**
 * 功能：Retrofit请求实体顶层父类，也用来存放RetroBuilder公用内容
 */
public class RetroRequest {

    //baseUrl
    protected String baseUrl;
    //请求地址
    protected String path;


    public String getBaseUrl() {
        return baseUrl;
    }

    public String getPath() {
        return path;
    }


    /**
     * B is the concrete builder type, so each subclass declares Builder extends
     * RetroBuilder<Builder>.
     */
    public static abstract class RetroBuilder<B extends RetroBuilder> {
        //baseUrl
        protected String baseUrl;
        //请求地址
        protected String path;
        //header参数
        protected Map headers;
        //键值对参数
        protected Map params;
        //网络部分的throwable
        protected Throwable throwable;
    }
}
