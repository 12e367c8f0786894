/*
 * Stand-in for the device SDK, which no registry serves: an observer of one kind of message from the speaker.
 */
package com.baidu.duer.smartmate.proxy.controller;

public interface DCSDataObserver<T> {

    void onDataChanaged(String event, T message);
}
