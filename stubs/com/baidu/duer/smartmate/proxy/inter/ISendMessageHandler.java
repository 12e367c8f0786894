/*
 * Stand-in for the device SDK, which no registry serves: the answer to a request that reports its status.
 */
package com.baidu.duer.smartmate.proxy.inter;

import com.baidu.duer.smartmate.proxy.SendMessageStatus;

public interface ISendMessageHandler {

    void onStatus(SendMessageStatus status, String message);
}
