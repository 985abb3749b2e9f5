/*
 * libSolmeZaMulti -- stand-in for the bracelet vendor's closed protocol library that
 * com.solmeza.multi.nativeprotocol.ProtocolUtils loads (System.loadLibrary("SolmeZaMulti")).
 * Own code with its own frame format (not the vendor's): it implements the natives of
 * nativeprotocol.Protocol and talks to the bracelet stand-in (stubs/device) in the format below.
 *
 * PACKETS: 20 bytes, unused tail bytes 0. All numbers little-endian.
 *   byte 0  channel: 0x07 normal, 0x08 health (app->band health-sync commands start with 0x08,
 *           see BaseCmdUtil.isHealthCmd; they go to the health characteristic). Other first bytes
 *           are not ours and are ignored (e.g. the 0x21 0x06 log packets that Java handles).
 *   byte 1  packet index in the message: 0 = first, then 1, 2, ... (at most 255)
 *   first packet:        byte 2 message type, bytes 3-4 payload length (u16), bytes 5-19 payload
 *   continuation packet: bytes 2-19 payload
 *   A message is 1 + ceil((len - 15) / 18) packets. Each channel reassembles on its own; a new
 *   index-0 packet drops an unfinished message, an out-of-order index drops the message.
 *
 * MESSAGES app -> band (framed by this library, handed to Protocol.CallBackWriteDataToBle):
 *   0x01 EVT   base u16, type u16, err u16, ext u16      <- SysEvtSet (all but APP_SET/2 disconnect,
 *              which only resets this library). Bind 0x2400/200, unbind 0x2400/201, GETs 0x2500/3xx.
 *   0x02 JSON  evt u16, err u16 (0), UTF-8 JSON          <- WriteJsonData (ProtocolUtils JSON sends and
 *              every ProtocolSetCmd setting: evt = SET_CMD_* 100-123, 410/411 notices, 150-152, 6xx, 10xx)
 *   0x03 MODE  mode u8 (0 nobind, 1 bind, 2 OTA)          <- SetMode
 *   0x04 SYNC  what u8: 1 config, 2 health, 3 activity start; 0x83 stops the activity sync.
 *              2, 3 and 0x83 go on channel 0x08, 1 on 0x07.
 * MESSAGES band -> app (fed by ReceiveDatafromBle, either channel) and the Java callback each makes:
 *   0x01 EVT   base u16, type u16, err u16, ext u16  -> CallBackSysEvt(base, type, err, ext)
 *              bind ok 0x2300/200 err 0 (a refusal: base 0x2200, err != 0: Java stores a bind for
 *              any 0x2300/200); unbind ok 0x2300/201 err 0; config sync done 0x2300/4; health sync
 *              done 0x2300/5; band asks for a setting 0x2600/<SET_CMD_* or 300-302> (Java re-sends
 *              it through handBaseRequest); answer to GET 305-308: base 0x2500 and the same type;
 *              other band notices (music/photo keys 55x, find phone 570...): 0x2300/<type>.
 *   0x02 JSON  evt u16, err u16, UTF-8 JSON           -> CallBackJsonData(json, evt, err)
 *              (652 one activity record, 651 activity sync done, 6xx workout, 1001-1009 iBeacon)
 *   0x10 INFO  deivceId, firmwareVersion, battStatus, mode, pairFlag, reboot, energe (battery %),
 *              7 x u32                                -> CallBackDeviceInfo(BasicInfos)   answers 301
 *   0x11 LIVE  totalStep, totalCalories, totalDistances, totalActiveTime, heartRate, 5 x u32
 *                                                     -> CallBackLiveData(RealTimeHealthData) answers 304
 *   0x12 MAC   6 bytes                                -> CallBackMacAddr(byte[])           answers 300
 *   0x13 FUNC  alarmCount u8, then a bit map: flag i of FUNC_FIELDS (below) is bit i % 8 of payload
 *              byte 1 + i / 8                         -> CallBackFuncTable(FunctionInfos)    answers 302
 *   0x14 SENSOR raw bytes                             -> onGsensorData(byte[])
 *   0x20 SPORT day: year u16, month u8 (1-12), day u8, 6 x u32 (totalStepCount, totalCalory,
 *              totalDistance, totalActiveTime, itemCount, itemInterval), then items of
 *              4 x u16 (offset minute, stepCount, calory, distance) -> CallBackSportData(HealthSport, int[])
 *   0x21 SLEEP day: year, month, day, 8 x u32 (sleepEndedTimeH, sleepEndedTimeM, totalSleepMinutes,
 *              lightSleepCount, deepSleepCount, awakeCount, lightSleepMinutes, deepSleepMinutes),
 *              items of 2 x u16 (offsetMinute, sleepStatus) -> CallBackSleepData(healthSleep, int[])
 *   0x22 HR    day: year, month, day, 8 x u32 (silentHeart, avgHeart, maxHeart, minHeart,
 *              warmUpMinutes, burnFatMinutes, aerobicMinutes, limitMinutes), items of 2 x u16
 *              (offsetMinute, heartRaveValue)     -> CallBackHeartRateData(HealthHeartRate, int[])
 *
 * TIMEOUTS (Java timers: callBackTimerCrate/Start/Stop -> ProtocolLibTimerHandler):
 *   bind 200, unbind 201 and every APP_GET 0x2500 request wait 5 s for an EVT of the same type or
 *   the data message that answers it, else CallBackSysEvt(<request base>, type, 13, 0).
 *   A sync waits 15 s of silence (each band message restarts it) for EVT type 4 / 5, or JSON 650 /
 *   651 for activities, else CallBackSysEvt(0x2400, 4 or 5, 13, 0) / CallBackJsonData("", 650, 13).
 *
 * THREADS: natives come from the UI, GATT binder and Timer threads and re-enter from callbacks.
 * State sits under one recursive mutex. Callbacks into Java run without it, except the timer
 * calls, which are synchronized Java methods that never wait for this library. Outgoing packets
 * go through a FIFO; whoever finds it idle sends until it is empty, so messages never interleave.
 */
