/*
 * Stand-in for the device SDK, which no registry serves: the answer to a request to the speaker or the account.
 */
package com.baidu.duer.smartmate.out.oauth;

public interface IResponseCallback {

    void onSuccess();

    void onError(long status, String msg);
}
