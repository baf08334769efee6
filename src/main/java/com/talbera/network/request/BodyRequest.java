package com.talbera.network.request;

/**
 * Adds nothing to RetroRequest; its Builder holds only the shared RetroBuilder fields.
 */
public class BodyRequest extends RetroRequest {


    public static class Builder extends RetroBuilder<Builder> {
    }
}
