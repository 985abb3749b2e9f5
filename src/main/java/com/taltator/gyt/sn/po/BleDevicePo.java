/*
 * Holds a device address, name and distance, and orders devices by distance from largest to
 * smallest.
 */
package com.taltator.gyt.sn.po;

public class BleDevicePo implements Comparable<BleDevicePo> {

    private String deviceAddr;

    private String deviceName;

    private Integer distance;

    @Override
    public int compareTo(BleDevicePo bleDevicePo) {
        // Compares the other distance to this one, so 5 sorts before 3; a null distance on either
        // side throws.
        return bleDevicePo.getDistance().compareTo(this.getDistance());
    }

    public String getDeviceAddr() {
        return deviceAddr;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDeviceAddr(String deviceAddr) {
        this.deviceAddr = deviceAddr;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }
}
