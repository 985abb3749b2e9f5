/*
 * Holds one device's feature switches as a mutable value object: a long id, an int alarm count,
 * and otherwise boolean flags. Every field is public and also has a getter and a setter. An object
 * is built empty, from the id alone, or from a long positional constructor that fills only some of
 * the flags. The rest (timeLine, calendar, skype, alarmClock, weather, logIn and the sport_type
 * fields) must be set afterwards through setters or direct field writes. No method derives one
 * field from another, so each value is independent and no call order is enforced beyond
 * construct-then-set; toString renders the whole state as one bracketed line.
 */
package com.solmeza.multi.nativedatabase;

/**
 * Only toString is overridden, so two instances with identical flags are still unequal under
 * equals and use identity hash codes; compare field by field when equality by content is needed.
 * Fields are plain, non-final and non-volatile, so one instance shared between threads needs
 * outside synchronization for writes to become visible.
 */
public class FunctionInfos {
	
	/**
	 * The no-arg constructor leaves this at 0. Both setDId and setdId write it, so a held object's
	 * id can change after construction.
	 */
	public long dId;
	/**
	 * Every boolean below starts false under Java's default initialization and becomes true only
	 * when a constructor argument or a setter passes true, so a fresh FunctionInfos() reports
	 * every feature as off.
	 */
	public boolean stepCalculation;
	public boolean sleepMonitor;
	public boolean singleSport;
	public boolean realtimeData;
	public boolean deviceUpdate;
	public boolean heartRate;
	public boolean ancs;
	/**
	 * Declared among the flags the full constructor fills, but it is not one of that constructor's
	 * parameters; only setTimeLine or a direct write turns it on.
	 */
	public boolean timeLine;
	/**
	 * This is the only int field. Neither the constructor nor the setter checks its range or ties
	 * it to the alarm flags, so setAlarmCount(3) with every alarm flag false still makes
	 * getAlarmCount() return 3, and negative values are stored as given.
	 */
	public int alarmCount;
	/**
	 * The alarm-kind flags are independent booleans; turning one on changes neither alarmCount nor
	 * any other alarm flag.
	 */
	public boolean alarmWakeUp;
	public boolean alarmSleep;
	public boolean alarmSport;
	public boolean alarmMedicine;
	public boolean alarmDating;
	public boolean alarmParty;
	public boolean alarmMetting;
	public boolean alarmCustom;
	public boolean bleControlTakePhoto;
	public boolean bleControlMusic;
	/**
	 * calling, callingContact and callingNum are separate flags; setting callingContact or
	 * callingNum true leaves calling as it was, so code that wants them consistent must set each
	 * one.
	 */
	public boolean calling;
	public boolean callingContact;
	public boolean callingNum;
	
	
	/**
	 * notice is declared before noticeMessage and toString prints them in that order, but the full
	 * constructor takes noticeMessage first and notice second. Passing the two arguments in
	 * declaration order silently sets the wrong flag.
	 */
	public boolean notice;
	public boolean noticeMessage;
	public boolean noticeEmail;
	public boolean noticeQQ;
	public boolean noticeWeixin;
	public boolean noticeSinaWeibo;
	public boolean noticeFacebook;
	public boolean noticeTwitter;
	
	/**
	 * The flags from whatsapp through linked_in are constructor parameters. calendar and skype,
	 * declared with them, are not, and stay false until setCalendar or setSkype runs.
	 */
	public boolean whatsapp;
	public boolean messengre;
	public boolean instagram;
	public boolean linked_in;
	public boolean calendar;
	public boolean skype;
	
	/**
	 * Kept apart from alarmCount and the alarm-kind flags; no constructor sets it, so it is false
	 * until setAlarmClock runs.
	 */
	public boolean alarmClock;
	
	public boolean sedentariness;
	
	public boolean antilost;
	
	public boolean onetouchCalling;
	public boolean findPhone;
	public boolean findDevice;
	public boolean defaultConfig;
	public boolean upHandGestrue;
	/**
	 * weather is the one flag in this block that the full constructor skips, so objects built with
	 * it always start with weather false.
	 */
	public boolean weather;
	public boolean staticHR;
	
