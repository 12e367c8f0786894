/*
 * The three pairing modes; DevicePairWrapper sends each one to the device as its lowercase name.
 */
package baidu.com.matedemo.pair;

/**
 * How a device is paired with the account, chosen on the home screen before provisioning or
 * discovery.
 */
public enum OauthType {
    AUTHORIZATION_CODE,
    DEVICE_CODE,
    PRIVILEGE_OAUTH
}