#include <jni.h>
#include <pthread.h>
#include <string.h>
#include <time.h>

#define PKT 20
#define CH_NORMAL 0x07
#define CH_HEALTH 0x08
#define FIRST_CAP 15
#define NEXT_CAP 18
#define MAXMSG (FIRST_CAP + 255 * NEXT_CAP)

enum { M_EVT = 0x01, M_JSON = 0x02, M_MODE = 0x03, M_SYNC = 0x04, M_INFO = 0x10, M_LIVE = 0x11,
       M_MAC = 0x12, M_FUNC = 0x13, M_SENSOR = 0x14, M_SPORT = 0x20, M_SLEEP = 0x21, M_HR = 0x22 };

#define BASE_APP_SET 0x2400
#define BASE_APP_GET 0x2500
#define BASE_REQUEST 0x2600
#define EVT_DISCONNECT 2
#define EVT_CONFIG_DONE 4
#define EVT_HEALTH_DONE 5
#define EVT_BIND 200
#define EVT_UNBIND 201
#define EVT_ACT_TIMEOUT 650
#define EVT_ACT_DONE 651
#define ERR_TIMEOUT 13
#define REQ_MS 5000
#define SYNC_MS 15000

#define PKG "com/solmeza/multi/nativedatabase/"

static pthread_mutex_t g_mx;
static jobject g_proto;
static jclass g_cls;
static jmethodID m_write, m_sysevt, m_json, m_info, m_func, m_live, m_mac, m_sport, m_sleep, m_hr,
	m_sensor, m_tcreate, m_tstart, m_tstop;

/* entity classes, looked up on a calling thread (Protocol's class loader) and kept as globals */
enum { C_INFO, C_LIVE, C_FUNC, C_SPORT, C_SLEEP, C_HR, C_N };
static struct { const char *name, *ctor; jclass cls; jmethodID init; } E[C_N] = {
	{ PKG "BasicInfos", "()V" },
	{ PKG "RealTimeHealthData", "()V" },
	{ PKG "FunctionInfos", "()V" },
	{ PKG "HealthSport", "(JZJIIIIIIIIILjava/util/Date;)V" },
	{ PKG "healthSleep", "(JZJIIIIIIIIIIILjava/util/Date;)V" },
	{ PKG "HealthHeartRate", "(JZJIIIIIIIIIIILjava/util/Date;)V" },
};

