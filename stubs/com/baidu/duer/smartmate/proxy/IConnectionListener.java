/*
 * Stand-in for the device SDK, which no registry serves: the events of the connection to a speaker.
 */
package com.baidu.duer.smartmate.proxy;

public interface IConnectionListener {

    void onConnected();

    void onLocalConnected();

    void onConnectionFailed();

    void onDisconnected();
}
