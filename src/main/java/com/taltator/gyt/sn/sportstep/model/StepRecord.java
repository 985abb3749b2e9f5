/*
 * Plain data holder for one stored step row: who and which mac it belongs to, the day it covers,
 * device totals (steps, calories, distance, active time), the step bookkeeping fields used by
 * StepRecordManager, and upload status. Every field is a boxed number or String that stays null
 * until set, so code that unboxes them, as StepRecordManager does with totalSteps, previousSteps
 * and stepDelta, needs them filled first.
 */
package com.taltator.gyt.sn.sportstep.model;

public class StepRecord {

	// 记录标识
	private String recordId;
	// 用户id
	private String userId;
	// mac地址
	private String mac;
	// 消耗卡路里
	private Integer calories;
	// 里程
	private Float distance;
	// 总的运动消耗时间
	private Integer activeTime;
	// 上传服务器标记
	private Integer uploadFlag;
	// 修改时间
	private String updateTime;
	// 日期
	private String date;
	// 上传次数
	private Integer uploadCount;
	// 累计步数
	private Integer totalSteps;
	// 前一个累计步数
	private Integer previousSteps;
	// 此条记录的累计步数跟前一个累计步数的差值
	private Integer stepDelta;
	// 创建时间
	private String createTime;
	// 设备类型
	private Integer deviceType;
	/**
	 * Set to the live step total when BleCallBackService stores a reading right after binding, and
	 * to 0 when StepRecordManager.mergeRecord inserts a new row.
	 */
	private Integer baseSteps;
	// 采集数据方式
	private Integer sourceType;
	// 上传服务器时间
	private String uploadTime;

	/**
	 * Null until assigned; StepRecordManager treats a stored record with a null recordId as
	 * absent.
	 */
	public String getRecordId() {
		return recordId;
	}

	public void setDistance(Float distance) {
		this.distance = distance;
	}

	public void setDeviceType(Integer deviceType) {
		this.deviceType = deviceType;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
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

	public Integer getDeviceType() {
		return deviceType;
	}

	/**
	 * StepRecordManager always stores this clamped to at least 0: totalSteps minus previousSteps,
	 * or the whole total for a row newly inserted by mergeRecord.
	 */
	public void setStepDelta(Integer stepDelta) {
		this.stepDelta = stepDelta;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public Integer getSourceType() {
		return sourceType;
	}

	/**
	 * mergeRecord sets this to 0 on insert and leaves it untouched on update, so later merges into
	 * that row measure their delta from 0, meaning the full total.
	 */
	public void setPreviousSteps(Integer previousSteps) {
		this.previousSteps = previousSteps;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getMac() {
		return mac;
	}

	public void setTotalSteps(Integer totalSteps) {
		this.totalSteps = totalSteps;
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	public Integer getStepDelta() {
		return stepDelta;
	}

	public void setBaseSteps(Integer baseSteps) {
		this.baseSteps = baseSteps;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public Integer getPreviousSteps() {
		return previousSteps;
	}

	public void setCalories(Integer calories) {
		this.calories = calories;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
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

	public void setUploadFlag(Integer uploadFlag) {
		this.uploadFlag = uploadFlag;
	}

	public Integer getCalories() {
		return calories;
	}

	public void setUploadCount(Integer uploadCount) {
		this.uploadCount = uploadCount;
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

	public Integer getUploadFlag() {
		return uploadFlag;
	}

	public String getUploadTime() {
		return uploadTime;
	}

	public Integer getUploadCount() {
		return uploadCount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

}
