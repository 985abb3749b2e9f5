package com.taltator.gyt.sn.sportstep.model;

/**
 * Plain holder for one step sample. Every field is a boxed type and starts null; callers that
 * unbox, such as StepRecordManager doing arithmetic on totalSteps and previousSteps, must set
 * those first or get a NullPointerException.
 */
public class StepRecord {

	// 记录标识
	private String sessionId;
	// 用户id
	private String userId;
	// 采集时间
	private String timestamp;
	// 消耗卡路里
	private Integer calories;
	// 里程
	private Float distance;
	// 总的运动消耗时间
	private Integer activeTime;
	// 总睡眠时间
	private Integer sleepTime;
	// 设备的代号
	private String deviceName;
	// 日期
	private String date;
	// 计步目标
	private Integer targetSteps;
	// 累计步数
	private Integer totalSteps;
	// 前一个累计步数
	private Integer previousSteps;
	// 此条记录的累计步数跟前一个累计步数的差值
	private Integer stepDelta;
	// 上传状态
	private String syncStatus;
	/**
	 * Set and read independently of targetSteps; nothing in this class keeps the two in step.
	 */
	private Integer stepGoal;
	/**
	 * BleCallBackService sets this to the same value as previousSteps and totalSteps for a live
	 * sample; StepRecordManager sets it to 0 for a fresh insert.
	 */
	private Integer baseSteps;
	// 采集数据方式
	private Integer sourceType;
	// 备注信息
	private String remark;

	/**
	 * Null until assigned; StepRecordManager treats a stored record with a null sessionId as
	 * absent.
	 */
	public String getSessionId() {
		return sessionId;
	}

	public void setDistance(Float distance) {
		this.distance = distance;
	}

	public void setStepGoal(Integer stepGoal) {
		this.stepGoal = stepGoal;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUserId() {
		return userId;
	}

	public void setSourceType(Integer sourceType) {
		this.sourceType = sourceType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Integer getStepGoal() {
		return stepGoal;
	}

	public void setStepDelta(Integer stepDelta) {
		this.stepDelta = stepDelta;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public Integer getSourceType() {
		return sourceType;
	}

	public void setPreviousSteps(Integer previousSteps) {
		this.previousSteps = previousSteps;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTotalSteps(Integer totalSteps) {
		this.totalSteps = totalSteps;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Derived by StepRecordManager as totalSteps minus previousSteps, clamped to zero, e.g. 1200 -
	 * 1500 gives 0.
	 */
	public Integer getStepDelta() {
		return stepDelta;
	}

	public void setBaseSteps(Integer baseSteps) {
		this.baseSteps = baseSteps;
	}

	public void setSyncStatus(String syncStatus) {
		this.syncStatus = syncStatus;
	}

	public Integer getPreviousSteps() {
		return previousSteps;
	}

	public void setCalories(Integer calories) {
		this.calories = calories;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public Integer getTotalSteps() {
		return totalSteps;
	}

	public void setActiveTime(Integer activeTime) {
		this.activeTime = activeTime;
	}

	public Integer getBaseSteps() {
		return baseSteps;
	}

	public void setSleepTime(Integer sleepTime) {
		this.sleepTime = sleepTime;
	}

	public Integer getCalories() {
		return calories;
	}

	public void setTargetSteps(Integer targetSteps) {
		this.targetSteps = targetSteps;
	}

	public Float getDistance() {
		return distance;
	}

	public Integer getActiveTime() {
		return activeTime;
	}

	public String getDate() {
		return date;
	}

	public Integer getSleepTime() {
		return sleepTime;
	}

	public String getRemark() {
		return remark;
	}

	public Integer getTargetSteps() {
		return targetSteps;
	}

	public String getSyncStatus() {
		return syncStatus;
	}

	public String getDeviceName() {
		return deviceName;
	}

	/**
	 * The upload flag (0 pending, 1 uploaded) is kept in sleepTime, as DbLogActivity prints it.
	 */
	public Integer getUploadFlag() {
		return sleepTime;
	}

	public void setUploadFlag(Integer uploadFlag) {
		this.sleepTime = uploadFlag;
	}

	/**
	 * The creation time (ctime) is kept in syncStatus, as DbLogActivity prints it.
	 */
	public String getCreateTime() {
		return syncStatus;
	}

	public void setCreateTime(String createTime) {
		this.syncStatus = createTime;
	}

}
