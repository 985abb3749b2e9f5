/*
 * Stores app and device settings as key/value pairs through the inherited getValue and setValue,
 * pairing each key constant with one getter and one setter. Each getter supplies the value
 * returned when nothing is stored: an empty string for text, false for flags except the first-run
 * flag (true), 0 for the two timestamps and 1 for the week start. BleConnectService reads the
 * bound address together with the connect and bind flags to decide whether to reconnect.
 */
package com.solmeza.multi.share;

import android.content.Context;

/**
 * Singleton wrapper around the "solmeza_multi_app" preference file; init(Context) must run before
 * any getter or setter.
 */
public class BleSharedPreferences extends CommonPreferences {
    private static final String APP_SWITCHDATA_TIME = "APP_SWITCHDATA_TIME";
    private static final String BLE_SWITCHDATA_TIME = "BLE_SWITCHDATA_TIME";

    /**
     * The stored key is the string literal, not the constant's name; changing any literal makes
     * values saved earlier unreachable, and the getter then returns its default.
     */
    private static final String ISFIRST = "isfirsr";

    private static final String IS_CAN_CONNECT = "iscan.connect";

    private static final String BIND_DEVICE_ADDR = "bind_device_addr";
    private static final String ISBIND = "isbind";

    private static final String DEVICE_NAME = "device.name";
    private static final String UUID = "device_uuid";
    private static final String SOS = "sos";

    private static final String FUNTION_INFOS = "FUNTION_INFOS";

    private static final String SPORT_MODE = "SPORT_MODE";
    private static final String WEATHER_SWITCH = "WEATHER_SWITCH";


    private static final String WEEK_START_DAY = "WEEK_START_DAY";


    private static final String IS_REBOOT_CMD = "IS_REBOOT_CMD";
    private static final String SP_NAME = "solmeza_multi_app";
    /**
     * Shared by every caller; getInstance creates it but does not call init, so the same instance
     * still needs init(Context) before use.
     */
    private static BleSharedPreferences instance;

    private BleSharedPreferences() {
    }

    /**
     * Created lazily on the first call, and later calls return that same object.
     */
    public static final BleSharedPreferences getInstance() {
        if (instance == null) {
            instance = new BleSharedPreferences();
        }
        return instance;
    }

    public long getAppStart() {
        return getValue(APP_SWITCHDATA_TIME, 0L);
    }

    /**
     * An empty string means no device is bound; BleConnectService treats both null and "" as no
     * address.
     */
    public String getBindDeviceAddr() {
        return getValue(BIND_DEVICE_ADDR, "");
    }

    public long getBleStart() {
        return getValue(BLE_SWITCHDATA_TIME, 0L);
    }

    public String getDeviceName() {
        return getValue(DEVICE_NAME,"");
    }

    public String getFunctionInfos() {
        return getValue(FUNTION_INFOS,"");
    }

    /**
     * Must be true, together with getIsCanConnect() and a non-empty address, before
     * BleConnectService reconnects.
     */
    public boolean getIsBind() {
        return getValue(ISBIND, false);
    }

    public boolean getIsCanConnect() {
        return getValue(IS_CAN_CONNECT, false);
    }

    public boolean getIsFirst() {
        // Unlike the other flags this defaults to true, so it reads true until setIsFirst(false)
        // has been stored.
        return getValue(ISFIRST, true);
    }

    public boolean getIsRebootCmd() {
        return getValue(IS_REBOOT_CMD, false);
    }

    public boolean getSos() {
        return getValue(SOS, false);
    }

    public String getSportMode() {
        return getValue(SPORT_MODE,"");
    }

    public String getUUid() {
        return getValue(UUID,"");
    }

    public boolean getWeatherSwitch() {
        return getValue(WEATHER_SWITCH, false);
    }

    public int getWeekStart() {
        // Returns 1 when no week start has been stored.
        return getValue(WEEK_START_DAY,1);
    }


    /**
     * Passes SP_NAME, so all keys in this class live in that one preference file.
     */
    public void init(Context context) {
        super.init(context, SP_NAME);
    }

    public void setAppStart(long appStart) {
        setValue(APP_SWITCHDATA_TIME, appStart);
    }

    /**
     * Saving an empty string here turns off the reconnect that BleConnectService starts when
     * Bluetooth is switched on.
     */
    public void setBindDeviceAddr(String deviceAddr) {
        setValue(BIND_DEVICE_ADDR, deviceAddr);
    }

    public void setBleStart(long bleStart) {
        setValue(BLE_SWITCHDATA_TIME, bleStart);
    }

    public void setDeviceName(String deviceName) {
        setValue(DEVICE_NAME, deviceName);
    }

    public void setFunctionInfos(String functionInfos) {
        setValue(FUNTION_INFOS, functionInfos);
    }

    public void setIsBind(boolean isBind) {
        setValue(ISBIND, isBind);
    }

    public void setIsCanConnect(boolean isCanConnect) {
        setValue(IS_CAN_CONNECT, isCanConnect);
    }

    public void setIsFirst(boolean isFirst) {
        setValue(ISFIRST, isFirst);
    }

    public void setIsRebootCmd(boolean isRebootCmd) {
        setValue(IS_REBOOT_CMD, isRebootCmd);
    }

    public void setSos(boolean sos) {
        setValue(SOS, sos);
    }

    public void setSportMode(String sportMode) {
        setValue(SPORT_MODE, sportMode);
    }

    public void setUUid(String uUid) {
        setValue(UUID, uUid);
    }

    public void setWeatherSwitch(boolean weatherSwitch) {
        setValue(WEATHER_SWITCH, weatherSwitch);
    }

    public void setWeekStart(int week) {
        setValue(WEEK_START_DAY, week);
    }
}
