package com.talbera.network.request;

import java.util.Map;

public class PostKeyValueRequest extends RetroRequest {

    /**
     * Adds formParams, which only this builder's result mapper passes on.
     */
    public static class Builder extends RetroBuilder<Builder> {
        Map formParams;
    }
}