	/**
	 * These six flags are the last parameters of the full constructor, in this same order.
	 */
	public boolean doNotDisturb;
	public boolean displayMode;
	public boolean heartRateMonitor;
	public boolean tipInfoContact;
	public boolean tipInfoNum;
	public boolean tipInfoContent;
	
	//----运动类型
	public boolean sport_type0_walk;
	/**
	 * No sport_type field is a constructor parameter, and their accessors use the is prefix. Each
	 * is a standalone flag, so marking one sport true says nothing about the others in its group.
	 */
	public boolean sport_type0_run;
	public boolean sport_type0_by_bike;
	public boolean sport_type0_on_foot;
	public boolean sport_type0_swim;
	public boolean sport_type0_mountain_climbing;
	public boolean sport_type0_badminton;
	public boolean sport_type0_other;
	
	public boolean sport_type1_fitness;           //健身
	public boolean sport_type1_spinning;          //动感单车
	public boolean sport_type1_ellipsoid;         //椭圆机
	public boolean sport_type1_treadmill;         //跑步机
	public boolean sport_type1_sit_up;            //仰卧起坐
	public boolean sport_type1_push_up;           //俯卧撑
	public boolean sport_type1_dumbbell;          //哑铃
	public boolean sport_type1_weightlifting;     //举重
	
	public boolean sport_type2_bodybuilding_exercise;  //健美操
	public boolean sport_type2_yoga;              //瑜伽
	public boolean sport_type2_rope_skipping;     //跳绳
	public boolean sport_type2_table_tennis;      //乒乓球
	
	public boolean sport_type2_basketball;        //篮球
	public boolean sport_type2_footballl;         //足球
	public boolean sport_type2_volleyball;        //排球
	public boolean sport_type2_tennis;            //网球
	
	public boolean sport_type3_golf;              //高尔夫
	public boolean sport_type3_baseball;          //棒球
	public boolean sport_type3_skiing;            //滑雪
	public boolean sport_type3_roller_skating;    //滚轮溜冰
	public boolean sport_type3_dance;             //跳舞
	
	/**
	 * logIn is the last field and the last entry toString prints; like the sport flags, it is set
	 * only through setLogIn or a direct write.
	 */
	public boolean logIn;
	

	/**
	 * Leaves dId and alarmCount at 0 and every flag false; any other value must come from setters
	 * or field writes.
	 */
	public FunctionInfos() {
		super();
	}
	
	/**
	 * Sets only the id, so the result matches the no-arg state apart from dId; new
	 * FunctionInfos(7L) prints dId=7, alarmCount=0 and every flag false.
	 */
	public FunctionInfos(long dId) {
		super();
		this.dId = dId;
	}
	
