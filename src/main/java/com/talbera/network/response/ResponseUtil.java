/*
 * Packs one finished request into an HttpResult. It copies the URL and any non-null maps into a
 * RequestRecord and attaches the error if there is one. It then stores the response either as raw
 * text or as an object that Gson parsed into the requested type.
 */
package com.talbera.network.response;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

public class ResponseUtil {
    /**
     * One Gson instance is shared by every call.
     */
    private static Gson gson=new Gson();
    public static HttpResult buildResult(String url, Map headers, Map params, Map cookies, Throwable error, String responseStr, Type type){
        RequestRecord requestRecord=new RequestRecord();
        requestRecord.setUrl(url);
        // Null maps are skipped, so the record keeps its own empty defaults instead of holding
        // null.
        if (params!=null){
            requestRecord.setParams(params);
        }
        if (headers!=null){
            requestRecord.setHeaders(headers);
        }
        if (cookies!=null){
            requestRecord.setCookies(cookies);
        }
        HttpResult httpResult=new HttpResult();
        httpResult.setRecord(requestRecord);
        if (error!=null){
            httpResult.setError(error);
        }

        // On error, or when type is String itself, the raw text is stored
        // unparsed; otherwise Gson parses it into type.
        if (type.equals(String.class)||error!=null){
            httpResult.setData(responseStr);
        }else {
            httpResult.setData(gson.fromJson(responseStr,type));
        }
        return httpResult;
    }
}
