/*
 * Stand-in for the device SDK, which no registry serves: the answer to a sign-out.
 */
package com.baidu.duer.smartmate.out.oauth;

public interface LogoutAccountCallback {

    void onComplete();
}