	/**
	 * The constructor is positional with dozens of booleans in a row, so the compiler cannot catch
	 * two swapped flags; match arguments to this parameter list, not to the field order. Each
	 * parameter goes straight into its field unchecked. timeLine, calendar, skype, alarmClock,
	 * weather, logIn and every sport_type field are left false.
	 */
	public FunctionInfos(long dId, boolean stepCalculation,
			boolean sleepMonitor, boolean singleSport, boolean realtimeData,
			boolean deviceUpdate, boolean heartRate, boolean ancs, int alarmCount,
			boolean alarmWakeUp, boolean alarmSleep, boolean alarmSport,
			boolean alarmMedicine, boolean alarmDating, boolean alarmParty,
			boolean alarmMetting, boolean alarmCustom,
			boolean bleControlTakePhoto, boolean bleControlMusic,
			boolean calling,boolean callingContact,
			boolean callingNum, boolean noticeMessage ,boolean notice,
			boolean noticeEmail, boolean noticeQQ, boolean noticeWeixin,
			boolean noticeSinaWeibo, boolean noticeFacebook,
			boolean noticeTwitter, boolean whatsapp, boolean messengre,
			boolean instagram, boolean linked_in, boolean sedentariness,
			boolean antilost,boolean  onetouchCalling,boolean findPhone,boolean findDevice,
			boolean defaultConfig,boolean upHandGestrue,boolean staticHR,
			boolean doNotDisturb,boolean displayMode,boolean heartRateMonitor,
			boolean tipInfoContact,boolean tipInfoNum,boolean tipInfoContent) {
		super();
		this.dId = dId;
		this.stepCalculation = stepCalculation;
		this.sleepMonitor = sleepMonitor;
		this.singleSport = singleSport;
		this.realtimeData = realtimeData;
		this.deviceUpdate = deviceUpdate;
		this.heartRate = heartRate;
		this.ancs = ancs;
		// Copied as given, with no range check and no link to the alarm flags around it.
		this.alarmCount = alarmCount;
		this.alarmWakeUp = alarmWakeUp;
		this.alarmSleep = alarmSleep;
		this.alarmSport = alarmSport;
		this.alarmMedicine = alarmMedicine;
		this.alarmDating = alarmDating;
		this.alarmParty = alarmParty;
		this.alarmMetting = alarmMetting;
		this.alarmCustom = alarmCustom;
		this.bleControlTakePhoto = bleControlTakePhoto;
		this.bleControlMusic = bleControlMusic;
		this.calling = calling;
		this.callingContact = callingContact;
		this.callingNum = callingNum;
		// noticeMessage is assigned before notice to follow the parameter order; the two
		// assignments are independent, so their order does not change the result.
		this.noticeMessage = noticeMessage;
		this.notice = notice;
		this.noticeEmail = noticeEmail;
		this.noticeQQ = noticeQQ;
		this.noticeWeixin = noticeWeixin;
		this.noticeSinaWeibo = noticeSinaWeibo;
		this.noticeFacebook = noticeFacebook;
		this.noticeTwitter = noticeTwitter;
		this.whatsapp = whatsapp;
		this.messengre = messengre;
		this.instagram = instagram;
		this.linked_in = linked_in;
		this.sedentariness = sedentariness;
		this.antilost=antilost;
		this.onetouchCalling = onetouchCalling;
		this.findPhone=findPhone;
		this.findDevice=findDevice;
		this.defaultConfig=defaultConfig;
		this.upHandGestrue=upHandGestrue;
		this.staticHR=staticHR;
		this.doNotDisturb = doNotDisturb;
		this.displayMode=displayMode;
		this.heartRateMonitor = heartRateMonitor;
		this.tipInfoContact =tipInfoContact;
		this.tipInfoNum = tipInfoNum;
		this.tipInfoContent =tipInfoContent;
	}
	
	
	
	/**
	 * get-prefixed accessors exist exactly for the fields the full constructor takes, booleans
	 * included. Fields outside that constructor use the is prefix further down, so a search for
	 * isNotice finds nothing and getNotice is the reader to use.
	 */
	public int getAlarmCount() {
		return alarmCount;
	}

	public boolean getAlarmCustom() {
		return alarmCustom;
	}

	public boolean getAlarmDating() {
		return alarmDating;
	}

	public boolean getAlarmMedicine() {
		return alarmMedicine;
	}

	public boolean getAlarmMetting() {
		return alarmMetting;
	}

	public boolean getAlarmParty() {
		return alarmParty;
	}

	public boolean getAlarmSleep() {
		return alarmSleep;
	}

	public boolean getAlarmSport() {
		return alarmSport;
	}

	public boolean getAlarmWakeUp() {
		return alarmWakeUp;
	}

	public boolean getAncs() {
		return ancs;
	}

	public boolean getAntilost() {
		return antilost;
	}

	public boolean getBleControlMusic() {
		return bleControlMusic;
	}

	public boolean getBleControlTakePhoto() {
		return bleControlTakePhoto;
	}

	public boolean getCalling() {
		return calling;
	}

	public boolean getCallingContact() {
		return callingContact;
	}

	public boolean getCallingNum() {
		return callingNum;
	}

	/**
	 * getDId and getdId both return dId, so callers may use either; any change to how the id is
	 * read must be made in both.
	 */
	public long getDId() {
		return dId;
	}

	public boolean getDefaultConfig() {
		return defaultConfig;
	}

	public boolean getDeviceUpdate() {
		return deviceUpdate;
	}

	public boolean getDisplayMode() {
		return displayMode;
	}

	public boolean getDoNotDisturb() {
		return doNotDisturb;
	}

	public boolean getFindDevice() {
		return findDevice;
	}

