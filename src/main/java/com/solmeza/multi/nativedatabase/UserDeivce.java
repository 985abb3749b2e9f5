/*
 * Holds one USER_DEIVCE row: an id key plus a userId, a macAddress string and a bindStatus. All
 * four use wrapper or reference types, so a missing value is held as null rather than a default
 * number. UserDeivceDao leaves null fields unbound, which stores them as SQL NULL, and writes the
 * SQLite row id into id after an insert.
 */
package com.solmeza.multi.nativedatabase;

/**
 * Entity mapped to table USER_DEIVCE.
 */
public class UserDeivce {

    private Long id;
    private Integer userId;
    private String macAddress;
    private Integer bindStatus;

    public UserDeivce() {

    }

    public UserDeivce(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches the positional values that UserDeivceDao.readEntity passes.
     */
    public UserDeivce(Long id, Integer userId, String macAddress,Integer bindStatus) {
        this.id = id;
        this.userId = userId;
        this.macAddress = macAddress;
        this.bindStatus=bindStatus;
    }

    public Integer getBindStatus() {
        return bindStatus;
    }

    public Long getId() {
        return id;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public Integer getUserId() {
        return userId;
    }



    public void setBindStatus(Integer bindStatus) {
        this.bindStatus = bindStatus;
    }



    public void setId(Long id) {
        this.id = id;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "UserDeivce [id=" + id + ", userId=" + userId + ", macAddress="
                + macAddress + ", bindStatus=" + bindStatus + "]";
    }


}
