/*
 * GET request that reuses GetRequest's state and adds only an empty Builder.
 */
package com.talbera.network.request;

/**
 * 功能：只接收GET Response Body
 */
public class ResponseBodyGetRequest extends GetRequest {

    public static class Builder extends RetroBuilder<Builder> {
    }
}
