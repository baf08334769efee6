package com.talbera.network.request;

/**
 * 功能：post文件请求或表单文件请求
 */
public class NormalPostFileRequest extends RetroRequest {


    /**
     * Adds nothing to RetroRequest; its Builder holds only the shared RetroBuilder fields.
     */
    public static class Builder extends RetroBuilder<Builder> {
    }
}
