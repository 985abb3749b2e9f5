/*
 * Maps each protocol event, command and notification to a fixed int code, grouped by purpose into
 * numeric bands: sync notifications 0–12, set commands from 100, JSON settings from 150, binding
 * from 200, queries from 300, boot from 400, notices from 410, app-to-device operations from 500,
 * device-to-app notifications from 550, data-switch handshakes from 600, iBeacon from 1000 and
 * base values from 0x2000. Each constant's code is fixed in its constructor and read back with
 * toIndex(). The static valueOf(int) turns a received code into a constant by a linear scan over
 * values().
 */
package com.solmeza.multi.nativeprotocol;

/**
 * Each constant carries an int code; two share code 11, so a code does not always map back to a
 * single constant.
 */
public enum ProtocolEvt {
    //notify event
    VBUS_EVA_NONE(0),               
    SET_BLE_EVT_CONNECT(1),         
    SET_BLE_EVT_DISCONNECT(2),      
    SYNC_EVT_ALARM_SYNC_COMPLETE(3), 
    SYNC_EVT_CONFIG_SYNC_COMPLETE(4),
    SYNC_EVT_HEALTH_SYNC_COMPLETE(5),
    SYNC_EVT_HEALTH_PROGRESS(6),     
    SYNC_EVT_ALARM_PROGRESS(7),      
    SYNC_EVT_HEALTH_PROCESSING(8),   
    SYNC_EVT_ALARM_PROCESSING(9),    
    SYNC_EVT_CONFIG_PROCESSING(10),   
    SYNC_EVT_CONFIG_FAST_SYNC_COMPLETE(11),
    /**
     * Takes its code from the constant declared just before it, which is already built by the time
     * this line runs, so its code is 11. Because valueOf(int) returns the first match in
     * declaration order, code 11 always comes back as SYNC_EVT_CONFIG_FAST_SYNC_COMPLETE and never
     * as this constant.
     */
    SYNC_EVT_ACTIVITY_STOP_ONCE(SYNC_EVT_CONFIG_FAST_SYNC_COMPLETE.toIndex()),
    SYNC_EVT_ACTIVITY_START_ONCE(12),

    //set command posted from app to device
    SET_CMD_ALARM(100),          
    SET_CMD_LONG_SIT(101),       
    SET_CMD_LOST_FIND(102),     
    SET_CMD_FIND_PHONE(103),
    SET_CMD_TIME(104),
    SET_CMD_SPORT_GOAL(105),
    SET_CMD_SLEEP_GOAL(106),
    SET_CMD_USER_INFO(107),
    SET_CMD_UINT(108),
    SET_CMD_HAND(109),
    SET_CMD_APP_OS(110),
    SET_CMD_NOTICE(111),
    SET_HEART_RATE_INTERVAL(112),
    SET_HEART_RATE_MODE(113),
    SET_UP_HAND_GESTURE(114),
    SET_CMD_DEFAULT_CONFIG(115),
    SET_CMD_DO_NOT_DISTURB(116),
    SET_CMD_MUSIC_ONOFF(117),
    SET_CMD_DISPLAY_MODE(118),
    SET_CMD_ONEKEY_SOS(119),
    SET_CMD_HR_SENSOR_PARAM(120),
    SET_CMD_GSENSOR_PARAM(121),
    SET_CMD_REAL_TIME_SENSOR_DATA(122),
    SET_CMD_MOTOR_PARAM(123),


    //set json command posted from app to device
    JSON_SET_WEATHER_SWITCH(150),
    JSON_SET_SPORT_MODE_SELECT(151),
    JSON_SET_WEATHER_DATA(152),

//    bind command
    BIND_CMD_REQUEST(200),
    BIND_CMD_REMOVE(201),
    BIND_CMD_CONFIRM(202),

//    get event
    GET_MAC_ADDR(300),           
    GET_DEVICE_INFO(301),        
    GET_FUNC_TABLE(302),         
    GET_FUNC_TABLE_USER(303),    
    GET_LIVE_DATA(304),          
    GET_DEVICE_TIME(305),        
    GET_NOTICE_STATUS(306),      
    GET_HR_SENSOR_PARAM(307),
    GET_GSENSOR_PARAM(308),

    //boot
    OTA_START(400),              
    OTA_DIRECT_START(401),
    SYSTEM_OFF_CMD(402),
    REBOOT_CMD(403),

    //notice
    SET_NOTICE_CALL(410),            
    SET_NOTICE_MSG(411),             
    SET_NOTICE_STOP_CALL(412),        
    SET_NOTICE_CALL_PROCESSING(413),  
    SET_NOTICE_MSG_PROCESSING(414),   

    //operation between app and device 
    APP_TO_BLE_MUSIC_START(500),             
    APP_TO_BLE_MUSIC_STOP(501),              
    APP_TO_BLE_PHOTO_START(502),             
    APP_TO_BLE_PHOTO_STOP(503),              
    APP_TO_BLE_FIND_DEVICE_START(504),       
    APP_TO_BLE_FIND_DEVICE_STOP(505),        
    APP_TO_BLE_OPEN_ANCS(506),               
    APP_TO_BLE_CLOSE_ANCS(507),              