static const char *INFO_FIELDS[] = { "deivceId", "firmwareVersion", "battStatus", "mode", "pairFlag",
	"reboot", "energe" };
static const char *LIVE_FIELDS[] = { "totalStep", "totalCalories", "totalDistances", "totalActiveTime",
	"heartRate" };
/* bit order of the FUNC bit map: FunctionInfos' constructor order, then the flags it leaves out */
static const char *FUNC_FIELDS[] = { "stepCalculation", "sleepMonitor", "singleSport", "realtimeData",
	"deviceUpdate", "heartRate", "ancs", "alarmWakeUp", "alarmSleep", "alarmSport", "alarmMedicine",
	"alarmDating", "alarmParty", "alarmMetting", "alarmCustom", "bleControlTakePhoto",
	"bleControlMusic", "calling", "callingContact", "callingNum", "noticeMessage", "notice",
	"noticeEmail", "noticeQQ", "noticeWeixin", "noticeSinaWeibo", "noticeFacebook", "noticeTwitter",
	"whatsapp", "messengre", "instagram", "linked_in", "sedentariness", "antilost",
	"onetouchCalling", "findPhone", "findDevice", "defaultConfig", "upHandGestrue", "staticHR",
	"doNotDisturb", "displayMode", "heartRateMonitor", "tipInfoContact", "tipInfoNum",
	"tipInfoContent", "timeLine", "calendar", "skype", "alarmClock", "weather" };
#define NELEM(a) ((int) (sizeof(a) / sizeof((a)[0])))

/* ---------------------------------------------------------------- JNI plumbing */

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	pthread_mutexattr_t at;
	(void) vm, (void) reserved;
	pthread_mutexattr_init(&at);
	pthread_mutexattr_settype(&at, PTHREAD_MUTEX_RECURSIVE);
	pthread_mutex_init(&g_mx, &at);
	pthread_mutexattr_destroy(&at);
	return JNI_VERSION_1_6;
}

static void lock(void) { pthread_mutex_lock(&g_mx); }
static void unlock(void) { pthread_mutex_unlock(&g_mx); }

/* A method or class that is missing leaves 0/NULL and its callback is skipped. */
static jmethodID mid(JNIEnv *env, const char *name, const char *sig)
{
	jmethodID m = (*env)->GetMethodID(env, g_cls, name, sig);
	if (!m)
		(*env)->ExceptionClear(env);
	return m;
}

static jclass entity(JNIEnv *env, int i)
{
	jclass c, g = NULL;
	jmethodID init;
	lock();
	c = E[i].cls;
	unlock();
	if (c)
		return c;
	/* looked up without the lock: loading a class may wait for other threads */
	if ((c = (*env)->FindClass(env, E[i].name)) != NULL
			&& (init = (*env)->GetMethodID(env, c, "<init>", E[i].ctor)) != NULL) {
		g = (*env)->NewGlobalRef(env, c);
		lock();
		if (!E[i].cls) {
			E[i].init = init;
			E[i].cls = g;
			g = NULL;
		}
		unlock();
	}
	if ((*env)->ExceptionCheck(env))
		(*env)->ExceptionClear(env);
	if (g)
		(*env)->DeleteGlobalRef(env, g);
	if (c)
		(*env)->DeleteLocalRef(env, c);
	lock();
	c = E[i].cls;
	unlock();
	return c;
}

