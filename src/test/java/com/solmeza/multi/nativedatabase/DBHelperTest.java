/*
 * Checks DBHelper's add, read, update and delete calls against the DAO session that ProtocolUtils
 * opens. Rows are keyed by a device id (7 or 8 here) and often a day. Per-day deletes remove only
 * the given device and day, and the other days stay. For units and heart-rate mode, a second add
 * for the same device replaces the first. session.clear() between writes and reads empties the
 * session's cache of loaded objects, so the reads go to the tables rather than returning the
 * objects just written.
 */
package com.solmeza.multi.nativedatabase;

import static org.junit.Assert.*;

import com.solmeza.multi.BleTestApp;
import com.solmeza.multi.config.Constants;
import com.solmeza.multi.nativeprotocol.ProtocolUtils;
import com.solmeza.multi.share.BleSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/** DBHelper over the session that ProtocolUtils opens on blesdk_solmeza.db (afresh for each test: BleTestApp). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BleTestApp.class)
public class DBHelperTest {

    /**
     * GregorianCalendar months are zero-based, so 4 is May. These dates are 1 and 2 May 2024,
     * matching the year, month 5 and day fields passed in the rows below.
     */
    private final Date day1 = new GregorianCalendar(2024, 4, 1).getTime();
    private final Date day2 = new GregorianCalendar(2024, 4, 2).getTime();
    private DBHelper db;
    private DaoSession session;

    @Before
    public void setUp() {
        // Both are fetched after BleTestApp has rebuilt the singletons for this test, so every
        // table starts empty.
        db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        session = ProtocolUtils.getInstance().getDaoSession();
    }

    @Test
    public void aDaySyncedAgainIsDeletedAndOtherDaysStay() {
        // Two sport days for device 7, so the per-day delete can be checked against the day that
        // must survive.
        db.addHealthSport(new HealthSport(7, false, 7, 2024, 5, 1, 5000, 200, 3500, 60, 2, 15, day1));
        db.addHealthSport(new HealthSport(7, false, 7, 2024, 5, 2, 8000, 300, 5600, 90, 0, 15, day2));
        db.addHealthSportItem(new HealthSportItem(7, false, 480, 1200, 50, 800, day1));
        db.addHealthSportItem(new HealthSportItem(7, true, 495, 3800, 150, 2700, day1));
        db.addHealthSleep(new healthSleep(7, false, 7, 2024, 5, 1, 7, 30, 450, 3, 2, 1, 300, 150, day1));
        db.addHealthSleepItem(new healthSleepItem(7, false, 0, 1, day1));
        db.addHealthRate(new HealthHeartRate(7, false, 7, 2024, 5, 1, 60, 75, 140, 52, 30, 20, 10, 5, day1));
        db.addHealthRateItem(new HealthHeartRateItem(7, false, 600, 72, day1));

        // Each table is deleted for device 7 on day1 only; the day2 sport row is left, and it is
        // counted below as 1.
        db.deleteHealthSport(7, day1);
        db.deleteHealthSportItem(7, day1);
        db.deleteHealthSleep(7, day1);
        db.deleteHealthSleepItem(7, day1);
        db.deleteHealthHeart(7, day1);
        db.deleteHealthRateItem(7, day1);
        assertNull(db.getHealthSport(7, day1));
        assertTrue(db.getHealthSportItem(7, day1).isEmpty());
        assertNull(db.getHealthSleep(7, day1));
        // Sleep and heart-rate items are checked through the all-items reads for device 7, since
        // they only ever had day1 rows.
        assertTrue(db.getAllHealthSleepItem(7).isEmpty());
        assertNull(db.getHealthRate(7, day1));
        assertTrue(db.getAllHealthHeartRateItem(7).isEmpty());
        assertEquals(1, db.getAllHealthSport(7).size());
        // clearHealthSport empties the table whatever the device or day, so the surviving day2 row
        // goes too.
        db.clearHealthSport();
        assertTrue(db.getAllHealthSport(7).isEmpty());
    }

    @Test
    public void heartRateUploadFlagKeepsOtherDevicesItems() {
        // The device row is stored and its address saved as the bind address; the test relies on
        // getBindId then giving this device's id.
        db.addUserDeivce(new UserDeivce(null, 1, "AA:BB:CC:DD:EE:01", 1));
        BleSharedPreferences.getInstance().setBindDeviceAddr("AA:BB:CC:DD:EE:01");
        long bound = ProtocolUtils.getInstance().getBindId();
        db.addHealthRateItem(new HealthHeartRateItem(bound, false, 600, 72, day1));
        // An item for another device id, bound + 1, on the same day must be left untouched by the
        // upload flag set for the bound device.
        db.addHealthRateItem(new HealthHeartRateItem(bound + 1, false, 600, 80, day1));
        ProtocolUtils.getInstance().updateHeartRateItemIsUpload(day1, true);
        assertTrue(ProtocolUtils.getInstance().getHeartRateItemIsUpLoad(day1));
        assertEquals(1, db.getHealthRateItem(bound + 1, day1).size());
    }

    @Test
    public void deviceSettings() {
        boolean[] weeks = {true, false, true, false, false, false, false};
        // Alarm 2 is added before alarm 1, yet getAllAlarms returns alarm 1 first. Weeks true at
        // indexes 0 and 2 with the flag false gives 0x0A, which is 0b1010: bits 1 and 3 set and
        // bit 0 clear.
        db.addAlarm(new AlarmNotify(7, 2, false, AlarmNotify.STATUS_ADD_MODIFY, AlarmNotify.TYPE_ALARM_SPORT, 18, 30, AlarmNotify.tobyte(weeks, false), 10));
        db.addAlarm(new AlarmNotify(7, 1, false, AlarmNotify.STATUS_ADD_MODIFY, AlarmNotify.TYPE_ALARM_WAKEUP, 7, 0, AlarmNotify.tobyte(weeks, true), 5));
        List<AlarmNotify> alarms = db.getAllAlarms(7);
        assertEquals(1, alarms.get(0).alarmId);
        assertEquals(0x0A, alarms.get(1).alarmRepetitions);
        db.clearAlarms();
        assertFalse(db.isAlarmSaved(7));

        assertFalse(db.isLongSitSaved(7));
        db.addLongSit(new LongSit(7, 8, 0, 18, 0, 15, LongSit.tobytes(weeks, true)));
        // updataLongSit overwrites the row added just before. Start 9:30, interval 60 and the
        // repetitions made with the flag false (0x0A, as for the alarm) are what getLongSit
        // returns.
        db.updataLongSit(new LongSit(7, 9, 30, 17, 0, 60, LongSit.tobytes(weeks, false)));
        LongSit longSit = db.getLongSit(7);
        assertEquals(9, longSit.startHour);
        assertEquals(60, longSit.getInterval());
        assertEquals(0x0A, longSit.getRepetitions());

        db.addUnits(new Units(7, Units.UNIT_DIST_MI, Units.BRITISH, Units.UNIT_WEIGHT_LB, Units.UNIT_TEMP_F, 70, 1, 12));
        // A second Units row for device 7 replaces the first, so METRIC is read back rather than
        // BRITISH.
        db.addUnits(new Units(7, Units.UNIT_DIST_KM, Units.METRIC, Units.UNIT_WEIGHT_KG, Units.UNIT_TEMP_C, 75, 1, 24));
        NoticeOnOff notice = new NoticeOnOff(7);
        notice.setCallonOff(true);
        notice.setQQonOff(true);
        db.addNotice(notice);
        db.addDoNotDisturb(new DoNotDisturb(7, true, 22, 0, 7, 30));
        db.addScreenMode(new DisplayMode(7, 1));
        db.addHandMode(new HandParam(7, Constants.HAND_MODE_RIGHT));
        HeartRateMode mode = new HeartRateMode();
        mode.setDId(7);
        mode.setMode(Constants.HEARTRATE_MODE_MANUAL);
        db.addHeartRateMode(mode);
        // The same holds for heart-rate mode: the MANUAL row built with setters is replaced by the
        // AUTOMATIC one.
        db.addHeartRateMode(new HeartRateMode(7, Constants.HEARTRATE_MODE_AUTOMATIC));
        db.addHeartRateInterval(new HeartRateInterval(7, 110, 130, 160));
        FunctionInfos functions = new FunctionInfos(7);
        functions.heartRate = true;
        functions.alarmCount = 5;
        db.addFunctionInfos(functions);

        session.clear();
        assertTrue(db.isUnitsSaved(7));
        assertEquals(Units.METRIC, db.getUnits(7).mode);
        assertTrue(db.getNotice(7).getQQonOff());
        // Only call and QQ were switched on, so email keeps its default of off.
        assertFalse(db.getNotice(7).getEmailonOff());
        assertEquals(30, db.getDoNotDisturb(7).getEndMinute());
        assertEquals(1, db.getScreenMode(7).getMode());
        assertEquals(Constants.HAND_MODE_RIGHT, db.getHandMode(7).getHand());
        assertTrue(db.isHeartRateModeSaved(7));
        assertEquals(Constants.HEARTRATE_MODE_AUTOMATIC, db.getHeartRateMode(7).getMode());
        assertEquals(130, db.getHeartRateInterval(7).aerobicThreshold);
        assertEquals(5, db.getFunctionInfos(7).alarmCount);
        assertTrue(db.getFunctionInfos(7).getHeartRate());
        // No hand row exists for device 8, so the read gives null.
        assertNull(db.getHandMode(8));
    }

    @Test
    public void boundDeviceAndItsId() {
        // Two device rows for user 1, looked up by MAC. An unknown MAC gives null, and an update
        // changes the bind status without adding a row.
        assertFalse(db.isUserDeivceSaved(1));
        db.addUserDeivce(new UserDeivce(null, 1, "AA:BB:CC:DD:EE:01", 1));
        db.addUserDeivce(new UserDeivce(null, 1, "AA:BB:CC:DD:EE:02", 1));
        long id = db.getIdByMac("AA:BB:CC:DD:EE:02").getId();
        // The second device added sits at index 1 of the user's list here.
        assertEquals(id, (long) db.getAllUserDeivce(1).get(1).getId());
        assertNull(db.getIdByMac("00:00:00:00:00:00"));
        // Passing the existing id makes this an update: bind status 1 becomes 0, and the count
        // stays at 2.
        db.updataUserDeivce(new UserDeivce(id, 1, "AA:BB:CC:DD:EE:02", 0));
        session.clear();
        assertEquals(0, (int) db.getUserDeivce(id).getBindStatus());
        assertEquals(2, db.getAllUserDeivce(1).size());
    }

    @Test
    public void activityRecords() {
        // Two records for device 7 and one for device 8, at stamps 1000, 2000 and 1500.
        db.addActivityData(new ActivityData(7, 1000L, "{\"id\":1}"));
        db.addActivityData(new ActivityData(7, 2000L, "{\"id\":2}"));
        db.addActivityData(new ActivityData(8, 1500L, "{\"id\":3}"));
        assertEquals("{\"id\":2}", db.getActivityData(7, 2000L).getActivityData());
        // The 2000 record comes before the 1000 one, so the all-records read lists newest first.
        assertEquals(2000L, db.getAllActivityData(7).get(0).getDate());
        // The range 1500 to 2500 for device 7 holds only the 2000 record; device 8's record at
        // 1500 is excluded by the id.
        assertEquals(1, db.getActivityDataByDate(7, 1500L, 2500L).size());
        db.deleteActivityData(7, 2000L);
        assertNull(db.getActivityData(7, 2000L));
        // After deleting the 2000 record, only the 1000 record remains for device 7.
        assertEquals(1, db.getAllActivityData(7).size());
    }
}
