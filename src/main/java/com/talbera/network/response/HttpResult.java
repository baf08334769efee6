/*
 * Holds the outcome of one request: what was sent, the response payload as raw text or a parsed
 * object, and any error.
 */
package com.talbera.network.response;

public class HttpResult<T> {
    private RequestRecord record;
    private Object data;
    private Throwable error;

    public void setRecord(RequestRecord record) {
        this.record = record;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setError(Throwable error) {
        this.error = error;
    }
}