/* Keeps the Protocol object and its callback ids; every native entry calls it first. */
static int ensure(JNIEnv *env, jobject thiz)
{
	int ok;
	lock();
	if (!g_proto && thiz) {
		jclass c = (*env)->GetObjectClass(env, thiz);
		g_cls = (*env)->NewGlobalRef(env, c);
		(*env)->DeleteLocalRef(env, c);
		m_write = mid(env, "CallBackWriteDataToBle", "([B)I");
		m_sysevt = mid(env, "CallBackSysEvt", "(IIII)V");
		m_json = mid(env, "CallBackJsonData", "([BII)V");
		m_info = mid(env, "CallBackDeviceInfo", "(L" PKG "BasicInfos;)V");
		m_func = mid(env, "CallBackFuncTable", "(L" PKG "FunctionInfos;)V");
		m_live = mid(env, "CallBackLiveData", "(L" PKG "RealTimeHealthData;)V");
		m_mac = mid(env, "CallBackMacAddr", "([B)V");
		m_sport = mid(env, "CallBackSportData", "(L" PKG "HealthSport;[I)V");
		m_sleep = mid(env, "CallBackSleepData", "(L" PKG "healthSleep;[I)V");
		m_hr = mid(env, "CallBackHeartRateData", "(L" PKG "HealthHeartRate;[I)V");
		m_sensor = mid(env, "onGsensorData", "([B)V");
		m_tcreate = mid(env, "callBackTimerCrate", "()I");
		m_tstart = mid(env, "callBackTimerStart", "(II)V");
		m_tstop = mid(env, "callBackTimerStop", "(I)V");
		g_proto = (*env)->NewGlobalRef(env, thiz);
	}
	ok = g_proto != NULL;
	unlock();
	return ok;
}

static jbyteArray bytes(JNIEnv *env, const unsigned char *p, int n)
{
	jbyteArray a = (*env)->NewByteArray(env, n);
	if (a && n)
		(*env)->SetByteArrayRegion(env, a, 0, n, (const jbyte *) p);
	return a;
}