	public boolean getFindPhone() {
		return findPhone;
	}

	public boolean getHeartRate() {
		return heartRate;
	}

	public boolean getHeartRateMonitor() {
		return heartRateMonitor;
	}

	public boolean getInstagram() {
		return instagram;
	}

	public boolean getLinked_in() {
		return linked_in;
	}

	public boolean getMessengre() {
		return messengre;
	}

	/**
	 * Returns the flag the full constructor fills from its second notice-related argument, not the
	 * first.
	 */
	public boolean getNotice() {
		return notice;
	}

	public boolean getNoticeEmail() {
		return noticeEmail;
	}

	public boolean getNoticeFacebook() {
		return noticeFacebook;
	}

	public boolean getNoticeMessage() {
		return noticeMessage;
	}

	public boolean getNoticeQQ() {
		return noticeQQ;
	}

	public boolean getNoticeSinaWeibo() {
		return noticeSinaWeibo;
	}

	public boolean getNoticeTwitter() {
		return noticeTwitter;
	}

	public boolean getNoticeWeixin() {
		return noticeWeixin;
	}

	public boolean getOnetouchCalling() {
		return onetouchCalling;
	}

	public boolean getRealtimeData() {
		return realtimeData;
	}

	public boolean getSedentariness() {
		return sedentariness;
	}

	public boolean getSingleSport() {
		return singleSport;
	}

	public boolean getSleepMonitor() {
		return sleepMonitor;
	}

	public boolean getStaticHR() {
		return staticHR;
	}

	public boolean getStepCalculation() {
		return stepCalculation;
	}

	public boolean getTipInfoContact() {
		return tipInfoContact;
	}

	public boolean getTipInfoContent() {
		return tipInfoContent;
	}

	public boolean getTipInfoNum() {
		return tipInfoNum;
	}

	public boolean getUpHandGestrue() {
		return upHandGestrue;
	}

	public boolean getWhatsapp() {
		return whatsapp;
	}

	/**
	 * This is the second reader of dId and returns the same value as getDId.
	 */
	public long getdId() {
		return dId;
	}

	/**
	 * The is-prefixed accessors cover exactly the fields the full constructor omits, so their
	 * values come only from setters or direct field writes.
	 */
	public boolean isAlarmClock() {
		return alarmClock;
	}

	public boolean isCalendar() {
		return calendar;
	}

	public boolean isLogIn() {
		return logIn;
	}

	public boolean isSkype() {
		return skype;
	}

	public boolean isSport_type0_badminton() {
		return sport_type0_badminton;
	}

	public boolean isSport_type0_by_bike() {
		return sport_type0_by_bike;
	}

	public boolean isSport_type0_mountain_climbing() {
		return sport_type0_mountain_climbing;
	}

	public boolean isSport_type0_on_foot() {
		return sport_type0_on_foot;
	}

	public boolean isSport_type0_other() {
		return sport_type0_other;
	}

	public boolean isSport_type0_run() {
		return sport_type0_run;
	}

	public boolean isSport_type0_swim() {
		return sport_type0_swim;
	}

	public boolean isSport_type0_walk() {
		return sport_type0_walk;
	}

	public boolean isSport_type1_dumbbell() {
		return sport_type1_dumbbell;
	}

	public boolean isSport_type1_ellipsoid() {
		return sport_type1_ellipsoid;
	}

	public boolean isSport_type1_fitness() {
		return sport_type1_fitness;
	}

	public boolean isSport_type1_push_up() {
		return sport_type1_push_up;
	}

	public boolean isSport_type1_sit_up() {
		return sport_type1_sit_up;
	}

	public boolean isSport_type1_spinning() {
		return sport_type1_spinning;
	}

	public boolean isSport_type1_treadmill() {
		return sport_type1_treadmill;
	}

	public boolean isSport_type1_weightlifting() {
		return sport_type1_weightlifting;
	}

	public boolean isSport_type2_basketball() {
		return sport_type2_basketball;
	}

	public boolean isSport_type2_bodybuilding_exercise() {
		return sport_type2_bodybuilding_exercise;
	}

	public boolean isSport_type2_footballl() {
		return sport_type2_footballl;
	}

