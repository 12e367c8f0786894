/*
 * Stand-in for the device SDK, which no registry serves: whether the speaker carried out a request.
 */
package com.baidu.duer.smartmate.proxy;

public enum SendMessageStatus {
    SUCCESS,
    FAIL
}
