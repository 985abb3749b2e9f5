/*
 * Holds one row of the BASIC_INFOS table as eleven fields that BasicInfosDao fills and reads. When
 * loading, the DAO builds instances through the full constructor in column order or refills
 * existing ones through the setters, and it reads them through the getters when binding insert or
 * update values. Getters and setters only copy values and check nothing.
 */
package com.solmeza.multi.nativedatabase;

public class BasicInfos {
    /**
     * Fields are public, so code can change them directly as well as through the setters; dId is
     * the primary key that the DAO overwrites after an insert.
     */
    public long dId;
    public int  deivceId;
    /**
     * BasicInfosDao binds this with bindString into a NOT NULL column, so it must be non-null
     * before an insert or update, whereas a null basicName is stored as SQL NULL.
     */
    public String  macAddress;
    public String basicName;
    public long sysTime;
    public int firmwareVersion;
    public int battStatus;
    public int mode;
    public int pairFlag;
    public int reboot;
    public int energe;
    
    /**
     * Leaves every field at its default, 0 for numbers and null for both strings, including
     * macAddress.
     */
    public BasicInfos() {
    }

    public BasicInfos(long dId) {
        this.dId = dId;
    }

    /**
     * Parameter order matches the table's column order, which readEntity relies on when it calls
     * this constructor positionally.
     */
    public BasicInfos(long dId, int deivceId, String macAddress, String basicName, long sysTime, int firmwareVersion, int battStatus, int mode, int pairFlag, int reboot, int energe) {
        this.dId = dId;
        this.deivceId = deivceId;
        this.macAddress = macAddress;
        this.basicName = basicName;
        this.sysTime = sysTime;
        this.firmwareVersion = firmwareVersion;
        this.battStatus = battStatus;
        this.mode = mode;
        this.pairFlag = pairFlag;
        this.reboot = reboot;
        this.energe = energe;
    }

    public String getBasicName() {
        return basicName;
    }

    public int getBattStatus() {
        return battStatus;
    }

    public long getDId() {
        return dId;
    }

    public int getDeivceId() {
        return deivceId;
    }

    public int getEnerge() {
        return energe;
    }

    public int getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getMode() {
        return mode;
    }

    public int getPairFlag() {
        return pairFlag;
    }

    public int getReboot() {
        return reboot;
    }

    public long getSysTime() {
        return sysTime;
    }

    public void setBasicName(String basicName) {
        this.basicName = basicName;
    }

    public void setBattStatus(int battStatus) {
        this.battStatus = battStatus;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public void setDeivceId(int deivceId) {
        this.deivceId = deivceId;
    }

    public void setEnerge(int energe) {
        this.energe = energe;
    }

    public void setFirmwareVersion(int firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPairFlag(int pairFlag) {
        this.pairFlag = pairFlag;
    }

    public void setReboot(int reboot) {
        this.reboot = reboot;
    }

    public void setSysTime(long sysTime) {
        this.sysTime = sysTime;
    }

    @Override
    public String toString() {
        // Prints all eleven fields; null strings appear as the text null.
        return "BasicInfos [dId=" + dId + ", deivceId=" + deivceId + ", macAddress=" + macAddress + ", basicName="
                + basicName + ", sysTime=" + sysTime + ", firmwareVersion=" + firmwareVersion + ", battStatus="
                + battStatus + ", mode=" + mode + ", pairFlag=" + pairFlag + ", reboot=" + reboot + ", energe=" + energe
                + "]";
    }
    
    
}
