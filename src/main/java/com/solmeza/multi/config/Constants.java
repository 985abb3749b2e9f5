/*
 * Collects the integer and string codes used across the app, from device option values to alarm,
 * sport, weather and message types, along with a few Calendar helpers. The helpers start from
 * Calendar.getInstance, so they work in the default time zone, and those returning a Calendar keep
 * the current time of day. getWeeks chooses how to anchor a week from the week-start preference in
 * BleSharedPreferences, and printDates advances the Calendar it is given.
 */
package com.solmeza.multi.config;

import com.solmeza.multi.share.BleSharedPreferences;
import com.solmeza.multi.util.DebugLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Constants {

	public static  final int HZ_25 = 25;
	public static  final int HZ_40 = 40;
	public static  final int HZ_50 = 50;
	public static final String BLUEE_TOOTH_STATUS_CLOSE = "blueetooth.close";
	public static final String BLUEE_TOOTH_STATUS_CONNECT = "blueetooth.connect";
	public static final String SPORT_UPDATA = "sport.updata";
	public static final String SLEEP_UPDATA = "sleep.updata";
	
	public static final String HEART_UPDATA = "heart.updata";
	public static final String SPORT_LIVEDATA = "sport.livedata";
	public static final String UPDATA_FINISH = "updata.finish";
	/** 本地日志目录（LOGThread、UartLogUtil 写入，sendLog 打包） */
	public static final String APP_ROOT_PATH = android.os.Environment.getExternalStorageDirectory() + "/SolmeZaMulti/log";
	
	
	public static final int OPERATE_TYPE_CLICK = 0x01;
	public static final int OPERATE_TYPE_LONG_CLICK = 0x02;
	public static final int OPERATE_TYPE_TAP = 0x03;
	public static final int OPERATE_TYPE_DOUBLE_TAP = 0x04;
	public static final int LED_OPTION_OFF = 0x00;
	public static final int LED_OPTION_ON = 0x01;

	public static final int MOTOR_STATUS_START = 0x00;
	public static final int MOTOR_STATUS_STOP = 0x01;

	public static final int DB_VERSION = 1;
	public static final int USER_ID = 1;
	public static final int MALE = 0x00;
	public static final int FEMALE = 0x01;
	

	public static final int SLEEP_AWAKE = 1;
	public static final int SLEEP_LIGHR = 2;
	public static final int SLEEP_DEEP = 3;
	
	public static int HORIZONTAL_SCREEN_MODE = 1;//横屏模式
	public static int VERTICAL_SCREEN_MODE = 2;//竖屏模式
	
	public static final int SENSOR_FLAG_IAVALID = 0x00;
	public static final int SENSOR_FLAG_ON = 0x55;
	public static final int SENSOR_FLAG_OFF = 0xAA;
	
	//设备信息
	public static final int TIME_MODE_12 = 0x02;//12小时格式
	public static final int TIME_MODE_24 = 0x01;//24小时格式
	public static final int LANGUAGE_EN = 0x02;//英文
	public static final int LANGUAGE_ZH = 0x01;//中文
	public static final int METRIC = 0x01;//公制
	public static final int BRITISH = 0x02;//英制
	
	public static final int UNIT_STRIDE_CM = 0x01;//cm
	public static final int UNIT_STRIDE_CMXX = 0x02;//cm xx%
	
	public static final int LOSE_MODE_NO_ANTI = 0x00;//失联模式:不防丢
	public static final int LOSE_MODE_NEAR_ANTI = 0x01;//近防
	public static final int LOSE_MODE_MID_ANTI = 0x02;//中防
	public static final int LOSE_MODE_FAR_ANTI = 0x03;//远防
	
	/**
	 * From here most int codes are not final, so code can reassign them at run time.
	 */
	public static int HEARTRATE_MODE_MANUAL = 0xAA;//心率手动模式
	public static int HEARTRATE_MODE_AUTOMATIC = 0x88;//心率自动模式
	
	
	public static int HAND_MODE_LEFT = 0;//左手模式
	public static int HAND_MODE_RIGHT = 1;//右手模式
	
	public static int SWITCH_DATA_NOT_SAVE = 0;//数据不保存
	public static int SWITCH_DATA_SAVE = 1;//数据保存
	
	
	/**设备提醒信息*/
	public static final int ALARM_TYPE_GETUP = 0x00;
	public static final int ALARM_TYPE_SLEEP = 0x01;
	public static final int ALARM_TYPE_EXERCISE = 0x02;
	public static final int ALARM_TYPE_MEDICINE = 0x03;
	public static final int ALARM_TYPE_ENGAGEMENT = 0x04;
	public static final int ALARM_TYPE_GETTOGETHER = 0x05;
	public static final int ALARM_TYPE_MEETIING = 0x06;
	public static final int ALARM_TYPE_CUSTOMIZE = 0x07;

	
	/**
	 * getWeeks compares the stored week-start preference against these three values; any other
	 * value returns the current date with the offset unused.
	 */
	public static  int WEEK_START_SATURDAY = 0;
	public static  int WEEK_START_SUNDAY = 1;
	public static  int WEEK_START_MONDAY = 2;


	public static  int SPORT_ORBIT = 0x00;//运动轨迹
	public static  int SPORT_MORE = 0x01;//更多运动
	
	/**
	 * isOrbit returns true only for walk, run, cycling and on-foot, codes 1 to 4.
	 */
	public static  int SPORT_TYPE_NULL = 0;
	public static  int SPORT_TYPE_WALK = 1;
	public static  int SPORT_TYPE_RUN = 2;
	public static  int SPORT_TYPE_CYCLING = 3;
	public static  int SPORT_TYPE_ONFOOT = 4;
	public static  int SPORT_TYPE_SWIM = 5;
	public static  int SPORT_TYPE_CLIMB = 6;
	public static  int SPORT_TYPE_BADMINTON = 7;
	public static  int SPORT_TYPE_OTHER = 8;
	public static  int SPORT_TYPE_FITNESS = 9;
	public static  int SPORT_TYPE_DYNAMIC = 10;
	public static  int SPORT_TYPE_ELLIPOSID = 11;
	public static  int SPORT_TYPE_TREADMILL = 12;
	public static  int SPORT_TYPE_SIT_UP = 13;
	public static  int SPORT_TYPE_PUSHUP = 14;
	public static  int SPORT_TYPE_DUMBBELLS = 15;
	public static  int SPORT_TYPE_LIFTING = 16;
	public static  int SPORT_TYPE_AEROBICS = 17;
	public static  int SPORT_TYPE_YOGA = 18;
	public static  int SPORT_TYPE_ROPE = 19;
	public static  int SPORT_TYPE_PINGPONG = 20;
	public static  int SPORT_TYPE_BASKETBALL = 21;
	public static  int SPORT_TYPE_SOCKER = 22;
	public static  int SPORT_TYPE_VOLLEYBALL = 23;
	public static  int SPORT_TYPE_TENNISBALL = 24;
	public static  int SPORT_TYPE_GOLF = 25;
	public static  int SPORT_TYPE_BASEBALL = 26;
	public static  int SPORT_TYPE_SKI = 27;
	public static  int SPORT_TYPE_ROLLER = 28;
	public static  int SPORT_TYPE_DANCING = 29;
	
	public static  int WEATHER_TYPE_UNKNOWN = 0;
	public static  int WEATHER_TYPE_CLEAR = 1;
	public static  int WEATHER_TYPE_CLOUDY = 2;
	public static  int WEATHER_TYPE_OVERCASTSKY = 3;
	public static  int WEATHER_TYPE_RAIN = 4;
	public static  int WEATHER_TYPE_RAINSTORM = 5;
	public static  int WEATHER_TYPE_SHOWER = 6;
	public static  int WEATHER_TYPE_SNOW = 7;
	public static  int WEATHER_TYPE_SLEET = 8;//雨加雪
	public static  int WEATHER_TYPE_TYPHOON = 9;//台风
	public static  int WEATHER_TYPE_SANDSTORMS = 16;//沙尘暴
	
	/*消息推送 ：类型
	信息（短信、彩信）
	邮件提醒
	微信
	QQ
	新浪微博
	Facebook
	Twitter
	WhatsApp
	messenger
	instagram
	linkedin
	calendar
	*/
	public static  final int MSG_TYPE_MSG = 0x01;
	public static  final int MSG_TYPE_EMAIL = 0x02;
	public static  final int MSG_TYPE_WX = 0x03;
	public static  final int MSG_TYPE_QQ = 0x04;
	public static  final int MSG_TYPE_WEIBO = 0x05;
	public static  final int MSG_TYPE_FACEBOOK = 0x06;
	public static  final int MSG_TYPE_TWITTER = 0x07;
	public static  final int MSG_TYPE_WHATSAPP = 0x08;
	public static  final int MSG_TYPE_MESSENGER = 0x09;
	public static  final int MSG_TYPE_INSTAGRAM = 0x0A;
	public static  final int MSG_TYPE_LINKEDIN = 0x0B;
	public static  final int MSG_TYPE_CALENDAR = 0x0C;

	//运动数据flag
	public static int SPORT_FLAG_VALID = 0;//有效数据包
	public static int SPORT_FLAG_INVALID = 1;//无效数据包
	

	
	/**
	 * Takes a 1-based month and steps back to the Sunday on or before the date, since DAY_OF_WEEK
	 * counts Sunday as 1: a Wednesday has DAY_OF_WEEK 4, so d is -3 and the result is three days
	 * earlier.
	 */
	public  static  Calendar  getFirstDayOfWeek(int year,int month,int day) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH,month-1);  
		cal.set(Calendar.DAY_OF_MONTH,day);
		int d = -(cal.get(Calendar.DAY_OF_WEEK)-1);
		cal.add(Calendar.DAY_OF_MONTH, d);
		return cal;
	}
	
	public static int getLastDay(int year,int month){
		Calendar time = Calendar.getInstance();
		time.set(Calendar.YEAR, year);
		time.set(Calendar.MONTH,month-1);  
		// Setting day 1 keeps the current day of month from spilling over: with today the 31st and
		// month 2, a lenient Feb 31 would resolve into March and report 31 days.
		time.set(Calendar.DAY_OF_MONTH, 1);
		// 获取这个月的实际最大天数  
		int actualMaximum = time.getActualMaximum(Calendar.DAY_OF_MONTH);  
		System.out.println(actualMaximum);  
		
		return actualMaximum;
	}
	
	public static Calendar getMonth(int offset){
		// Adding months before resetting the day lets Calendar clamp a 31st to the shorter month's
		// end first, so -1 always gives the first day of last month.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, offset);
		calendar.set(Calendar.DAY_OF_MONTH, 1);//设置为1号,即本月第一天
		return calendar;
	}
	
	/**
	 * Returns the start of the week offset weeks from now, anchored by the stored preference,
	 * which is read again for each branch test.
	 */
	public static Calendar getWeeks(int offset){
		Calendar calendar = Calendar.getInstance();
		// The extra week back is needed because set(DAY_OF_WEEK) stays inside the current week; in
		// a Sunday-first locale, a Wednesday with offset 0 goes to last Wednesday, then to the
		// Saturday three days later, the most recent Saturday.
		if( BleSharedPreferences.getInstance().getWeekStart()==WEEK_START_SATURDAY){
			calendar.add(Calendar.DAY_OF_MONTH, (offset-1)*7);
			calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
		}else if( BleSharedPreferences.getInstance().getWeekStart()==WEEK_START_MONDAY){
			// The Monday chosen is the one inside the calendar's current week as the default
			// locale defines that week.
			calendar.add(Calendar.DAY_OF_MONTH, offset*7);
			calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		}else if( BleSharedPreferences.getInstance().getWeekStart()==WEEK_START_SUNDAY ){
			// This branch backs off by DAY_OF_WEEK - 1 by hand, as getFirstDayOfWeek does, so it
			// does not depend on the locale's first day of week.
			calendar.add(Calendar.DAY_OF_MONTH, offset*7);
			int dayofweek=calendar.get(Calendar.DAY_OF_WEEK);
			DebugLog.d("dayofweek="+calendar.get(Calendar.DAY_OF_WEEK));
			calendar.add(Calendar.DAY_OF_MONTH, -(dayofweek-1));
		}
		return calendar;
	}
	
	public static boolean isOrbit(int type){
		if(type==Constants.SPORT_TYPE_WALK||
				type==Constants.SPORT_TYPE_RUN||
				type==Constants.SPORT_TYPE_CYCLING|| 
				type==Constants.SPORT_TYPE_ONFOOT){
			return true;
		}
		return false;
	}
	

    /**
     * Returns i + 1 consecutive dates starting at rightnow and advances the caller's Calendar one
     * day per step, leaving it i days later; i = 6 gives seven dates, and zero or negative i gives
     * only the start date.
     */
    public  static  ArrayList<Date>  printDates(Calendar  rightnow,int  i){
        ArrayList<Date>    list = new ArrayList<Date>();
        list.add(rightnow.getTime());
        for ( int  j = 0 ; j < i; j++) {
            rightnow.add(Calendar.DAY_OF_MONTH,  1 );
           list.add(rightnow.getTime());
        }
        return  list;
    }
}