    //the notify to app from device
    BLE_TO_APP_EVT_BASE(550),                
    BLE_TO_APP_MUSIC_START(551),             
    BLE_TO_APP_MUSIC_PAUSE(552),             
    BLE_TO_APP_MUSIC_STOP(553),              
    BLE_TO_APP_MUSIC_LAST(554),              
    BLE_TO_APP_MUSIC_NEXT(555),              
    BLE_TO_APP_PHOTO_SINGLE_SHOT(556),       
    BLE_TO_APP_PHOTO_BURES(557),             
    BLE_TO_APP_VOLUME_UP(558),
    BLE_TO_APP_VOLUME_DOWN(559),
    BLE_TO_APP_OPEN_CAMERA(560),
    BLE_TO_APP_CLOSE_CAMERA(561),
    BLE_TO_APP_PHONE_ANSWER(562),
    BLE_TO_APP_PHONE_REJECT(563),
    /**
     * Codes 564 to 569 are skipped, so looking one of them up falls back to the first constant.
     */
    BLE_TO_APP_FIND_PHONE_START(570),
    BLE_TO_APP_FIND_PHONE_STOP(571),
    BLE_TO_APP_ANTI_LOST_START(572),
    BLE_TO_APP_ANTI_LOST_STOP(573),
    BLE_TO_APP_ONEKEY_SOS(574),
    BLE_TO_APP_SENSOR_DATA_NOTICE(575),
    BLE_TO_APP_DEVICE_OPERATE(576),

    SWITCH_APP_STAERT(600),
    SWITCH_APP_START_REPLY(601),
    SWITCH_APP_ING(602),
    SWITCH_APP_ING_REPLY(603),
    SWITCH_APP_END(604),
    SWITCH_APP_END_REPLY(605),
    SWITCH_APP_PAUSE(606),
    SWITCH_APP_PAUSE_REPLY(607),
    SWITCH_APP_RESTORE(608),
    SWITCH_APP_RESTORE_REPLY(609),
    SWITCH_APP_BLE_PAUSE(610),
    SWITCH_APP_BLE_PAUSE_REPLY(611),
    SWITCH_APP_BLE_RESTORE(612),
    SWITCH_APP_BLE_RESTORE_REPLY(613),
    SWITCH_APP_BLE_END(614),
    SWITCH_APP_BLE_END_REPLY(615),

    SWITCH_BLE_START(620),
    SWITCH_BLE_START_REPLY(621),
    SWITCH_BLE_ING(622),
    SWITCH_BLE_ING_REPLY(623),
    SWITCH_BLE_END(624),
    SWITCH_BLE_END_REPLY(625),
    SWITCH_BLE_PAUSE(626),
    SWITCH_BLE_PAUSE_REPLY(627),
    SWITCH_BLE_RESTORE(628),
    SWITCH_BLE_RESTORE_REPLY(629),
    ACTIVITY_SYNC_TIMEOUT(650),
    ACTIVITY_SYNC_COMPLETE(651),
    ACTIVITY_SYNC_ONCE_COMPLETE_JSON_NOTEICE(652),

    IBEACON_WRITE_HEAD(1000),
    IBEACON_WRITE_HEAD_REPLY(1001),
    IBEACON_WRITE_UUID(1002),
    IBEACON_WRITE_UUID_REPLY(1003),
    IBEACON_WRITE_PASSWORD(1004),
    IBEACON_WRITE_PASSWORD_REPLY(1005),
    IBEACON_GET_HEAD(1006),
    IBEACON_GET_HEAD_REPY(1007),
    IBEACON_GET_UUID(1008),
    IBEACON_GET_UUID_REPLY(1009),




    //command base
    EVT_BASE_SET(0x2000),            //8192
    EVT_BASE_GET(0x2100),            //8448
    EVT_BASE_BLE_REPLY(0x2200),      //8704
    EVT_BASE_NOTICE_APP(0x2300),     //8960
    EVT_BASE_APP_SET(0x2400),        //9216
    EVT_BASE_APP_GET(0x2500),        //9472
    EVT_BASE_REQUEST(0x2600);        //9728

    /**
     * Set only in the constructor and never changed afterwards; read through toIndex().
     */
    private int index;

    private ProtocolEvt(int index) {
        this.index = index;
    }

    /**
     * Starts from 0 and keeps the largest code seen, which is 0x2600 (9728) for the current
     * constants. Each call to values() returns a new array, so this loop copies the array on every
     * comparison.
     */
    private static int findMaxIndex() {
        int max = 0;
        for (int i = 0; i < ProtocolEvt.values().length; i++) {
            if (ProtocolEvt.values()[i].index > max)
                max = ProtocolEvt.values()[i].index;
        }

        return max;
    }

    /**
     * Overloads the compiler-generated valueOf(String) and matches by code instead of by name. For
     * example, valueOf(305) returns GET_DEVICE_TIME, and valueOf(11) returns
     * SYNC_EVT_CONFIG_FAST_SYNC_COMPLETE because it is the first match.
     */
    public static ProtocolEvt valueOf(int index) {
        for (int i = 0; i < ProtocolEvt.values().length; i++) {
            if (ProtocolEvt.values()[i].index == index)
                return ProtocolEvt.values()[i];
        }

        // An unknown code, such as 9999, returns VBUS_EVA_NONE, so the result alone cannot tell
        // code 0 from a code with no constant.
        return ProtocolEvt.values()[0];
    }

    public int toIndex() {
        return index;
    }

    /**
     * A plain int constant and not an enum member, so it does not appear in values() and
     * valueOf(int) cannot return it.
     */
    public static final int SUCCESS = 0;

}
