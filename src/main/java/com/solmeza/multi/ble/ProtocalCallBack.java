/*
 * Declares one callback for each kind of message received from the device. The kinds are the
 * function table, device info, sport, sleep and heart-rate records, live and activity data, sensor
 * parameters, system events, logs, MAC bytes, switch-data exchanges and raw sensor or health
 * bytes. Each method takes the entity type for its message, and implementations decide what to do
 * with it. Nothing in this interface fixes the order of calls or the thread they arrive on.
 */
package com.solmeza.multi.ble;

import com.solmeza.multi.entity.SportData;
import com.solmeza.multi.entity.SwitchDataAppBleEnd;
import com.solmeza.multi.entity.SwitchDataAppBlePause;
import com.solmeza.multi.entity.SwitchDataAppBleRestore;
import com.solmeza.multi.entity.SwitchDataAppEndReply;
import com.solmeza.multi.entity.SwitchDataAppIngReply;
import com.solmeza.multi.entity.SwitchDataAppPauseReply;
import com.solmeza.multi.entity.SwitchDataAppRestoreReply;
import com.solmeza.multi.entity.SwitchDataAppStartReply;
import com.solmeza.multi.entity.SwitchDataBleEnd;
import com.solmeza.multi.entity.SwitchDataBleIng;
import com.solmeza.multi.entity.SwitchDataBlePause;
import com.solmeza.multi.entity.SwitchDataBleRestore;
import com.solmeza.multi.entity.SwitchDataBleStart;
import com.solmeza.multi.nativedatabase.BasicInfos;
import com.solmeza.multi.nativedatabase.FunctionInfos;
import com.solmeza.multi.nativedatabase.GsensorParam;
import com.solmeza.multi.nativedatabase.HealthHeartRate;
import com.solmeza.multi.nativedatabase.HealthHeartRateAndItems;
import com.solmeza.multi.nativedatabase.HealthSport;
import com.solmeza.multi.nativedatabase.HealthSportAndItems;
import com.solmeza.multi.nativedatabase.HrSensorParam;
import com.solmeza.multi.nativedatabase.RealTimeHealthData;
import com.solmeza.multi.nativedatabase.healthSleep;
import com.solmeza.multi.nativedatabase.healthSleepAndItems;

public interface ProtocalCallBack {

	void onFuncTable(FunctionInfos functionInfos);
	
	void onDeviceInfo(BasicInfos infos);

	/**
	 * Record callbacks pass a summary object together with its matching AndItems object, here and
	 * for sleep and heart rate.
	 */
	void onHealthSport(HealthSport sport,HealthSportAndItems items);
	
	void onSleepData(healthSleep longSleep,healthSleepAndItems itmes);

	void onWriteDataToBle(byte[] data);

	void onLiveData(RealTimeHealthData data);

	/**
	 * The sport data comes with an int currentID alongside it.
	 */
	void onActivityData(SportData data , int currentID);

	/**
	 * System events arrive as four raw ints: group, event, parameter and a reserved value.
	 */
	void onSysEvt(int group_id, int event_id, int param, int reserved);

	/**
	 * has_more is passed with each chunk of log bytes.
	 */
	void onLogData(byte[] data, boolean has_more);

	void onHealthHeartRate(HealthHeartRate heartRate,HealthHeartRateAndItems itmes);

	void onGsensorParam(GsensorParam params);

	void onHrSensorParam(HrSensorParam params);

	void onMacAddr(byte[] data);

	/**
	 * Switch-data callbacks fall into three groups by type: device-side start, ongoing, pause,
	 * restore and end; app-side reply types; and AppBle types. Each one carries its activity_id.
	 */
	void onSwitchDataBleStart(SwitchDataBleStart switchDataBleStart,
			int activity_id);

	void onSwitchDataBleIng(SwitchDataBleIng switchDataBleIng, int activity_id);

	void onSwitchDataBlePause(SwitchDataBlePause switchDataBlePause,
			int activity_id);

	void onSwitchDataBleRestore(SwitchDataBleRestore switchDataBleRestore,
			int activity_id);

	void onSwitchDataBleEnd(SwitchDataBleEnd switchDataBleEnd, int activity_id);

	void onSwitchDataAppStart(SwitchDataAppStartReply switchDataAppStartReply,int activity_id);

	void onSwitchDataAppIng(SwitchDataAppIngReply switchDataAppIngReply, int activity_id);

	void onSwitchDataAppPause(SwitchDataAppPauseReply switchDataAppPauseReply,
			int activity_id);

	void onSwitchDataAppRestore(
			SwitchDataAppRestoreReply switchDataAppRestoreReply, int activity_id);

	void onSwitchDataAppEnd(SwitchDataAppEndReply switchDataAppEndReply,
			int activity_id);

	void onSwitchDataAppBleEnd(
			SwitchDataAppBleEnd switchDataAppBleEnd, int activity_id);

	void onSwitchDataAppBlePause(
			SwitchDataAppBlePause switchDataAppBlePause, int activity_id);

	void onSwitchDataAppBleRestore(
			SwitchDataAppBleRestore  switchDataAppBleRestore ,int activity_id);

	/**
	 * This method and healthData take raw byte arrays rather than a parsed entity.
	 */
	void onSensorData(byte[] data);

	void healthData(byte[] bytes);
	
	

}
