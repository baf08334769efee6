package com.talbera.network.request;

/**
 * 功能：post一个字符串
 */
public class PostStringRequest extends RetroRequest {


    /**
     * Adds nothing to RetroRequest; its Builder holds only the shared RetroBuilder fields.
     */
    public static class Builder extends RetroBuilder<Builder> {
    }
}