	public boolean isSport_type2_rope_skipping() {
		return sport_type2_rope_skipping;
	}

	public boolean isSport_type2_table_tennis() {
		return sport_type2_table_tennis;
	}

	public boolean isSport_type2_tennis() {
		return sport_type2_tennis;
	}

	public boolean isSport_type2_volleyball() {
		return sport_type2_volleyball;
	}

	public boolean isSport_type2_yoga() {
		return sport_type2_yoga;
	}

	public boolean isSport_type3_baseball() {
		return sport_type3_baseball;
	}

	public boolean isSport_type3_dance() {
		return sport_type3_dance;
	}

	public boolean isSport_type3_golf() {
		return sport_type3_golf;
	}

	public boolean isSport_type3_roller_skating() {
		return sport_type3_roller_skating;
	}

	public boolean isSport_type3_skiing() {
		return sport_type3_skiing;
	}

	public boolean isTimeLine() {
		return timeLine;
	}

	public boolean isWeather() {
		return weather;
	}

	/**
	 * Every setter assigns its argument directly, with no validation and no effect on other
	 * fields. Because the fields are public, a direct write such as info.alarmClock = true has the
	 * same effect.
	 */
	public void setAlarmClock(boolean alarmClock) {
		this.alarmClock = alarmClock;
	}

	/**
	 * Accepts any int, including 0 or negatives, and leaves the alarm flags untouched.
	 */
	public void setAlarmCount(int alarmCount) {
		this.alarmCount = alarmCount;
	}

	public void setAlarmCustom(boolean alarmCustom) {
		this.alarmCustom = alarmCustom;
	}

	public void setAlarmDating(boolean alarmDating) {
		this.alarmDating = alarmDating;
	}

	public void setAlarmMedicine(boolean alarmMedicine) {
		this.alarmMedicine = alarmMedicine;
	}

	public void setAlarmMetting(boolean alarmMetting) {
		this.alarmMetting = alarmMetting;
	}

	public void setAlarmParty(boolean alarmParty) {
		this.alarmParty = alarmParty;
	}

	public void setAlarmSleep(boolean alarmSleep) {
		this.alarmSleep = alarmSleep;
	}

	public void setAlarmSport(boolean alarmSport) {
		this.alarmSport = alarmSport;
	}

	public void setAlarmWakeUp(boolean alarmWakeUp) {
		this.alarmWakeUp = alarmWakeUp;
	}

	public void setAncs(boolean ancs) {
		this.ancs = ancs;
	}

	public void setAntilost(boolean antilost) {
		this.antilost = antilost;
	}

	public void setBleControlMusic(boolean bleControlMusic) {
		this.bleControlMusic = bleControlMusic;
	}

	public void setBleControlTakePhoto(boolean bleControlTakePhoto) {
		this.bleControlTakePhoto = bleControlTakePhoto;
	}

	public void setCalendar(boolean calendar) {
		this.calendar = calendar;
	}

	public void setCalling(boolean calling) {
		this.calling = calling;
	}

	public void setCallingContact(boolean callingContact) {
		this.callingContact = callingContact;
	}

	public void setCallingNum(boolean callingNum) {
		this.callingNum = callingNum;
	}

	/**
	 * setDId and setdId both write dId and whichever runs last wins; setDId(5) followed by
	 * setdId(9) leaves getDId() at 9.
	 */
	public void setDId(long dId) {
		this.dId = dId;
	}

	public void setDefaultConfig(boolean defaultConfig) {
		this.defaultConfig = defaultConfig;
	}

	public void setDeviceUpdate(boolean deviceUpdate) {
		this.deviceUpdate = deviceUpdate;
	}

	public void setDisplayMode(boolean displayMode) {
		this.displayMode = displayMode;
	}

	public void setDoNotDisturb(boolean doNotDisturb) {
		this.doNotDisturb = doNotDisturb;
	}

	public void setFindDevice(boolean findDevice) {
		this.findDevice = findDevice;
	}

	public void setFindPhone(boolean findPhone) {
		this.findPhone = findPhone;
	}

	public void setHeartRate(boolean heartRate) {
		this.heartRate = heartRate;
	}