static long long now_ms(void)
{
	struct timespec ts;
	clock_gettime(CLOCK_MONOTONIC, &ts);
	return (long long) ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

static int u16(const unsigned char *p, int len, int off)
{
	return off + 2 <= len ? p[off] | p[off + 1] << 8 : 0;
}

static int u32(const unsigned char *p, int len, int off)
{
	return off + 4 <= len ? (int) ((unsigned) p[off] | (unsigned) p[off + 1] << 8
		| (unsigned) p[off + 2] << 16 | (unsigned) p[off + 3] << 24) : 0;
}

static void put16(unsigned char *p, int v)
{
	p[0] = v & 0xff;
	p[1] = (v >> 8) & 0xff;
}

/* ---------------------------------------------------------------- outgoing FIFO */

#define QN 512
static unsigned char g_q[QN][PKT];
static int g_qh, g_qt, g_draining;

/* Cuts one message into packets at the tail of the FIFO (caller holds the lock). */
static int enqueue(int ch, int type, const unsigned char *p, int len)
{
	int n = len <= FIRST_CAP ? 1 : 1 + (len - FIRST_CAP + NEXT_CAP - 1) / NEXT_CAP;
	int used = (g_qt - g_qh + QN) % QN, i, off = 0;
	if (len > MAXMSG || n > QN - 1 - used)
		return -1;
	for (i = 0; i < n; i++) {
		unsigned char *b = g_q[g_qt];
		int take, hdr = i ? 2 : 5, cap = i ? NEXT_CAP : FIRST_CAP;
		memset(b, 0, PKT);
		b[0] = ch;
		b[1] = i;
		if (!i) {
			b[2] = type;
			put16(b + 3, len);
		}
		take = len - off < cap ? len - off : cap;
		if (take > 0)
			memcpy(b + hdr, p + off, take);
		off += take;
		g_qt = (g_qt + 1) % QN;
	}
	return 0;
}

/* Sends queued packets, one CallBackWriteDataToBle each, unless another call is already doing it
 * (on this thread, further up, or on another one): that call will send ours as well. */
static void drain(JNIEnv *env)
{
	unsigned char pkt[PKT];
	lock();
	if (g_draining || !g_proto || !m_write) {
		unlock();
		return;
	}
	g_draining = 1;
	while (g_qh != g_qt) {
		jbyteArray a;
		int exc;
		memcpy(pkt, g_q[g_qh], PKT);
		g_qh = (g_qh + 1) % QN;
		unlock();
		a = bytes(env, pkt, PKT);
		if (a) {
			(*env)->CallIntMethod(env, g_proto, m_write, a);
			(*env)->DeleteLocalRef(env, a);
		}
		exc = (*env)->ExceptionCheck(env);
		lock();
		if (exc)
			break;
	}
	g_draining = 0;
	unlock();
}

static int send_msg(JNIEnv *env, int ch, int type, const unsigned char *p, int len)
{
	int r;
	lock();
	r = enqueue(ch, type, p, len);
	unlock();
	if (!r)
		drain(env);
	return r;
}

/* ---------------------------------------------------------------- waits and timers */

/* One slot per awaited answer, keyed by its event type (200, 201, 3xx, sync 4/5, activities 650). */
#define NSLOT 10
static struct { int active, base, type, tid, ms; long long due; } S[NSLOT];
static int g_slots_init;

static void slots_init(void)
{
	int i;
	if (g_slots_init)
		return;
	for (i = 0; i < NSLOT; i++)
		S[i].tid = -1;
	g_slots_init = 1;
}

static void timer_start(JNIEnv *env, int i)
{
	if (S[i].tid < 0 && m_tcreate)
		S[i].tid = (*env)->CallIntMethod(env, g_proto, m_tcreate);
	if (S[i].tid < 0 || !m_tstart || !m_tstop || (*env)->ExceptionCheck(env))
		return;
	/* Protocol.callBackTimerStart does not cancel the timer it replaces */
	(*env)->CallVoidMethod(env, g_proto, m_tstop, S[i].tid);
	(*env)->CallVoidMethod(env, g_proto, m_tstart, S[i].tid, S[i].ms);
	S[i].due = now_ms() + S[i].ms;
}

/* Starts (or restarts) the wait for an answer of this type (caller holds the lock). */
static void arm(JNIEnv *env, int base, int type, int ms)
{
	int i, f = -1;
	slots_init();
	for (i = 0; i < NSLOT; i++) {
		if (S[i].active && S[i].type == type)
			break;
		if (!S[i].active && f < 0)
			f = i;
	}
	if (i == NSLOT)
		i = f;
	if (i < 0)
		return;
	S[i].active = 1;
	S[i].base = base;
	S[i].type = type;
	S[i].ms = ms;
	timer_start(env, i);
}

/* The answer came (type < 0: give up every wait, as on a disconnect). Caller holds the lock. */
static void disarm(JNIEnv *env, int type)
{
	int i;
	slots_init();
	for (i = 0; i < NSLOT; i++)
		if (S[i].active && (type < 0 || S[i].type == type)) {
			S[i].active = 0;
			if (S[i].tid >= 0 && m_tstop)
				(*env)->CallVoidMethod(env, g_proto, m_tstop, S[i].tid);
		}
}

static int waiting(int type)
{
	int i, r = 0;
	lock();
	for (i = 0; i < NSLOT && g_slots_init; i++)
		if (S[i].active && S[i].type == type)
			r = 1;
	unlock();
	return r;
}

/* Any band message during a sync counts as progress. Caller holds the lock. */
static void touch_syncs(JNIEnv *env)
{
	int i;
	slots_init();
	for (i = 0; i < NSLOT; i++)
		if (S[i].active && (S[i].type == EVT_CONFIG_DONE || S[i].type == EVT_HEALTH_DONE
				|| S[i].type == EVT_ACT_TIMEOUT))
			timer_start(env, i);
}

JNIEXPORT jint JNICALL Java_com_solmeza_multi_nativeprotocol_Protocol_ProtocolLibTimerHandler(JNIEnv *env,
	jobject thiz, jint id)
{
	int i, base = 0, type = 0;
	if (!ensure(env, thiz))
		return -1;
	lock();
	slots_init();
	for (i = 0; i < NSLOT; i++)
		/* a cancelled timer whose task was already running is not a timeout */
		if (S[i].active && S[i].tid == id && now_ms() >= S[i].due - 50) {
			S[i].active = 0;
			base = S[i].base;
			type = S[i].type;
			break;
		}
	unlock();
	if (!type)
		return 0;
	if (type == EVT_ACT_TIMEOUT) {
		jbyteArray a = bytes(env, NULL, 0);
		if (a && m_json)
			(*env)->CallVoidMethod(env, g_proto, m_json, a, EVT_ACT_TIMEOUT, ERR_TIMEOUT);
	} else if (m_sysevt) {
		(*env)->CallVoidMethod(env, g_proto, m_sysevt, base, type, ERR_TIMEOUT, 0);
	}
	return 0;
}

/* ---------------------------------------------------------------- incoming: reassembly */

static struct { unsigned char buf[MAXMSG]; int type, len, got, next; } R[2] = { { .next = -1 }, { .next = -1 } };

static void reset_rx(void)
{
	R[0].next = R[1].next = -1;
}

static jobject new_plain(JNIEnv *env, int c)
{
	return entity(env, c) ? (*env)->NewObject(env, E[c].cls, E[c].init) : NULL;
}

static void set_ints(JNIEnv *env, jobject o, const char **names, int n, const unsigned char *p, int len)
{
	jclass c = (*env)->GetObjectClass(env, o);
	int i;
	for (i = 0; i < n; i++) {
		jfieldID f = (*env)->GetFieldID(env, c, names[i], "I");
		if (f)
			(*env)->SetIntField(env, o, f, u32(p, len, 4 * i));
		else
			(*env)->ExceptionClear(env);
	}
	(*env)->DeleteLocalRef(env, c);
}

static void call_obj(JNIEnv *env, jmethodID m, jobject o)
{
	if (o && m)
		(*env)->CallVoidMethod(env, g_proto, m, o);
	if (o)
		(*env)->DeleteLocalRef(env, o);
}

static void func_table(JNIEnv *env, const unsigned char *p, int len)
{
	jobject o = new_plain(env, C_FUNC);
	jclass c;
	jfieldID f;
	int i;
	if (!o)
		return;
	c = (*env)->GetObjectClass(env, o);
	if ((f = (*env)->GetFieldID(env, c, "alarmCount", "I")) != NULL)
		(*env)->SetIntField(env, o, f, len > 0 ? p[0] : 0);
	else
		(*env)->ExceptionClear(env);
	for (i = 0; i < NELEM(FUNC_FIELDS) && 1 + i / 8 < len; i++) {
		if ((f = (*env)->GetFieldID(env, c, FUNC_FIELDS[i], "Z")) != NULL)
			(*env)->SetBooleanField(env, o, f, (p[1 + i / 8] >> (i % 8)) & 1);
		else
			(*env)->ExceptionClear(env);
	}
	(*env)->DeleteLocalRef(env, c);
	call_obj(env, m_func, o);
}

/* A day record: the summary object from its all-fields constructor, the items as a flat int[]. */
static void health_day(JNIEnv *env, int c, jmethodID m, int nsum, int per, const unsigned char *p, int len)
{
	jvalue v[16];
	jobject o;
	jintArray items;
	int i, k = 0, off = 4 + 4 * nsum, n = len > off ? (len - off) / (2 * per) * per : 0;
	jint tmp[256];
	if (!m || !entity(env, c))
		return;
	memset(v, 0, sizeof v);
	v[3].i = u16(p, len, 0);
	v[4].i = len > 2 ? p[2] : 0;
	v[5].i = len > 3 ? p[3] : 0;
	for (i = 0; i < nsum; i++)
		v[6 + i].i = u32(p, len, 4 + 4 * i);
	v[6 + nsum].l = NULL;
	o = (*env)->NewObjectA(env, E[c].cls, E[c].init, v);
	items = o ? (*env)->NewIntArray(env, n) : NULL;
	for (i = 0; items && i < n; i += k) {
		for (k = 0; k < 256 && i + k < n; k++)
			tmp[k] = u16(p, len, off + 2 * (i + k));
		(*env)->SetIntArrayRegion(env, items, i, k, tmp);
	}
	if (items)
		(*env)->CallVoidMethod(env, g_proto, m, o, items);
	if (items)
		(*env)->DeleteLocalRef(env, items);
	if (o)
		(*env)->DeleteLocalRef(env, o);
}

/* Turns one complete band message into its Java callback (no lock held while calling Java). */
static int dispatch(JNIEnv *env, int type, const unsigned char *p, int len)
{
	int base, t, err;
	jbyteArray a;
	lock();
	touch_syncs(env);
	unlock();
	switch (type) {
	case M_EVT:
		if (len < 8)
			return -1;
		base = u16(p, len, 0);
		t = u16(p, len, 2);
		lock();
		if (base != BASE_REQUEST)
			disarm(env, t);
		unlock();
		if (m_sysevt)
			(*env)->CallVoidMethod(env, g_proto, m_sysevt, base, t, u16(p, len, 4), u16(p, len, 6));
		break;
	case M_JSON:
		if (len < 4)
			return -1;
		t = u16(p, len, 0);
		err = u16(p, len, 2);
		lock();
		if (t == EVT_ACT_DONE || t == EVT_ACT_TIMEOUT)
			disarm(env, EVT_ACT_TIMEOUT);
		unlock();
		a = bytes(env, p + 4, len - 4);
		if (a && m_json)
			(*env)->CallVoidMethod(env, g_proto, m_json, a, t, err);
		break;
	case M_INFO:
	case M_LIVE: {
		int c = type == M_INFO ? C_INFO : C_LIVE;
		jobject o;
		lock();
		disarm(env, type == M_INFO ? 301 : 304);
		unlock();
		if ((o = new_plain(env, c)) != NULL) {
			if (c == C_INFO)
				set_ints(env, o, INFO_FIELDS, NELEM(INFO_FIELDS), p, len);
			else
				set_ints(env, o, LIVE_FIELDS, NELEM(LIVE_FIELDS), p, len);
		}
		call_obj(env, c == C_INFO ? m_info : m_live, o);
		break;
	}
	case M_MAC:
		lock();
		disarm(env, 300);
		unlock();
		call_obj(env, m_mac, bytes(env, p, len < 6 ? len : 6));
		break;
	case M_FUNC:
		lock();
		disarm(env, 302);
		unlock();
		func_table(env, p, len);
		break;
	case M_SENSOR:
		call_obj(env, m_sensor, bytes(env, p, len));
		break;
	case M_SPORT:
		health_day(env, C_SPORT, m_sport, 6, 4, p, len);
		break;
	case M_SLEEP:
		health_day(env, C_SLEEP, m_sleep, 8, 2, p, len);
		break;
	case M_HR:
		health_day(env, C_HR, m_hr, 8, 2, p, len);
		break;
	default:
		return -1;
	}
	return (*env)->ExceptionCheck(env) ? -1 : 0;
}

JNIEXPORT jint JNICALL Java_com_solmeza_multi_nativeprotocol_Protocol_ReceiveDatafromBle(JNIEnv *env,
	jobject thiz, jbyteArray data)
{
	unsigned char pkt[PKT];
	unsigned char msg[MAXMSG];
	int n, take, type = 0, len = -1;
	if (!data || !ensure(env, thiz))
		return -1;
	n = (*env)->GetArrayLength(env, data);
	if (n > PKT)
		n = PKT;
	if (n < 3)
		return -1;
	(*env)->GetByteArrayRegion(env, data, 0, n, (jbyte *) pkt);
	if (pkt[0] != CH_NORMAL && pkt[0] != CH_HEALTH)
		return -1;
	lock();
	{
		int ch = pkt[0] - CH_NORMAL;
		if (pkt[1] == 0) {
			R[ch].type = pkt[2];
			R[ch].len = n >= 5 ? u16(pkt, n, 3) : 0;
			R[ch].got = 0;
			R[ch].next = R[ch].len <= MAXMSG ? 1 : -1;
			take = n - 5;
			if (take > R[ch].len)
				take = R[ch].len;
			if (take > 0 && R[ch].next > 0)
				memcpy(R[ch].buf, pkt + 5, take), R[ch].got = take;
		} else if (R[ch].next > 0 && pkt[1] == R[ch].next) {
			take = n - 2;
			if (take > R[ch].len - R[ch].got)
				take = R[ch].len - R[ch].got;
			memcpy(R[ch].buf + R[ch].got, pkt + 2, take);
			R[ch].got += take;
			R[ch].next++;
		} else {
			R[ch].next = -1;
		}
		if (R[ch].next > 0 && R[ch].got >= R[ch].len) {
			type = R[ch].type;
			len = R[ch].len;
			memcpy(msg, R[ch].buf, len);
			R[ch].next = -1;
		}
	}
	unlock();
	return len < 0 ? 0 : dispatch(env, type, msg, len);
}

/* ---------------------------------------------------------------- app -> band */

JNIEXPORT jint JNICALL Java_com_solmeza_multi_nativeprotocol_Protocol_callBackEnable(JNIEnv *env, jobject thiz)
{
	int i;
	if (!ensure(env, thiz))
		return -1;
	for (i = 0; i < C_N; i++)
		entity(env, i);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_solmeza_multi_nativeprotocol_Protocol_SysEvtSet(JNIEnv *env, jobject thiz,
	jint base, jint type, jint err, jint data_len)
{
	unsigned char p[8];
	int r;
	if (!ensure(env, thiz))
		return -1;
	if (base == BASE_APP_SET && type == EVT_DISCONNECT) {
		/* the link is gone: forget half-read messages, unsent packets and awaited answers */
		lock();
		reset_rx();
		g_qh = g_qt;
		disarm(env, -1);
		unlock();
		return 0;
	}
	put16(p, base);
	put16(p + 2, type);
	put16(p + 4, err);
	put16(p + 6, data_len);
	lock();
	r = enqueue(CH_NORMAL, M_EVT, p, 8);
	if (!r && (type == EVT_BIND || type == EVT_UNBIND || base == BASE_APP_GET))
		arm(env, base, type, REQ_MS);
	unlock();
	if (!r)
		drain(env);
	return r;
}

JNIEXPORT jint JNICALL Java_com_solmeza_multi_nativeprotocol_Protocol_WriteJsonData(JNIEnv *env, jobject thiz,
	jbyteArray data, jint evt)
{
	unsigned char p[MAXMSG];
	int n = data ? (*env)->GetArrayLength(env, data) : 0;
	if (!ensure(env, thiz) || n + 4 > MAXMSG)
		return -1;
	put16(p, evt);
	put16(p + 2, 0);
	if (n)
		(*env)->GetByteArrayRegion(env, data, 0, n, (jbyte *) p + 4);
	return send_msg(env, CH_NORMAL, M_JSON, p, n + 4);
}

JNIEXPORT jint JNICALL Java_com_solmeza_multi_nativeprotocol_Protocol_SetMode(JNIEnv *env, jobject thiz, jint mode)
{
	unsigned char m = mode;
	if (!ensure(env, thiz))
		return -1;
	return send_msg(env, CH_NORMAL, M_MODE, &m, 1);
}

/* what: 1 config, 2 health, 3 activities. Starting one that is running sends nothing (returns 1). */
static int sync_start(JNIEnv *env, jobject thiz, int what, int base, int type)
{
	unsigned char w = what;
	int r;
	if (!ensure(env, thiz))
		return -1;
	lock();
	if (waiting(type)) {
		unlock();
		return 1;
	}
	r = enqueue(what == 1 ? CH_NORMAL : CH_HEALTH, M_SYNC, &w, 1);
	if (!r)
		arm(env, base, type, SYNC_MS);
	unlock();
	if (!r)
		drain(env);
	return r;
}

JNIEXPORT jint JNICALL Java_com_solmeza_multi_nativeprotocol_Protocol_StartSyncConfigInfo(JNIEnv *env, jobject thiz)
{
	return sync_start(env, thiz, 1, BASE_APP_SET, EVT_CONFIG_DONE);
}

JNIEXPORT jint JNICALL Java_com_solmeza_multi_nativeprotocol_Protocol_StartSyncHealthData(JNIEnv *env, jobject thiz)
{
	return sync_start(env, thiz, 2, BASE_APP_SET, EVT_HEALTH_DONE);
}

JNIEXPORT jint JNICALL Java_com_solmeza_multi_nativeprotocol_Protocol_startSyncActivityData(JNIEnv *env, jobject thiz)
{
	return sync_start(env, thiz, 3, BASE_APP_GET, EVT_ACT_TIMEOUT);
}

JNIEXPORT jint JNICALL Java_com_solmeza_multi_nativeprotocol_Protocol_stopSyncActivityData(JNIEnv *env, jobject thiz)
{
	unsigned char w = 0x83;
	if (!ensure(env, thiz))
		return -1;
	lock();
	disarm(env, EVT_ACT_TIMEOUT);
	unlock();
	return send_msg(env, CH_HEALTH, M_SYNC, &w, 1);
}

JNIEXPORT jboolean JNICALL Java_com_solmeza_multi_nativeprotocol_Protocol_getSyncActivityDataStatus(JNIEnv *env,
	jobject thiz)
{
	(void) env, (void) thiz;
	return waiting(EVT_ACT_TIMEOUT);
}

