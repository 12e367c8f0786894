/*
 * Stand-in for the device SDK, which no registry serves: the SDK's web pages.
 */
package com.baidu.duer.smartmate.out;

public enum WebType {
    SMARTHOME,
    SKILLSTORE,
    RESOURCE_ACCOUNT,
    UNICAST,
    ORDER_CENTER,
    CHAT_FLOW,
    XIAODU_WHISPER
}
