/*
 * Keeps one lazily created helper that wraps a greenDAO DaoSession, taken once from ProtocolUtils,
 * and uses it to store, read and remove per-device settings, health records, alarms, devices and
 * user profiles. Callers get the object through getInstance and then call add, get, delete, clear,
 * is...Saved and update methods, each of which goes straight to one DAO of the shared session.
 * Most lookups filter on the DId column, while heart-rate, sleep and sport rows are also matched
 * on an exact Date plus a group id column. Settings tables are written with insertOrReplace, but
 * records, alarms, long-sit, device and user rows use plain insert, so the update methods at the
 * end delete the old row before inserting.
 */
package com.solmeza.multi.nativedatabase;

import android.content.Context;

import com.solmeza.multi.nativeprotocol.ProtocolUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Date;
import java.util.List;

public class DBHelper {

    /**
     * The one shared helper, created on the first getInstance call and never replaced afterwards.
     */
    private static DBHelper instance;
    /**
     * Session used by every method, read from ProtocolUtils once when the helper is first built; a
     * session that ProtocolUtils hands out later is not picked up here.
     */
    private static DaoSession daoSession;
    /**
     * Holds the context from the first call only; a context passed on later calls does not replace
     * it.
     */
    private static Context mContext;

    private DBHelper() {
    }

