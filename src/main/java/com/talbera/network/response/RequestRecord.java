/*
 * Records what was sent for one request: the URL plus its parameter, header and cookie maps.
 */
package com.talbera.network.response;

import java.util.HashMap;
import java.util.Map;

public class RequestRecord {
    private String url;
    /**
     * Each map starts empty, so a record whose setters are never called reports empty maps rather
     * than null.
     */
    private Map params=new HashMap(0);
    private Map headers=new HashMap(0);
    private Map cookies=new HashMap(0);

    public void setCookies(Map cookies) {
        this.cookies = cookies;
    }

    public void setHeaders(Map headers) {
        this.headers = headers;
    }

    public void setParams(Map params) {
        this.params = params;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
