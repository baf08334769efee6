/*
 * Empty interface that NetworkManager implements; it declares no methods.
 */
package com.talbera.network;

public interface INetworkManager {
}
