/*
 * Stand-in for the device SDK, which no registry serves: the answer to a sign-in.
 */
package com.baidu.duer.smartmate.out.oauth;

public interface ILoginCallback {

    void onCompleted();

    void onCancel();

    void onError(int errorCode, String msg);
}
