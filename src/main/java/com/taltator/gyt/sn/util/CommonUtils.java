/*
 * Utility methods that copy data between objects and JSON through reflection, plus small Android
 * helpers. getStringFields reads each String-valued field through its public getter into a
 * name-to-value map. fillFromJson takes the other direction: for each non-null JSON key that
 * matches a field name, it converts the value by field type and passes it to the matching setter
 * through MethodInvoker. The remaining helpers hide the soft keyboard, report page starts and ends
 * to StatService, and test whether a service or task is running. The busy flags and the counter
 * are process-wide static state, changed only through synchronized static methods.
 */
package com.taltator.gyt.sn.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.baidu.mobstat.StatService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CommonUtils {
	
	/**
	 * Every synchronized static method here locks on CommonUtils.class. Because the flag updaters
	 * and nextCounter share that one lock, they also serialize one another.
	 */
	private static boolean manualUploadBusy = false;
	private static boolean bandSyncBusy = false;
	private static boolean stateC = false;
	private static boolean stateD = false;
	
	private static int counter = 0;
	
	/**
	 * Looks up a public no-argument method, inherited ones included. If anything fails, such as a
	 * missing or non-public getter, it prints the stack trace and returns null, and
	 * getStringFields then skips the field.
	 */
	private static Object callGetter(Object target,String getterName){
		Object rt = null;
		try {
			Class<?> tcls = target.getClass();
			Method m = tcls.getMethod(getterName);
			rt = m.invoke(target);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rt;
	}
	
	/**
	 * Any failure is swallowed and null is returned, so a missing setter or a parameter-type
	 * mismatch makes fillFromJson skip that field silently instead of stopping.
	 */
	public static Object invokeMethod(Object target, String methodName, Object[] args) {
		Object rt = null;
		try {
			rt = MethodInvoker.getInstance().invoke(target, methodName, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rt;
	}
	
	@SuppressLint("DefaultLocale")
	private static String setterName(String fieldName){
		// Only the first character is upper-cased, for example "stepCount" becomes "setStepCount".
		// An empty name would throw at substring(0, 1).
		String starter = fieldName.substring(0, 1);
		starter=starter.toUpperCase();
		String rest = fieldName.substring(1, fieldName.length());
		return "set"+starter+rest;
	}
	
	@SuppressLint("DefaultLocale")
	public static Map<String, String> getStringFields(Object obj) throws Exception {
		Field[] fields = obj.getClass().getDeclaredFields();
		String getterStarter = "get";
		Map<String, String> rt = new HashMap<String, String>();
		for (Field f : fields) {
			String name = f.getName();
			if("serialVersionUID".equals(name))continue;
			String type = f.getType().getSimpleName();
			if("List".equals(type))continue;
			String getterName = getterStarter+String.valueOf(name.charAt(0)).toUpperCase()+name.substring(1);
			Object val = callGetter(obj, getterName);
			if(val!=null&&val instanceof String){
				rt.put(name, (String)val);
			}
			
		}
		return rt;
	}
	
	/**
	 * The listener returns true, consuming the event, only for the Done action or the Enter key.
	 * Any other action returns false, so the default editor handling still runs.
	 */
	public static void hideKeyboardOnEnter(final Activity activity,
			EditText editText) {
		editText.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_DONE ||
						(event != null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER)){
					InputMethodManager in = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					in.hideSoftInputFromWindow(activity
							.getCurrentFocus().getApplicationWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					return true;
				}
				return false;
			}
		});
	}
	
	/**
	 * pageName is a string resource id, and its resolved text is the page label sent to
	 * StatService. Start and end calls should pass the same id so that both report the same label.
	 */
	public static void trackPageView(Context ctx,boolean start,int pageName){
		if(start){
			StatService.onPageStart(ctx, ctx.getResources().getString(pageName));
		}else{
			StatService.onPageEnd(ctx, ctx.getResources().getString(pageName));
		}
	}
	
	@SuppressLint("DefaultLocale")
	public static void fillFromJson(JSONObject jo,Object resultObj) throws Exception{
		Field[] fields = resultObj.getClass().getDeclaredFields();
		for(Field field:fields){
			String fieldName = field.getName();
			if(jo.has(fieldName)){
				if(jo.isNull(fieldName)){
					continue;
				}
				// Class.toString gives e.g. "class java.lang.String" or "long", so matching is by
				// substring; branch order matters because "string" must win before "int" is
				// checked. The primitive "int" is matched whole, so an "interface java.util.List"
				// field is skipped rather than read as a number.
				String typeStr = field.getType().toString();
				// After lower-casing, both "long" and "class java.lang.long" contain "long", so
				// the primitive and boxed forms share a branch. The same holds for double.
				typeStr = typeStr.toLowerCase();
				if(typeStr.indexOf("string")!=-1){
					String value = jo.getString(fieldName);
					invokeMethod(resultObj,setterName(field.getName()),new Object[]{value});
				}else if(typeStr.indexOf("long")!=-1){
					long value = jo.getLong(fieldName);
					invokeMethod(resultObj,setterName(field.getName()),new Object[]{value});
				}else if(typeStr.equals("int")||typeStr.indexOf("integer")!=-1){
					int value = jo.getInt(fieldName);
					invokeMethod(resultObj,setterName(field.getName()),new Object[]{value});
				}else if(typeStr.indexOf("double")!=-1){
					double value = jo.getDouble(fieldName);
					invokeMethod(resultObj,setterName(field.getName()),new Object[]{value});
				}else if(typeStr.indexOf("date")!=-1){
					String dateText = jo.getString(fieldName);
					// Dates must match "yyyy-MM-dd HH:mm:ss" exactly enough for
					// SimpleDateFormat.parse; text that does not parse throws out of the method.
					DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date value= df.parse(dateText);
					invokeMethod(resultObj,setterName(field.getName()),new Object[]{value});
				}
			}
		}
		
		// Fields of classes above the direct superclass are never filled.
		Type superType = resultObj.getClass().getGenericSuperclass();
		if(superType!=null){
			Class<?> superClass = resultObj.getClass().getSuperclass();
			Field[] superFields = superClass.getDeclaredFields();
			for(Field field:superFields){
				String fieldName = field.getName();
				if (jo.has(fieldName)) {
					if(jo.isNull(fieldName)){
						continue;
					}
					String typeStr = field.getType().toString();
					typeStr = typeStr.toLowerCase();
					if(typeStr.indexOf("string")!=-1){
						String value = jo.getString(fieldName);
						invokeMethod(resultObj,setterName(field.getName()),new Object[]{value});
					}else if(typeStr.indexOf("long")!=-1){
						long value = jo.getLong(fieldName);
						invokeMethod(resultObj,setterName(field.getName()),new Object[]{value});
					}else if(typeStr.equals("int")||typeStr.indexOf("integer")!=-1){
						int value = jo.getInt(fieldName);
						invokeMethod(resultObj,setterName(field.getName()),new Object[]{value});
					}else if(typeStr.indexOf("double")!=-1){
						double value = jo.getDouble(fieldName);
						invokeMethod(resultObj,setterName(field.getName()),new Object[]{value});
					}else if(typeStr.indexOf("date")!=-1){
						String dateText = jo.getString(fieldName);
						DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Date value = df.parse(dateText);
						invokeMethod(resultObj,setterName(field.getName()),new Object[]{value});
					}
				}
			}
		}
	}
	
	/**
	 * True from 00:00 through 00:05 and from 23:55 through 23:59. For example, 23:57 passes the
	 * second test (hour 23 and minute 57 or later), while 00:06 fails the first (minute above 5).
	 */
	public static boolean isMidnightWindow(){
		Calendar c = Calendar.getInstance();
		if((c.get(Calendar.HOUR_OF_DAY)<=0&&c.get(Calendar.MINUTE)<=5)||
				(c.get(Calendar.HOUR_OF_DAY)>=23&&c.get(Calendar.MINUTE)>=55)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Action 1 claims the flag: it returns false if the flag is already set, otherwise sets it and
	 * returns true. Action 0 releases the flag and returns true. Any other value returns the
	 * current flag without changing it. So a second claim gets false until someone calls with 0.
	 */
	public synchronized static boolean updateManualUploadState(int action){
		switch (action) {
		case 0:
			manualUploadBusy = false;
			break;
		case 1:
			if(manualUploadBusy){
				return false;
			}else{
				manualUploadBusy = true;
			}
			break;
		default:
			return manualUploadBusy;
		}
		return true;
	}
	
	/**
	 * Compares clsName against each running service's component class name, so the fully qualified
	 * class name is required.
	 */
	public static boolean isServiceRunning(Context ctx, String clsName){
		boolean rt = false;
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningServiceInfo> infos = am.getRunningServices(Integer.MAX_VALUE);
		if(infos.size()>0){
			for(int i=0;i<infos.size();i++){
				String tClsName = infos.get(i).service.getClassName();
				if(tClsName.equals(clsName)){
					rt = true;
					break;
				}
			}
		}
		return rt;
	}
	
	/**
	 * Same claim, release and query rules as updateManualUploadState, applied to bandSyncBusy.
	 */
	public synchronized static boolean updateBandSyncState(int action){
		switch (action) {
		case 0:
			bandSyncBusy = false;
			break;
		case 1:
			if(bandSyncBusy){
				return false;
			}else{
				bandSyncBusy = true;
			}
			break;
		default:
			return bandSyncBusy;
		}
		return true;
	}
	
	/**
	 * Checks at most 100 tasks and matches either the top or the base activity. A null clsName
	 * always yields false.
	 */
	public static boolean isTaskRunning(Context ctx, String clsName){
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> infos = am.getRunningTasks(100);
		if(clsName!=null){
			for(RunningTaskInfo tinfo:infos){
				if(clsName.equals(tinfo.topActivity.getClassName())||
						clsName.equals(tinfo.baseActivity.getClassName())){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Same claim, release and query rules as updateManualUploadState, applied to stateC.
	 */
	public synchronized static boolean updateStateC(int action){
		switch (action) {
		case 0:
			stateC = false;
			break;
		case 1:
			if(stateC){
				return false;
			}else{
				stateC = true;
			}
			break;
		default:
			return stateC;
		}
		return true;
	}
	
	/** Flags of updateState, setSyncState and updateConnectState, one each. */
	private static boolean[] flags = new boolean[3];
	
	/**
	 * Same rules as updateManualUploadState, on flags[i].
	 */
	private synchronized static boolean updateFlag(int i, int action){
		switch (action) {
		case 0:
			flags[i] = false;
			break;
		case 1:
			if(flags[i]){
				return false;
			}else{
				flags[i] = true;
			}
			break;
		default:
			return flags[i];
		}
		return true;
	}
	
	/** 手机计步上传状态 */
	public static boolean updateState(int action){
		return updateFlag(0, action);
	}
	
	/** 步数上传请求状态 */
	public static boolean setSyncState(int action){
		return updateFlag(1, action);
	}
	
	/** 手环连接状态 */
	public static boolean updateConnectState(int action){
		return updateFlag(2, action);
	}
	
	/**
	 * Action 0 resets the counter and returns 0. Any other value increments it and returns the new
	 * count, so a reset followed by two calls returns 1 and then 2. Past Integer.MAX_VALUE it
	 * wraps to negative.
	 */
	public synchronized static int nextCounter(int action){
		if(action==0){
			counter = 0;
		}else{
			counter++;
		}
		return counter;
	}
	
}