	public void setHeartRateMonitor(boolean heartRateMonitor) {
		this.heartRateMonitor = heartRateMonitor;
	}

	public void setInstagram(boolean instagram) {
		this.instagram = instagram;
	}

	public void setLinked_in(boolean linked_in) {
		this.linked_in = linked_in;
	}

	/**
	 * This and a direct field write are the only ways logIn becomes true, since neither
	 * constructor covers it.
	 */
	public void setLogIn(boolean logIn) {
		this.logIn = logIn;
	}

	public void setMessengre(boolean messengre) {
		this.messengre = messengre;
	}

	public void setNotice(boolean notice) {
		this.notice = notice;
	}

	public void setNoticeEmail(boolean noticeEmail) {
		this.noticeEmail = noticeEmail;
	}

	public void setNoticeFacebook(boolean noticeFacebook) {
		this.noticeFacebook = noticeFacebook;
	}

	public void setNoticeMessage(boolean noticeMessage) {
		this.noticeMessage = noticeMessage;
	}

	public void setNoticeQQ(boolean noticeQQ) {
		this.noticeQQ = noticeQQ;
	}

	public void setNoticeSinaWeibo(boolean noticeSinaWeibo) {
		this.noticeSinaWeibo = noticeSinaWeibo;
	}

	public void setNoticeTwitter(boolean noticeTwitter) {
		this.noticeTwitter = noticeTwitter;
	}

	public void setNoticeWeixin(boolean noticeWeixin) {
		this.noticeWeixin = noticeWeixin;
	}

	public void setOnetouchCalling(boolean onetouchCalling) {
		this.onetouchCalling = onetouchCalling;
	}

	public void setRealtimeData(boolean realtimeData) {
		this.realtimeData = realtimeData;
	}

	public void setSedentariness(boolean sedentariness) {
		this.sedentariness = sedentariness;
	}

	public void setSingleSport(boolean singleSport) {
		this.singleSport = singleSport;
	}

	public void setSkype(boolean skype) {
		this.skype = skype;
	}

	public void setSleepMonitor(boolean sleepMonitor) {
		this.sleepMonitor = sleepMonitor;
	}

	public void setSport_type0_badminton(boolean sport_type0_badminton) {
		this.sport_type0_badminton = sport_type0_badminton;
	}

	public void setSport_type0_by_bike(boolean sport_type0_by_bike) {
		this.sport_type0_by_bike = sport_type0_by_bike;
	}

	public void setSport_type0_mountain_climbing(
			boolean sport_type0_mountain_climbing) {
		this.sport_type0_mountain_climbing = sport_type0_mountain_climbing;
	}

	public void setSport_type0_on_foot(boolean sport_type0_on_foot) {
		this.sport_type0_on_foot = sport_type0_on_foot;
	}

	public void setSport_type0_other(boolean sport_type0_other) {
		this.sport_type0_other = sport_type0_other;
	}

	public void setSport_type0_run(boolean sport_type0_run) {
		this.sport_type0_run = sport_type0_run;
	}

	public void setSport_type0_swim(boolean sport_type0_swim) {
		this.sport_type0_swim = sport_type0_swim;
	}

	public void setSport_type0_walk(boolean sport_type0_walk) {
		this.sport_type0_walk = sport_type0_walk;
	}

	public void setSport_type1_dumbbell(boolean sport_type1_dumbbell) {
		this.sport_type1_dumbbell = sport_type1_dumbbell;
	}

	public void setSport_type1_ellipsoid(boolean sport_type1_ellipsoid) {
		this.sport_type1_ellipsoid = sport_type1_ellipsoid;
	}

	public void setSport_type1_fitness(boolean sport_type1_fitness) {
		this.sport_type1_fitness = sport_type1_fitness;
	}

	public void setSport_type1_push_up(boolean sport_type1_push_up) {
		this.sport_type1_push_up = sport_type1_push_up;
	}

	public void setSport_type1_sit_up(boolean sport_type1_sit_up) {
		this.sport_type1_sit_up = sport_type1_sit_up;
	}

	public void setSport_type1_spinning(boolean sport_type1_spinning) {
		this.sport_type1_spinning = sport_type1_spinning;
	}

