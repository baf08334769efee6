package com.talbera.network.request;

/**
 * 功能：发送GET请求
 */
public class GetRequest extends RetroRequest {


    /**
     * Adds nothing to RetroRequest; its Builder holds only the shared RetroBuilder fields.
     */
    public static class Builder extends RetroBuilder<Builder> {
    }
}
