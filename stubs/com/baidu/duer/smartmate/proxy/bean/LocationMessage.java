/*
 * Stand-in for the device SDK, which no registry serves: the speaker's location, as the speaker sends it.
 */
package com.baidu.duer.smartmate.proxy.bean;

public class LocationMessage {

    private double longitude;

    private double latitude;

    private GeoCoordinateSystem geoCoordinateSystem;

    public enum GeoCoordinateSystem {
        WGS84,
        GCJ02,
        BD09LL
    }
}