    /**
     * Returns the shared helper, building it on the first call; every later call returns that same
     * object and ignores its argument.
     */
    public static DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelper();
            if (mContext == null)
                mContext = context;
            // ProtocolUtils must already have a ready session at this first call, because this
            // value is kept for the life of the helper.
            daoSession = ProtocolUtils.getInstance().getDaoSession();
        }

        return instance;
    }

    /**
     * Plain insert: with greenDAO, a primary key that is already in the table makes the insert
     * fail with a SQLite constraint error instead of overwriting the row.
     */
    public void addActivityData(ActivityData activityData) {
        daoSession.getActivityDataDao().insert(activityData);
    }

    public void addAlarm(AlarmNotify alarmNotify) {
        daoSession.getAlarmNotifyDao().insert(alarmNotify);
    }

    public void addAntilostInfos(AntilostInfos antilostInfos) {
        // insertOrReplace overwrites any row with the same primary key, so saving an entity that
        // carries an existing key updates that row in place instead of failing.
        daoSession.getAntilostInfosDao().insertOrReplace(antilostInfos);
    }

    public void addBasicInfos(BasicInfos basicInfos) {
        daoSession.getBasicInfosDao().insertOrReplace(basicInfos);
    }

    public void addDoNotDisturb(DoNotDisturb doNotDisturb) {
        daoSession.getDoNotDisturbDao().insertOrReplace(doNotDisturb);
    }

    public void addFindPhone(FindPhoneOnOff findPhoneOnOff) {
        daoSession.getFindPhoneOnOffDao().insertOrReplace(findPhoneOnOff);
    }

    public void addFunctionInfos(FunctionInfos functionInfos) {
        daoSession.getFunctionInfosDao().insertOrReplace(functionInfos);
    }

    public void addHandMode(HandParam handMode) {
        daoSession.getHandParamDao().insertOrReplace(handMode);
    }

    /**
     * Heart-rate, sleep and sport summaries and their items use plain insert; the date-and-group
     * delete methods below can remove an earlier copy of the same day before it is added again.
     */
    public void addHealthRate(HealthHeartRate healthHeartRate) {
        daoSession.getHealthHeartRateDao().insert(healthHeartRate);
    }

    public void addHealthRateItem(HealthHeartRateItem healthHeartRateItem) {
        daoSession.getHealthHeartRateItemDao().insert(healthHeartRateItem);
    }

    public void addHealthSleep(healthSleep healthSleep) {
        daoSession.getHealthSleepDao().insert(healthSleep);
    }

    public void addHealthSleepItem(healthSleepItem healthSleepItem) {
        daoSession.getHealthSleepItemDao().insert(healthSleepItem);
    }

    public void addHealthSport(HealthSport healthSport) {
        daoSession.getHealthSportDao().insert(healthSport);
    }

    public void addHealthSportItem(HealthSportItem healthSportItem) {
        daoSession.getHealthSportItemDao().insert(healthSportItem);
    }

    public void addHeartRateInterval(HeartRateInterval heartRateInterval) {
        daoSession.getHeartRateIntervalDao().insertOrReplace(heartRateInterval);
    }

    public void addHeartRateMode(HeartRateMode heartRateMode) {
        daoSession.getHeartRateModeDao().insertOrReplace(heartRateMode);
    }

    /**
     * LongSit uses plain insert, which is why updataLongSit removes rows by DId before adding.
     */
    public void addLongSit(LongSit longSit) {
        daoSession.getLongSitDao().insert(longSit);
    }

    public void addMusicOnoff(MusicOnoff musicOnoff) {
        daoSession.getMusicOnoffDao().insertOrReplace(musicOnoff);
    }

    public void addNotice(NoticeOnOff noticeOnOff) {
        daoSession.getNoticeOnOffDao().insertOrReplace(noticeOnOff);
    }

    public void addRealTimeHealthData(RealTimeHealthData realTimeHealthData) {
        daoSession.getRealTimeHealthDataDao().insertOrReplace(realTimeHealthData);
    }

    public void addScreenMode(DisplayMode displayMode) {
        daoSession.getDisplayModeDao().insertOrReplace(displayMode);
    }

    public void addUnits(Units units) {
        daoSession.getUnitsDao().insertOrReplace(units);
    }

    public void addUpHandGestrue(UpHandGestrue upHandGestrue) {
        daoSession.getUpHandGestrueDao().insertOrReplace(upHandGestrue);
    }

    /**
     * Plain insert; updataUserDeivce deletes by Id first so that the insert does not meet an
     * existing row.
     */
    public void addUserDeivce(UserDeivce userDeivce) {
        daoSession.getUserDeivceDao().insert(userDeivce);
    }

    /**
     * Plain insert; upDataUserInfo deletes by UserId first for the same reason.
     */
    public void addUserInfo(Userinfos userinfos) {
        daoSession.getUserinfosDao().insert(userinfos);
    }

    /**
     * The clear methods remove every row of their table for all devices and group ids, not just
     * one device.
     */
    public void clearAlarms() {
        daoSession.getAlarmNotifyDao().deleteAll();
    }

    public void clearHealthHeart() {
        daoSession.getHealthHeartRateDao().deleteAll();
    }

    public void clearHealthRateItem() {
        daoSession.getHealthHeartRateItemDao().deleteAll();
    }

    public void clearHealthSleep() {
        daoSession.getHealthSleepDao().deleteAll();
    }

    public void clearHealthSleepItem() {
        daoSession.getHealthSleepItemDao().deleteAll();
    }

    public void clearHealthSport() {
        daoSession.getHealthSportDao().deleteAll();
    }

    public void clearHealthSportItem() {
        daoSession.getHealthSportItemDao().deleteAll();
    }

    /**
     * Runs one SQL DELETE for rows whose Date and DId both match; because entities are not
     * detached, objects already held in the session's identity scope can still be served from that
     * cache afterwards.
     */
    public void deleteActivityData(long dId, long date) {
        QueryBuilder<ActivityData> qb = daoSession.getActivityDataDao().queryBuilder();
        qb.where(qb.and(ActivityDataDao.Properties.Date.eq(date),
                ActivityDataDao.Properties.DId.eq(dId))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Matches on RateDataId, not DId, together with the exact Date.
     */
    public void deleteHealthHeart(long rateDateId, Date date) {
        QueryBuilder<HealthHeartRate> qb = daoSession.getHealthHeartRateDao().queryBuilder();
        qb.where(qb.and(HealthHeartRateDao.Properties.Date.eq(date),
                HealthHeartRateDao.Properties.RateDataId.eq(rateDateId))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteHealthRateItem(long rateDataId, Date date) {
        // where with two conditions ANDs them, so this filter is the same as the qb.and form used
        // by its neighbours.
        daoSession.getHealthHeartRateItemDao().queryBuilder().where(HealthHeartRateItemDao.Properties.Date.eq(date), HealthHeartRateItemDao.Properties.RateDataId.eq(rateDataId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Deletes by SleepDataId and Date, whereas getHealthSleep below looks rows up by DId and Date.
     */
    public void deleteHealthSleep(long sleepDataId, Date date) {
        QueryBuilder<healthSleep> qb = daoSession.getHealthSleepDao().queryBuilder();
        qb.where(qb.and(healthSleepDao.Properties.Date.eq(date),
                healthSleepDao.Properties.SleepDataId.eq(sleepDataId))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteHealthSleepItem(long sleepDataId, Date date) {
        QueryBuilder<healthSleepItem> qb = daoSession.getHealthSleepItemDao().queryBuilder();
        qb.where(qb.and(healthSleepItemDao.Properties.Date.eq(date),
                healthSleepItemDao.Properties.SleepDataId.eq(sleepDataId))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteHealthSport(long sportDataId, Date date) {
        QueryBuilder<HealthSport> qb = daoSession.getHealthSportDao().queryBuilder();
        qb.where(qb.and(HealthSportDao.Properties.Date.eq(date),
                HealthSportDao.Properties.SportDataId.eq(sportDataId))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteHealthSportItem(long sportDataId, Date date) {
        QueryBuilder<HealthSportItem> qb = daoSession.getHealthSportItemDao().queryBuilder();
        qb.where(qb.and(HealthSportItemDao.Properties.Date.eq(date),
                HealthSportItemDao.Properties.SportDataId.eq(sportDataId))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Removes every LongSit row for the device, however many exist.
     */
    public void deleteLongSit(long dId) {
        daoSession.getLongSitDao().queryBuilder().where(LongSitDao.Properties.DId.eq(dId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Deletes by the Id column, so at most the row with that id is removed.
     */
    public void deleteUserDeivce(long id) {
        daoSession.getUserDeivceDao().queryBuilder().where(UserDeivceDao.Properties.Id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteUserInfo(int userId) {
        daoSession.getUserinfosDao().queryBuilder().where(UserinfosDao.Properties.UserId.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * A second query builder is made only to build the combined condition; unique() returns null
     * when no row matches and throws a DaoException when more than one does.
     */
    public ActivityData getActivityData(long dId, long date) {
        return daoSession.getActivityDataDao().queryBuilder().where(daoSession.getActivityDataDao().queryBuilder().and(ActivityDataDao.Properties.Date.eq(date),
                ActivityDataDao.Properties.DId.eq(dId))).unique();
    }

    /**
     * The two where calls are joined with AND, and both bounds are exclusive: with startTime 1000
     * and endTime 2000, rows dated 1001 to 1999 come back, while rows at exactly 1000 or 2000 do
     * not; results are newest first.
     */
    public List<ActivityData> getActivityDataByDate(long dId, long startTime, long endTime) {
        QueryBuilder<ActivityData> qb = daoSession.getActivityDataDao().queryBuilder();
        qb.where(ActivityDataDao.Properties.DId.eq(dId));
        qb.where(qb.and(ActivityDataDao.Properties.Date.gt(startTime), ActivityDataDao.Properties.Date.lt(endTime)));
        qb.orderDesc(ActivityDataDao.Properties.Date);
        return qb.list();
    }

    /**
     * All rows of the device, newest first; an empty list when there are none.
     */
    public List<ActivityData> getAllActivityData(long dId) {
        QueryBuilder<ActivityData> qb = daoSession.getActivityDataDao().queryBuilder();
        qb.where(ActivityDataDao.Properties.DId.eq(dId));
        qb.orderDesc(ActivityDataDao.Properties.Date);
        return qb.list();
    }

    /**
     * Alarms of the device in ascending AlarmId order.
     */
    public List<AlarmNotify> getAllAlarms(long dId) {
        QueryBuilder<AlarmNotify> qb = daoSession.getAlarmNotifyDao().queryBuilder();
        qb.where(AlarmNotifyDao.Properties.DId.eq(dId));
        qb.orderAsc(AlarmNotifyDao.Properties.AlarmId);
        return qb.list();
    }

    /**
     * Every row sharing the group id, across all dates, newest first; the five methods below
     * follow the same pattern for items, sleep and sport.
     */
    public List<HealthHeartRate> getAllHealthHeartRate(long rateDateId) {
        QueryBuilder<HealthHeartRate> qb = daoSession.getHealthHeartRateDao().queryBuilder();
        qb.where(HealthHeartRateDao.Properties.RateDataId.eq(rateDateId));
        qb.orderDesc(HealthHeartRateDao.Properties.Date);
        return qb.list();
    }

    public List<HealthHeartRateItem> getAllHealthHeartRateItem(long rateDateId) {
        QueryBuilder<HealthHeartRateItem> qb = daoSession.getHealthHeartRateItemDao().queryBuilder();
        qb.where(HealthHeartRateItemDao.Properties.RateDataId.eq(rateDateId));
        qb.orderDesc(HealthHeartRateItemDao.Properties.Date);
        return qb.list();
    }

    public List<healthSleep> getAllHealthSleep(long sleepDateId) {
        QueryBuilder<healthSleep> qb = daoSession.getHealthSleepDao().queryBuilder();
        qb.where(healthSleepDao.Properties.SleepDataId.eq(sleepDateId));
        qb.orderDesc(healthSleepDao.Properties.Date);
        return qb.list();
    }

    public List<healthSleepItem> getAllHealthSleepItem(long sleepDateId) {
        QueryBuilder<healthSleepItem> qb = daoSession.getHealthSleepItemDao().queryBuilder();
        qb.where(healthSleepItemDao.Properties.SleepDataId.eq(sleepDateId));
        qb.orderDesc(healthSleepItemDao.Properties.Date);
        return qb.list();
    }

    public List<HealthSport> getAllHealthSport(long sportDateId) {
        QueryBuilder<HealthSport> qb = daoSession.getHealthSportDao().queryBuilder();
        qb.where(HealthSportDao.Properties.SportDataId.eq(sportDateId));
        qb.orderDesc(HealthSportDao.Properties.Date);
        return qb.list();
    }

    public List<HealthSportItem> getAllHealthSportItem(long sportDateId) {
        QueryBuilder<HealthSportItem> qb = daoSession.getHealthSportItemDao().queryBuilder();
        qb.where(HealthSportItemDao.Properties.SportDataId.eq(sportDateId));
        qb.orderDesc(HealthSportItemDao.Properties.Date);
        return qb.list();
    }

    /**
     * Devices belonging to the user, in ascending Id order.
     */
    public List<UserDeivce> getAllUserDeivce(int userId) {
        QueryBuilder<UserDeivce> qb = daoSession.getUserDeivceDao().queryBuilder();
        qb.where(UserDeivceDao.Properties.UserId.eq(userId));
        qb.orderAsc(UserDeivceDao.Properties.Id);
        return qb.list();
    }

    /**
     * Single-row lookup by DId: null when absent, and a DaoException when more than one row shares
     * the DId; the settings getters below behave the same way.
     */
    public AntilostInfos getAntilostInfos(long dId) {
        return daoSession.getAntilostInfosDao().queryBuilder().where(AntilostInfosDao.Properties.DId.eq(dId)).unique();
    }

    public BasicInfos getBasicInfos(long dId) {
        return daoSession.getBasicInfosDao().queryBuilder().where(BasicInfosDao.Properties.DId.eq(dId)).unique();
    }

    public DoNotDisturb getDoNotDisturb(long dId) {
        return daoSession.getDoNotDisturbDao().queryBuilder().where(DoNotDisturbDao.Properties.DId.eq(dId)).unique();
    }

    public FindPhoneOnOff getFindPhone(long dId) {
        return daoSession.getFindPhoneOnOffDao().queryBuilder().where(FindPhoneOnOffDao.Properties.DId.eq(dId)).unique();
    }

    public FunctionInfos getFunctionInfos(long dId) {
        return daoSession.getFunctionInfosDao().queryBuilder().where(FunctionInfosDao.Properties.DId.eq(dId)).unique();
    }

    public HandParam getHandMode(long dId) {
        return daoSession.getHandParamDao().queryBuilder().where(HandParamDao.Properties.DId.eq(dId)).unique();
    }

    /**
     * Matches DId and Date together; greenDAO stores a Date as milliseconds, so the time of day
     * must match exactly as well, not just the calendar day.
     */
    public HealthHeartRate getHealthRate(long dId, Date date) {
        return daoSession.getHealthHeartRateDao().queryBuilder().where(daoSession.getHealthHeartRateDao().queryBuilder().and(HealthHeartRateDao.Properties.Date.eq(date),
                HealthHeartRateDao.Properties.DId.eq(dId))).unique();
    }

    /**
     * The dId argument is compared with the RateDataId column, together with the exact Date.
     */
    public List<HealthHeartRateItem> getHealthRateItem(long dId, Date date) {
        QueryBuilder<HealthHeartRateItem> qb = daoSession.getHealthHeartRateItemDao().queryBuilder();
        qb.where(qb.and(HealthHeartRateItemDao.Properties.RateDataId.eq(dId),
                HealthHeartRateItemDao.Properties.Date.eq(date)));
        qb.orderAsc(HealthHeartRateItemDao.Properties.Date);
        return qb.list();
    }

    /**
     * Looks up by DId and Date; unique() throws if the pair matches more than one row.
     */
    public healthSleep getHealthSleep(long dId, Date date) {
        QueryBuilder<healthSleep> qb = daoSession.getHealthSleepDao().queryBuilder();
        return qb.where(qb.and(healthSleepDao.Properties.DId.eq(dId),
                healthSleepDao.Properties.Date.eq(date))).unique();
    }

    /**
     * Filters on SleepDataId and the exact Date, newest first.
     */
    public List<healthSleepItem> getHealthSleepItem(long sleepDataId, Date date) {
        QueryBuilder<healthSleepItem> qb = daoSession.getHealthSleepItemDao().queryBuilder();
        qb.where(qb.and(healthSleepItemDao.Properties.SleepDataId.eq(sleepDataId),
                healthSleepItemDao.Properties.Date.eq(date)));
        qb.orderDesc(healthSleepItemDao.Properties.Date);
        return qb.list();
    }

    public HealthSport getHealthSport(long dId, Date date) {
        return daoSession.getHealthSportDao().queryBuilder().where(daoSession.getHealthSportDao().queryBuilder().and(HealthSportDao.Properties.Date.eq(date),
                HealthSportDao.Properties.DId.eq(dId))).unique();
    }

    /**
     * The dId argument is compared with the SportDataId column, together with the exact Date.
     */
    public List<HealthSportItem> getHealthSportItem(long dId, Date date) {
        QueryBuilder<HealthSportItem> qb = daoSession.getHealthSportItemDao().queryBuilder();
        qb.where(qb.and(HealthSportItemDao.Properties.SportDataId.eq(dId),
                HealthSportItemDao.Properties.Date.eq(date)));
        qb.orderAsc(HealthSportItemDao.Properties.Date);
        return qb.list();
    }

    public HeartRateInterval getHeartRateInterval(long dId) {
        return daoSession.getHeartRateIntervalDao().queryBuilder().where(HeartRateIntervalDao.Properties.DId.eq(dId)).unique();
    }

    public HeartRateMode getHeartRateMode(long dId) {
        return daoSession.getHeartRateModeDao().queryBuilder().where(HeartRateModeDao.Properties.DId.eq(dId)).unique();
    }

    /**
     * Finds the device row whose MacAddress equals the given string exactly; null when no device
     * has it.
     */
    public UserDeivce getIdByMac(String macAddress) {
        return daoSession.getUserDeivceDao().queryBuilder().where(UserDeivceDao.Properties.MacAddress.eq(macAddress)).unique();
    }

    /**
     * Returns the device's single LongSit row; if updataLongSit was skipped and two rows were
     * inserted, unique() throws.
     */
    public LongSit getLongSit(long dId) {
        return daoSession.getLongSitDao().queryBuilder().where(LongSitDao.Properties.DId.eq(dId)).unique();
    }

    public MusicOnoff getMusicOnoff(long dId) {
        return daoSession.getMusicOnoffDao().queryBuilder().where(MusicOnoffDao.Properties.DId.eq(dId)).unique();
    }

    public NoticeOnOff getNotice(long dId) {
        return daoSession.getNoticeOnOffDao().queryBuilder().where(NoticeOnOffDao.Properties.DId.eq(dId)).unique();
    }

    public RealTimeHealthData getRealTimeHealthData(long dId) {
        return daoSession.getRealTimeHealthDataDao().queryBuilder().where(RealTimeHealthDataDao.Properties.DId.eq(dId)).unique();
    }

    public DisplayMode getScreenMode(long dId) {
        return daoSession.getDisplayModeDao().queryBuilder().where(DisplayModeDao.Properties.DId.eq(dId)).unique();
    }

    public Units getUnits(long dId) {
        return daoSession.getUnitsDao().queryBuilder().where(UnitsDao.Properties.DId.eq(dId)).unique();
    }

    public UpHandGestrue getUpHandGestrue(long dId) {
        return daoSession.getUpHandGestrueDao().queryBuilder().where(UpHandGestrueDao.Properties.DId.eq(dId)).unique();
    }

    public UserDeivce getUserDeivce(long id) {
        return daoSession.getUserDeivceDao().queryBuilder().where(UserDeivceDao.Properties.Id.eq(id)).unique();
    }

    public Userinfos getUserInfo(int userId) {
        return daoSession.getUserinfosDao().queryBuilder().where(UserinfosDao.Properties.UserId.eq(userId)).unique();
    }

    /**
     * Counts the rows for the device in the database and reports true when there is at least one;
     * the int argument is widened for the comparison.
     */
    public boolean isAlarmSaved(int dId) {
        QueryBuilder<AlarmNotify> qb = daoSession.getAlarmNotifyDao().queryBuilder();
        qb.where(AlarmNotifyDao.Properties.DId.eq(dId));
        qb.buildCount().count();
        return qb.buildCount().count() > 0 ? true : false;
    }

    /**
     * True when at least one HeartRateMode row has this DId; the other is...Saved methods count
     * the same way on their own tables.
     */
    public boolean isHeartRateModeSaved(long dId) {
        QueryBuilder<HeartRateMode> qb = daoSession.getHeartRateModeDao().queryBuilder();
        qb.where(HeartRateModeDao.Properties.DId.eq(dId));
        qb.buildCount().count();
        return qb.buildCount().count() > 0 ? true : false;
    }

    public boolean isLongSitSaved(long dId) {
        QueryBuilder<LongSit> qb = daoSession.getLongSitDao().queryBuilder();
        qb.where(LongSitDao.Properties.DId.eq(dId));
        qb.buildCount().count();
        return qb.buildCount().count() > 0 ? true : false;
    }

    public boolean isUnitsSaved(long dId) {
        QueryBuilder<Units> qb = daoSession.getUnitsDao().queryBuilder();
        qb.where(UnitsDao.Properties.DId.eq(dId));
        qb.buildCount().count();
        return qb.buildCount().count() > 0 ? true : false;
    }

    public boolean isUpHandSaved(long dId) {
        QueryBuilder<UpHandGestrue> qb = daoSession.getUpHandGestrueDao().queryBuilder();
        qb.where(UpHandGestrueDao.Properties.DId.eq(dId));
        qb.buildCount().count();
        return qb.buildCount().count() > 0 ? true : false;
    }

    /**
     * Checks whether the user has any device rows, filtering on UserId rather than DId.
     */
    public boolean isUserDeivceSaved(int userId) {
        QueryBuilder<UserDeivce> qb = daoSession.getUserDeivceDao().queryBuilder();
        qb.where(UserDeivceDao.Properties.UserId.eq(userId));
        qb.buildCount().count();
        return qb.buildCount().count() > 0 ? true : false;
    }

    /**
     * True when a profile row with this UserId exists.
     */
    public boolean isUserInfoSaved(int userId) {
        QueryBuilder<Userinfos> qb = daoSession.getUserinfosDao().queryBuilder();
        qb.where(UserinfosDao.Properties.UserId.eq(userId));
        qb.buildCount().count();
        return qb.buildCount().count() > 0 ? true : false;
    }

    /**
     * Replaces the user row in two steps, delete by UserId and then plain insert; they are not run
     * in one transaction, so if the insert fails, the earlier row stays deleted.
     */
    public void upDataUserInfo(Userinfos userinfos) {
        deleteUserInfo(userinfos.getUserId());
        addUserInfo(userinfos);
    }

    /**
     * Removes every LongSit row of the device before inserting, so a device keeps one row after
     * each update.
     */
    public void updataLongSit(LongSit longSit) {
        deleteLongSit(longSit.getDId());
        addLongSit(longSit);
    }

    /**
     * Deletes by the entity's Id and inserts it again, so the row keeps the same Id when that id
     * is set.
     */
    public void updataUserDeivce(UserDeivce userDeivce) {
        deleteUserDeivce(userDeivce.getId());
        addUserDeivce(userDeivce);
    }
}
