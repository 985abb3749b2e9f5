/*
 * Gives one unit of work its own set of greenDAO data-access objects over the shared
 * SQLiteDatabase. The constructor takes each DAO's configuration from the map DaoMaster built and
 * clones it. It then attaches an identity scope of the requested type to the copy, builds the DAO
 * on that copy, and finally registers the DAO against its entity class with the base session.
 * Because the scopes live on these copies, two sessions made from the same map keep separate
 * entity caches. clear empties every scope at once, and the getters return the DAOs made during
 * construction.
 */
package com.solmeza.multi.nativedatabase;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configurations. Each one carries the identity scope that
     * the DAO of the same name uses and that clear() empties, while the entry in the master's map
     * is left as it was.
     */
    private final DaoConfig alarmNotifyDaoConfig;
    private final DaoConfig longSitDaoConfig;
    private final DaoConfig userinfosDaoConfig;
    private final DaoConfig basicInfosDaoConfig;
    private final DaoConfig userDeivceDaoConfig;
    private final DaoConfig antilostInfosDaoConfig;
    private final DaoConfig unitsDaoConfig;
    private final DaoConfig realTimeHealthDataDaoConfig;
    private final DaoConfig upHandGestrueDaoConfig;
    private final DaoConfig healthSportDaoConfig;
    private final DaoConfig healthSportItemDaoConfig;
    private final DaoConfig healthSleepDaoConfig;
    private final DaoConfig healthSleepItemDaoConfig;
    private final DaoConfig healthHeartRateDaoConfig;
    private final DaoConfig healthHeartRateItemDaoConfig;
    private final DaoConfig findPhoneOnOffDaoConfig;
    private final DaoConfig functionInfosDaoConfig;
    private final DaoConfig noticeOnOffDaoConfig;
    private final DaoConfig displayModeDaoConfig;
    private final DaoConfig doNotDisturbDaoConfig;
    private final DaoConfig musicOnoffDaoConfig;
    private final DaoConfig heartRateIntervalDaoConfig;
    private final DaoConfig heartRateModeDaoConfig;
    private final DaoConfig handParamDaoConfig;
    private final DaoConfig activityDataDaoConfig;

    /**
     * Built once in the constructor and never replaced, so each getter returns the same object for
     * the life of the session.
     */
    private final AlarmNotifyDao alarmNotifyDao;
    private final LongSitDao longSitDao;
    private final UserinfosDao userinfosDao;
    private final BasicInfosDao basicInfosDao;
    private final UserDeivceDao userDeivceDao;
    private final AntilostInfosDao antilostInfosDao;
    private final UnitsDao unitsDao;
    private final RealTimeHealthDataDao realTimeHealthDataDao;
    private final UpHandGestrueDao upHandGestrueDao;
    private final HealthSportDao healthSportDao;
    private final HealthSportItemDao healthSportItemDao;
    private final healthSleepDao healthSleepDao;
    private final healthSleepItemDao healthSleepItemDao;
    private final HealthHeartRateDao healthHeartRateDao;
    private final HealthHeartRateItemDao healthHeartRateItemDao;
    private final FindPhoneOnOffDao findPhoneOnOffDao;
    private final FunctionInfosDao functionInfosDao;
    private final NoticeOnOffDao noticeOnOffDao;
    private final DisplayModeDao displayModeDao;
    private final DoNotDisturbDao doNotDisturbDao;
    private final MusicOnoffDao musicOnoffDao;
    private final HeartRateIntervalDao heartRateIntervalDao;
    private final HeartRateModeDao heartRateModeDao;
    private final HandParamDao handParamDao;
    private final ActivityDataDao activityDataDao;

    /**
     * Precondition: daoConfigMap holds an entry for every DAO class named below, as DaoMaster's
     * constructor provides; a missing entry makes get return null and the following clone throw
     * NullPointerException. The work runs in three passes (configs, then DAOs, then registration)
     * because a DAO takes the identity scope from its config when it is built.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to the base session, which uses it for entity-level calls and
        // transactions run through this session.
        super(db);

        // Cloning keeps the scope set up on the next line off the master's shared config, which
        // every other session made by newSession clones as well; each following pair of lines
        // repeats this for one DAO.
        alarmNotifyDaoConfig = daoConfigMap.get(AlarmNotifyDao.class).clone();
        // With IdentityScopeType.Session this creates an entity cache for the DAO, so loading the
        // row with key 5 twice returns the same object until the cache is cleared. With
        // IdentityScopeType.None no cache is set up, and each load builds a new object.
        alarmNotifyDaoConfig.initIdentityScope(type);

        longSitDaoConfig = daoConfigMap.get(LongSitDao.class).clone();
        longSitDaoConfig.initIdentityScope(type);

        userinfosDaoConfig = daoConfigMap.get(UserinfosDao.class).clone();
        userinfosDaoConfig.initIdentityScope(type);

        basicInfosDaoConfig = daoConfigMap.get(BasicInfosDao.class).clone();
        basicInfosDaoConfig.initIdentityScope(type);

        userDeivceDaoConfig = daoConfigMap.get(UserDeivceDao.class).clone();
        userDeivceDaoConfig.initIdentityScope(type);

        antilostInfosDaoConfig = daoConfigMap.get(AntilostInfosDao.class).clone();
        antilostInfosDaoConfig.initIdentityScope(type);

        unitsDaoConfig = daoConfigMap.get(UnitsDao.class).clone();
        unitsDaoConfig.initIdentityScope(type);

        realTimeHealthDataDaoConfig = daoConfigMap.get(RealTimeHealthDataDao.class).clone();
        realTimeHealthDataDaoConfig.initIdentityScope(type);

        upHandGestrueDaoConfig = daoConfigMap.get(UpHandGestrueDao.class).clone();
        upHandGestrueDaoConfig.initIdentityScope(type);

        healthSportDaoConfig = daoConfigMap.get(HealthSportDao.class).clone();
        healthSportDaoConfig.initIdentityScope(type);

        healthSportItemDaoConfig = daoConfigMap.get(HealthSportItemDao.class).clone();
        healthSportItemDaoConfig.initIdentityScope(type);

        healthSleepDaoConfig = daoConfigMap.get(healthSleepDao.class).clone();
        healthSleepDaoConfig.initIdentityScope(type);

        healthSleepItemDaoConfig = daoConfigMap.get(healthSleepItemDao.class).clone();
        healthSleepItemDaoConfig.initIdentityScope(type);

        healthHeartRateDaoConfig = daoConfigMap.get(HealthHeartRateDao.class).clone();
        healthHeartRateDaoConfig.initIdentityScope(type);

        healthHeartRateItemDaoConfig = daoConfigMap.get(HealthHeartRateItemDao.class).clone();
        healthHeartRateItemDaoConfig.initIdentityScope(type);

        findPhoneOnOffDaoConfig = daoConfigMap.get(FindPhoneOnOffDao.class).clone();
        findPhoneOnOffDaoConfig.initIdentityScope(type);

        functionInfosDaoConfig = daoConfigMap.get(FunctionInfosDao.class).clone();
        functionInfosDaoConfig.initIdentityScope(type);

        noticeOnOffDaoConfig = daoConfigMap.get(NoticeOnOffDao.class).clone();
        noticeOnOffDaoConfig.initIdentityScope(type);

        displayModeDaoConfig = daoConfigMap.get(DisplayModeDao.class).clone();
        displayModeDaoConfig.initIdentityScope(type);

        doNotDisturbDaoConfig = daoConfigMap.get(DoNotDisturbDao.class).clone();
        doNotDisturbDaoConfig.initIdentityScope(type);

        musicOnoffDaoConfig = daoConfigMap.get(MusicOnoffDao.class).clone();
        musicOnoffDaoConfig.initIdentityScope(type);

        heartRateIntervalDaoConfig = daoConfigMap.get(HeartRateIntervalDao.class).clone();
        heartRateIntervalDaoConfig.initIdentityScope(type);

        heartRateModeDaoConfig = daoConfigMap.get(HeartRateModeDao.class).clone();
        heartRateModeDaoConfig.initIdentityScope(type);

        handParamDaoConfig = daoConfigMap.get(HandParamDao.class).clone();
        handParamDaoConfig.initIdentityScope(type);

        activityDataDaoConfig = daoConfigMap.get(ActivityDataDao.class).clone();
        activityDataDaoConfig.initIdentityScope(type);

        // Each DAO gets its own scoped config plus this session. Building them only after every
        // config is initialized means each DAO already sees its scope.
        alarmNotifyDao = new AlarmNotifyDao(alarmNotifyDaoConfig, this);
        longSitDao = new LongSitDao(longSitDaoConfig, this);
        userinfosDao = new UserinfosDao(userinfosDaoConfig, this);
        basicInfosDao = new BasicInfosDao(basicInfosDaoConfig, this);
        userDeivceDao = new UserDeivceDao(userDeivceDaoConfig, this);
        antilostInfosDao = new AntilostInfosDao(antilostInfosDaoConfig, this);
        unitsDao = new UnitsDao(unitsDaoConfig, this);
        realTimeHealthDataDao = new RealTimeHealthDataDao(realTimeHealthDataDaoConfig, this);
        upHandGestrueDao = new UpHandGestrueDao(upHandGestrueDaoConfig, this);
        healthSportDao = new HealthSportDao(healthSportDaoConfig, this);
        healthSportItemDao = new HealthSportItemDao(healthSportItemDaoConfig, this);
        healthSleepDao = new healthSleepDao(healthSleepDaoConfig, this);
        healthSleepItemDao = new healthSleepItemDao(healthSleepItemDaoConfig, this);
        healthHeartRateDao = new HealthHeartRateDao(healthHeartRateDaoConfig, this);
        healthHeartRateItemDao = new HealthHeartRateItemDao(healthHeartRateItemDaoConfig, this);
        findPhoneOnOffDao = new FindPhoneOnOffDao(findPhoneOnOffDaoConfig, this);
        functionInfosDao = new FunctionInfosDao(functionInfosDaoConfig, this);
        noticeOnOffDao = new NoticeOnOffDao(noticeOnOffDaoConfig, this);
        displayModeDao = new DisplayModeDao(displayModeDaoConfig, this);
        doNotDisturbDao = new DoNotDisturbDao(doNotDisturbDaoConfig, this);
        musicOnoffDao = new MusicOnoffDao(musicOnoffDaoConfig, this);
        heartRateIntervalDao = new HeartRateIntervalDao(heartRateIntervalDaoConfig, this);
        heartRateModeDao = new HeartRateModeDao(heartRateModeDaoConfig, this);
        handParamDao = new HandParamDao(handParamDaoConfig, this);
        activityDataDao = new ActivityDataDao(activityDataDaoConfig, this);

        // Maps each entity class to its DAO in the base session, so generic session calls such as
        // insert(entity) or load(Class, key) can find the right DAO from the entity's class. An
        // entity left out here can still be used through its getter, but not through those generic
        // calls.
        registerDao(AlarmNotify.class, alarmNotifyDao);
        registerDao(LongSit.class, longSitDao);
        registerDao(Userinfos.class, userinfosDao);
        registerDao(BasicInfos.class, basicInfosDao);
        registerDao(UserDeivce.class, userDeivceDao);
        registerDao(AntilostInfos.class, antilostInfosDao);
        registerDao(Units.class, unitsDao);
        registerDao(RealTimeHealthData.class, realTimeHealthDataDao);
        registerDao(UpHandGestrue.class, upHandGestrueDao);
        registerDao(HealthSport.class, healthSportDao);
        registerDao(HealthSportItem.class, healthSportItemDao);
        registerDao(healthSleep.class, healthSleepDao);
        registerDao(healthSleepItem.class, healthSleepItemDao);
        registerDao(HealthHeartRate.class, healthHeartRateDao);
        registerDao(HealthHeartRateItem.class, healthHeartRateItemDao);
        registerDao(FindPhoneOnOff.class, findPhoneOnOffDao);
        registerDao(FunctionInfos.class, functionInfosDao);
        registerDao(NoticeOnOff.class, noticeOnOffDao);
        registerDao(DisplayMode.class, displayModeDao);
        registerDao(DoNotDisturb.class, doNotDisturbDao);
        registerDao(MusicOnoff.class, musicOnoffDao);
        registerDao(HeartRateInterval.class, heartRateIntervalDao);
        registerDao(HeartRateMode.class, heartRateModeDao);
        registerDao(HandParam.class, handParamDao);
        registerDao(ActivityData.class, activityDataDao);
    }
    
    /**
     * Empties the identity scope of every DAO in this session; no database rows are touched, and
     * objects callers already hold stay as they are. After a clear, loading the row with key 5
     * again reads it from the database and returns a new object instead of the cached one, so
     * changes written to that row by other means become visible.
     */
    public void clear() {
        alarmNotifyDaoConfig.getIdentityScope().clear();
        longSitDaoConfig.getIdentityScope().clear();
        userinfosDaoConfig.getIdentityScope().clear();
        basicInfosDaoConfig.getIdentityScope().clear();
        userDeivceDaoConfig.getIdentityScope().clear();
        antilostInfosDaoConfig.getIdentityScope().clear();
        unitsDaoConfig.getIdentityScope().clear();
        realTimeHealthDataDaoConfig.getIdentityScope().clear();
        upHandGestrueDaoConfig.getIdentityScope().clear();
        healthSportDaoConfig.getIdentityScope().clear();
        healthSportItemDaoConfig.getIdentityScope().clear();
        healthSleepDaoConfig.getIdentityScope().clear();
        healthSleepItemDaoConfig.getIdentityScope().clear();
        healthHeartRateDaoConfig.getIdentityScope().clear();
        healthHeartRateItemDaoConfig.getIdentityScope().clear();
        findPhoneOnOffDaoConfig.getIdentityScope().clear();
        functionInfosDaoConfig.getIdentityScope().clear();
        noticeOnOffDaoConfig.getIdentityScope().clear();
        displayModeDaoConfig.getIdentityScope().clear();
        doNotDisturbDaoConfig.getIdentityScope().clear();
        musicOnoffDaoConfig.getIdentityScope().clear();
        heartRateIntervalDaoConfig.getIdentityScope().clear();
        heartRateModeDaoConfig.getIdentityScope().clear();
        handParamDaoConfig.getIdentityScope().clear();
        activityDataDaoConfig.getIdentityScope().clear();
    }

    /**
     * This and the following getters return fields fixed in the constructor, so callers may keep
     * the returned DAO; it shares this session's identity scope, which clear() resets.
     */
    public ActivityDataDao getActivityDataDao() {
        return activityDataDao;
    }

    public AlarmNotifyDao getAlarmNotifyDao() {
        return alarmNotifyDao;
    }

    public AntilostInfosDao getAntilostInfosDao() {
        return antilostInfosDao;
    }

    public BasicInfosDao getBasicInfosDao() {
        return basicInfosDao;
    }

    public DisplayModeDao getDisplayModeDao() {
        return displayModeDao;
    }

    public DoNotDisturbDao getDoNotDisturbDao() {
        return doNotDisturbDao;
    }

    public FindPhoneOnOffDao getFindPhoneOnOffDao() {
        return findPhoneOnOffDao;
    }

    

	public FunctionInfosDao getFunctionInfosDao() {
        return functionInfosDao;
    }

    public HandParamDao getHandParamDao() {
        return handParamDao;
    }

    public HealthHeartRateDao getHealthHeartRateDao() {
        return healthHeartRateDao;
    }

    public HealthHeartRateItemDao getHealthHeartRateItemDao() {
        return healthHeartRateItemDao;
    }

    /**
     * Returns type healthSleepDao, whose entity is registered as healthSleep.class; the same
     * pairing holds for getHealthSleepItemDao below.
     */
    public healthSleepDao getHealthSleepDao() {
        return healthSleepDao;
    }

    public healthSleepItemDao getHealthSleepItemDao() {
        return healthSleepItemDao;
    }

    public HealthSportDao getHealthSportDao() {
        return healthSportDao;
    }

    public HealthSportItemDao getHealthSportItemDao() {
        return healthSportItemDao;
    }

    public HeartRateIntervalDao getHeartRateIntervalDao() {
        return heartRateIntervalDao;
    }

    public HeartRateModeDao getHeartRateModeDao() {
        return heartRateModeDao;
    }

    public LongSitDao getLongSitDao() {
        return longSitDao;
    }

    public MusicOnoffDao getMusicOnoffDao() {
        return musicOnoffDao;
    }

    public NoticeOnOffDao getNoticeOnOffDao() {
        return noticeOnOffDao;
    }

    public RealTimeHealthDataDao getRealTimeHealthDataDao() {
        return realTimeHealthDataDao;
    }

    public UnitsDao getUnitsDao() {
        return unitsDao;
    }

    public UpHandGestrueDao getUpHandGestrueDao() {
        return upHandGestrueDao;
    }

    public UserDeivceDao getUserDeivceDao() {
        return userDeivceDao;
    }

    /**
     * Like the other getters, gives direct access to one DAO. A DAO added to the session needs a
     * field, a config clone, construction, registration, a line in clear() and a getter like this
     * one.
     */
    public UserinfosDao getUserinfosDao() {
        return userinfosDao;
    }

}