	public void setSport_type1_treadmill(boolean sport_type1_treadmill) {
		this.sport_type1_treadmill = sport_type1_treadmill;
	}

	public void setSport_type1_weightlifting(boolean sport_type1_weightlifting) {
		this.sport_type1_weightlifting = sport_type1_weightlifting;
	}

	public void setSport_type2_basketball(boolean sport_type2_basketball) {
		this.sport_type2_basketball = sport_type2_basketball;
	}

	public void setSport_type2_bodybuilding_exercise(
			boolean sport_type2_bodybuilding_exercise) {
		this.sport_type2_bodybuilding_exercise = sport_type2_bodybuilding_exercise;
	}

	public void setSport_type2_footballl(boolean sport_type2_footballl) {
		this.sport_type2_footballl = sport_type2_footballl;
	}

	public void setSport_type2_rope_skipping(boolean sport_type2_rope_skipping) {
		this.sport_type2_rope_skipping = sport_type2_rope_skipping;
	}

	public void setSport_type2_table_tennis(boolean sport_type2_table_tennis) {
		this.sport_type2_table_tennis = sport_type2_table_tennis;
	}

	public void setSport_type2_tennis(boolean sport_type2_tennis) {
		this.sport_type2_tennis = sport_type2_tennis;
	}

	public void setSport_type2_volleyball(boolean sport_type2_volleyball) {
		this.sport_type2_volleyball = sport_type2_volleyball;
	}

	public void setSport_type2_yoga(boolean sport_type2_yoga) {
		this.sport_type2_yoga = sport_type2_yoga;
	}

	public void setSport_type3_baseball(boolean sport_type3_baseball) {
		this.sport_type3_baseball = sport_type3_baseball;
	}

	public void setSport_type3_dance(boolean sport_type3_dance) {
		this.sport_type3_dance = sport_type3_dance;
	}

	public void setSport_type3_golf(boolean sport_type3_golf) {
		this.sport_type3_golf = sport_type3_golf;
	}

	public void setSport_type3_roller_skating(boolean sport_type3_roller_skating) {
		this.sport_type3_roller_skating = sport_type3_roller_skating;
	}

	public void setSport_type3_skiing(boolean sport_type3_skiing) {
		this.sport_type3_skiing = sport_type3_skiing;
	}

	public void setStaticHR(boolean staticHR) {
		this.staticHR = staticHR;
	}

	public void setStepCalculation(boolean stepCalculation) {
		this.stepCalculation = stepCalculation;
	}

	/**
	 * No constructor sets timeLine, so this setter or a direct write is the only path to true.
	 */
	public void setTimeLine(boolean timeLine) {
		this.timeLine = timeLine;
	}

	public void setTipInfoContact(boolean tipInfoContact) {
		this.tipInfoContact = tipInfoContact;
	}

	public void setTipInfoContent(boolean tipInfoContent) {
		this.tipInfoContent = tipInfoContent;
	}

	public void setTipInfoNum(boolean tipInfoNum) {
		this.tipInfoNum = tipInfoNum;
	}

	public void setUpHandGestrue(boolean upHandGestrue) {
		this.upHandGestrue = upHandGestrue;
	}

	public void setWeather(boolean weather) {
		this.weather = weather;
	}

	public void setWhatsapp(boolean whatsapp) {
		this.whatsapp = whatsapp;
	}

	/**
	 * Writes the same field as setDId.
	 */
	public void setdId(long dId) {
		this.dId = dId;
	}

