// Stand-in for the JD (com.jd.ad.sdk) ad SDK: only what the network adapters call.
package com.jd.ad.sdk;

public class JadLocation {
    public final double latitude, longitude, accuracy;

    public JadLocation(double latitude, double longitude, double accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }
}
