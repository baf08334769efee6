package com.talbera.basic.data.http.encrypt;

import java.util.HashMap;
import java.util.Map;

/**
 * What EncryptUtil.encrypt gives back: the headers (signature, tenant, brand, time zone) that
 * ApiEncryptInterceptor adds to the request.
 */
public class EncryptBean {
    private Map<String, String> headerMap = new HashMap<>();

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    public void setHeaderMap(Map<String, String> headerMap) {
        this.headerMap = headerMap;
    }
}