	/**
	 * Concatenates every field in declaration order as name=value pairs inside "FunctionInfos [
	 * ... ]", from dId through logIn. A default instance yields "FunctionInfos [dId=0,
	 * stepCalculation=false, ..., logIn=false]". A newly added field appears in the output only if
	 * it also gets an entry here.
	 */
	@Override
	public String toString() {
		return "FunctionInfos [dId=" + dId + ", stepCalculation="
				+ stepCalculation + ", sleepMonitor=" + sleepMonitor
				+ ", singleSport=" + singleSport + ", realtimeData="
				+ realtimeData + ", deviceUpdate=" + deviceUpdate
				+ ", heartRate=" + heartRate + ", ancs=" + ancs
				+ ", timeLine=" + timeLine
				+ ", alarmCount=" + alarmCount + ", alarmWakeUp="
				+ alarmWakeUp + ", alarmSleep=" + alarmSleep + ", alarmSport="
				+ alarmSport + ", alarmMedicine=" + alarmMedicine
				+ ", alarmDating=" + alarmDating + ", alarmParty=" + alarmParty
				+ ", alarmMetting=" + alarmMetting + ", alarmCustom="
				+ alarmCustom + ", bleControlTakePhoto="
				+ bleControlTakePhoto + ", bleControlMusic=" + bleControlMusic
				+ ", calling=" + calling + ", callingContact=" + callingContact
				+ ", callingNum=" + callingNum + ", notice="
				+ notice + ", noticeMessage=" + noticeMessage
				+ ", noticeEmail=" + noticeEmail + ", noticeQQ=" + noticeQQ
				+ ", noticeWeixin=" + noticeWeixin + ", noticeSinaWeibo="
				+ noticeSinaWeibo + ", noticeFacebook=" + noticeFacebook
				+ ", noticeTwitter=" + noticeTwitter + ", whatsapp=" + whatsapp
				+ ", messengre=" + messengre + ", instagram=" + instagram
				+ ", linked_in=" + linked_in + ", calendar=" + calendar
				+ ", skype=" + skype + ", alarmClock=" + alarmClock
				+ ", sedentariness=" + sedentariness + ", antilost=" + antilost
				+ ", onetouchCalling=" + onetouchCalling + ", findPhone="
				+ findPhone + ", findDevice=" + findDevice + ", defaultConfig="
				+ defaultConfig + ", upHandGestrue=" + upHandGestrue
				+ ", weather=" + weather + ", staticHR=" + staticHR
				+ ", doNotDisturb=" + doNotDisturb + ", displayMode="
				+ displayMode + ", heartRateMonitor=" + heartRateMonitor
				+ ", tipInfoContact=" + tipInfoContact + ", tipInfoNum="
				+ tipInfoNum + ", tipInfoContent=" + tipInfoContent
				+ ", sport_type0_walk=" + sport_type0_walk
				+ ", sport_type0_run=" + sport_type0_run
				+ ", sport_type0_by_bike=" + sport_type0_by_bike
				+ ", sport_type0_on_foot=" + sport_type0_on_foot
				+ ", sport_type0_swim=" + sport_type0_swim
				+ ", sport_type0_mountain_climbing="
				+ sport_type0_mountain_climbing + ", sport_type0_badminton="
				+ sport_type0_badminton + ", sport_type0_other="
				+ sport_type0_other + ", sport_type1_fitness="
				+ sport_type1_fitness + ", sport_type1_spinning="
				+ sport_type1_spinning + ", sport_type1_ellipsoid="
				+ sport_type1_ellipsoid + ", sport_type1_treadmill="
				+ sport_type1_treadmill + ", sport_type1_sit_up="
				+ sport_type1_sit_up + ", sport_type1_push_up="
				+ sport_type1_push_up + ", sport_type1_dumbbell="
				+ sport_type1_dumbbell + ", sport_type1_weightlifting="
				+ sport_type1_weightlifting
				+ ", sport_type2_bodybuilding_exercise="
				+ sport_type2_bodybuilding_exercise + ", sport_type2_yoga="
				+ sport_type2_yoga + ", sport_type2_rope_skipping="
				+ sport_type2_rope_skipping + ", sport_type2_table_tennis="
				+ sport_type2_table_tennis + ", sport_type2_basketball="
				+ sport_type2_basketball + ", sport_type2_footballl="
				+ sport_type2_footballl + ", sport_type2_volleyball="
				+ sport_type2_volleyball + ", sport_type2_tennis="
				+ sport_type2_tennis + ", sport_type3_golf=" + sport_type3_golf
				+ ", sport_type3_baseball=" + sport_type3_baseball
				+ ", sport_type3_skiing=" + sport_type3_skiing
				+ ", sport_type3_roller_skating=" + sport_type3_roller_skating
				+ ", sport_type3_dance=" + sport_type3_dance + ", logIn="
				+ logIn + "]";
	}
	


}
