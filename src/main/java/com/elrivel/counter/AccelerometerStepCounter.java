/*
 * Counts walking steps from the phone accelerometer and keeps a daily total in shared preferences
 * and in a step record. onSensorChanged drops events closer together than sampleIntervalNanos and
 * then runs a three-state machine. In states 1 and 2 it calibrates a gravity offset and counts
 * peaks above sensitivity. In state 3 it only watches for movement and stops the sensor for 25 s
 * at a time. Counted steps go through updateSteps, which persists the total every 100 steps and
 * passes each increment to recordSteps, where a large enough unsynced total starts a
 * StepSyncManager with this class's handler. One instance, from getInstance, owns all of this
 * state.
 */
package com.elrivel.counter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.taltator.gyt.sn.sportstep.StepSyncManager;
import com.taltator.gyt.sn.sportstep.model.StepRecord;
import com.taltator.gyt.sn.sportstep.service.StepRecordManager;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.DateUtil;
import com.taltator.gyt.sn.util.UserSession;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AccelerometerStepCounter implements SensorEventListener {
    /**
     * Set once by getInstance under the class lock; volatile so the unlocked first check never
     * sees a half-built object.
     */
    private static volatile AccelerometerStepCounter instance = null;
    public static boolean logEnabled = true;
    /**
     * Minimum sensor-time gap between log writes: 100,000,000,000 ns is 100 s.
     */
    public static long logIntervalNanos = 100000000000L;
    public static String logFileName = "sensorlog";
    /**
     * Static and fetched lazily by startSensor or stopSensor on first use, as is sensor below.
     */
    private static SensorManager sensorManager = null;
    private static Sensor sensor = null;
    private Handler handler;
    private Context context;
    private boolean registered = false;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Peak threshold in m/s² above gravity; static, so the constructor's device and preference
     * overrides apply to the whole process.
     */
    private static float sensitivity = 1.58F;
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Day the in-memory count belongs to: the date at class load, changed only in
     * resetDailyCounters.
     */
    private static String currentDate = dateFormat.format(new Date());
    /**
     * steps is today's total and savedSteps the value last written to preferences, so their
     * difference is the unsaved part.
     */
    private int steps;
    private int savedSteps;
    private long lastSaveTime = 0L;
    /**
     * Sensor time of the last accepted peak or the start of the current listening window; zero
     * means re-seed from the next processed event.
     */
    private long lastActiveTime;
    private float previousSample;
    private float olderSample;
    /**
     * Sensor time of the last accepted peak; as a boxed Long it is unboxed when compared with 0L.
     */
    private Long lastStepTime;
    private float lastSample;
    /**
     * Added to each magnitude so that a device at rest reads 9.80665; set only during calibration.
     */
    private float gravityOffset = 0.0F;
    /**
     * Counts quiet phases in state 2; reaching 4 (above 3) moves to state 3, and a counted step or
     * any other state zeroes it.
     */
    private int phaseCounter;
    private int stepBaseline = 0;
    private int sessionSteps;
    /**
     * 1 after a step, 2 at construction and after a quiet timeout, 3 after several quiet phases in
     * 2; resetState takes 3 back to 1.
     */
    private int state;
    /**
     * False while a longer event spacing is in force, set either by the state-2 timeout or by
     * pauseSampling.
     */
    boolean normalRate = true;
    /**
     * Events seen since the last startSensor, capped at 5; isActive only checks that it is above
     * zero.
     */
    private long eventCount = 0L;
    private long lastTimestamp = 0L;
    /**
     * Length of the current run of closely spaced peaks; steps are credited only from the tenth
     * peak on.
     */
    private long stepStreak = 0L;
    /**
     * Start of the current 5 s stillness window in state 3; zero means re-seed.
     */
    private long windowStart = 0L;
    private long lastLogTime = 0L;
    /**
     * Minimum spacing between processed events: 50 ms normally, 10 s after a quiet timeout, 25 s
     * while pauseSampling runs.
     */
    private long sampleIntervalNanos = 50000000L;

    private AccelerometerStepCounter(Context context) {
        // new Handler() binds to the calling thread's Looper, so the first getInstance call must
        // come from a thread that has one. Message 200 calls CommonUtils.updateState(0) and, if
        // isTaskRunning reports StepActivity, broadcasts type 2.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch(msg.what) {
                    case 200:
                        CommonUtils.updateState(0);
                        if (CommonUtils.isTaskRunning(AccelerometerStepCounter.this.context, "com.taltator.gyt.sn.activity.StepActivity")) {
                            Intent intent = new Intent("com.taltator.gyt.sn.StepMsgReceiver");
                            intent.putExtra("type", 2);
                            AccelerometerStepCounter.this.context.sendBroadcast(intent);
                        }
                    default:
                }
            }
        };
        this.context = context;
        this.lastStepTime = 0L;
        this.lastActiveTime = 0L;
        this.prefs = context.getSharedPreferences("accelerometerStep", Context.MODE_MULTI_PROCESS);
        // The editor is created once here and reused by every persistSteps write.
        this.editor = this.prefs.edit();
        String device = Build.DEVICE;
        String brand = Build.BRAND;
        // Built-in sensitivity for a few devices; a value stored under "sensitive" replaces any of
        // these below.
        if ("Honor".equalsIgnoreCase(brand) && "hwChe2".equalsIgnoreCase(device)) {
            sensitivity = 0.78F;
        }

        if ("Xiaomi".equalsIgnoreCase(brand) && "cancro".equalsIgnoreCase(device)) {
            sensitivity = 0.92F;
        }

        if ("samsung".equalsIgnoreCase(brand) && "trltechn".equalsIgnoreCase(device)) {
            sensitivity = 1.08F;
        }

        if ("samsung".equalsIgnoreCase(brand) && "t03gctc".equalsIgnoreCase(device)) {
            sensitivity = 1.2F;
        }

        sensitivity = this.prefs.getFloat("sensitive", sensitivity);
        String savedDate = this.prefs.getString("currentDate", null);
        // A missing or different stored date means the stored count belongs to another day, so it
        // is not loaded and checkNewDay may zero the counters.
        if (savedDate == null || !savedDate.equals(dateFormat.format(new Date()))) {
            this.checkNewDay();
        } else {
            // Same day: go on from the stored count, so the next save does not overwrite it.
            this.steps = this.savedSteps = this.prefs.getInt("currentSteps", 0);
        }

        // Starts in state 2, so until a step is counted the 10 s quiet timeout applies.
        this.state = 2;
        this.stepBaseline = this.steps;
    }

    /**
     * Adds deltaSteps to steps, or replaces steps with it when cumulative is set. Either way it
     * enters state 1, clears phaseCounter, persists once 100 or more steps are unsaved and passes
     * deltaSteps to recordSteps. Example: savedSteps 200, steps 299, +1 gives 300 − 200 = 100, so
     * it writes and savedSteps becomes 300.
     */
    private int updateSteps(int deltaSteps, boolean cumulative) {
        this.state = 1;
        this.phaseCounter = 0;
        if (cumulative) {
            this.steps = deltaSteps;
            if (this.steps - this.savedSteps >= 100) {
                this.persistSteps();
            }
        } else {
            this.steps += deltaSteps;
            if (this.steps - this.savedSteps >= 100) {
                this.persistSteps();
            }
        }

        this.recordSteps(deltaSteps);
        return this.steps;
    }

    /**
     * Double-checked locking: only the first caller's context is stored, and contexts passed later
     * are ignored.
     */
    public static AccelerometerStepCounter getInstance(Context context) {
        if (instance == null) {
            synchronized(AccelerometerStepCounter.class) {
                if (instance == null) {
                    instance = new AccelerometerStepCounter(context);
                }
            }
        }

        return instance;
    }

    /**
     * Unregisters the sensor and re-registers it after intervalNanos on a background thread. Acts
     * only while registered at the normal rate, so overlapping calls start no second thread. The finally
     * block restarts the sensor even if the sleep is interrupted.
     */
    private void pauseSampling(long intervalNanos) {
        if (this.registered && this.normalRate) {
            // Example: 25,000,000,000 ns / 1,000,000 = 25,000 ms.
            final long sleepMillis = intervalNanos / 1000000L;
            this.stopSensor();
            this.normalRate = false;
            this.sampleIntervalNanos = intervalNanos;
            new Thread() {
                @Override
                public void run() {
                    // If normalRate was set back before the thread ran, it neither sleeps nor
                    // restarts the sensor.
                    if (!AccelerometerStepCounter.this.normalRate) {
                        try {
                            Thread.sleep(sleepMillis);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } finally {
                            AccelerometerStepCounter.this.normalRate = true;
                            AccelerometerStepCounter.this.startSensor();
                        }

                    }
                }
            }.start();
        }

    }

    /**
     * Leaves state 3 on movement: state 1 uses the 30 s timeout, and lastActiveTime 0 is re-seeded
     * from the next processed event.
     */
    private synchronized void resetState() {
        this.state = 1;
        this.phaseCounter = 0;
        this.lastActiveTime = 0L;
    }

    /**
     * Adds diff to the stored record with mac "0" for today, creating it on first use. Zero
     * or negative diff changes nothing.
     */
    public void recordSteps(int diff) {
        if (diff > 0) {
            StepRecordManager manager = new StepRecordManager(this.context);
            StepRecord record = manager.getRecordByMac("0");
            if (record == null) {
                StepRecord newRecord = new StepRecord();
                newRecord.setUserId(UserSession.getUserId());
                newRecord.setSourceType(0);
                newRecord.setMac("0");
                newRecord.setCalories(0);
                newRecord.setDistance(0.0F);
                newRecord.setActiveTime(0);
                newRecord.setDate(DateUtil.getToday());
                newRecord.setPreviousSteps(0);
                newRecord.setTotalSteps(diff);
                newRecord.setBaseSteps(0);
                manager.addRecord(newRecord);
            } else {
                // Every field but the total is reset to the same defaults as a new record,
                // including today's date.
                record.setUserId(UserSession.getUserId());
                record.setSourceType(0);
                record.setMac("0");
                record.setCalories(0);
                record.setDistance(0.0F);
                record.setActiveTime(0);
                record.setDate(DateUtil.getToday());
                record.setPreviousSteps(0);
                // Example: getStepDelta() 1200 plus diff 10 gives a total of 1210.
                record.setTotalSteps(record.getStepDelta() + diff);
                manager.mergeRecord(record);
            }

            // Only an already stored record can trigger a sync
            if (record != null && record.getStepDelta() - record.getBaseSteps() >= 300 && CommonUtils.updateState(1)) {
                // Reached when getStepDelta() minus getBaseSteps() is at least 300 (e.g. 1310 −
                // 1000 = 310) and CommonUtils.updateState(1) returns true.
                if (CommonUtils.isTaskRunning(this.context, "com.taltator.gyt.sn.activity.StepActivity")) {
                    Intent intent = new Intent("com.taltator.gyt.sn.StepMsgReceiver");
                    intent.putExtra("type", 1);
                    this.context.sendBroadcast(intent);
                }

                // The sync gets this instance's handler, whose message 200 calls updateState(0)
                // and broadcasts type 2.
                new StepSyncManager(this.context, this.handler).sync();
            }

        }
    }

    public void resetDailyCounters(boolean force) {
        synchronized(this) {
            // Runs on a date change or when forced; preferences are not touched, so the stored
            // count is replaced only at the next write.
            if (!dateFormat.format(new Date()).equals(currentDate) || force) {
                currentDate = dateFormat.format(new Date());
                this.steps = 0;
                this.savedSteps = 0;
                this.sessionSteps = 0;
            }

        }
    }

    public boolean isActive() {
        // True only after at least one event has arrived since the last startSensor.
        return this.registered && this.eventCount > 0L;
    }

    public synchronized void startSensor() {
        // Cleared even when already registered, so isActive reads false until the next event.
        this.eventCount = 0L;
        if (!this.registered) {
            this.lastActiveTime = 0L;
            this.windowStart = 0L;
            // Each restart in state 2 counts one quiet phase; once phaseCounter reaches 4 (above
            // 3) the state becomes 3.
            if (this.state == 2) {
                ++this.phaseCounter;
                if (this.phaseCounter > 3) {
                    this.state = 3;
                }
            } else {
                this.phaseCounter = 0;
            }

            try {
                if (sensorManager == null) {
                    sensorManager = (SensorManager)this.context.getSystemService(Context.SENSOR_SERVICE);
                }

                if (sensor == null) {
                    sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                }

                // Set before registering; the catch clears it if getting the manager or
                // registering throws.
                this.registered = true;
                // 50000 µs asks for a 50 ms period, matching the default sampleIntervalNanos.
                sensorManager.registerListener(this, sensor, 50000);
            } catch (Throwable e) {
                Log.e("VHealth", e.toString());
                this.registered = false;
            }

        }
    }

    /**
     * Changes only the flag; startSensor and stopSensor go by it, so a wrong value makes them skip
     * registering or unregistering.
     */
    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public synchronized void stopSensor() {
        if (this.registered) {
            // Cleared first; if unregistering throws it is set back, so a later call tries again.
            this.registered = false;
            if (sensorManager == null) {
                sensorManager = (SensorManager)this.context.getSystemService(Context.SENSOR_SERVICE);
            }

            if (sensor == null) {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }

            try {
                sensorManager.unregisterListener(this, sensor);
            } catch (Throwable e) {
                Log.e("VHealth", e.toString());
                this.registered = true;
            }

        }
    }

    public void persistSteps(boolean force) {
        // Writes only a higher count unless forced; apply() queues the disk write, and the date
        // saved is the static currentDate.
        if (this.steps > this.savedSteps || force) {
            this.savedSteps = this.steps;
            this.editor.putInt("currentSteps", this.steps).putString("currentDate", currentDate).apply();
        }

    }

    public void checkNewDay() {
        // Zeroes the counters only if today differs from currentDate.
        this.resetDailyCounters(false);
    }

    public void persistSteps() {
        this.persistSteps(false);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The first event only seeds the clocks; its gap is 0, below the spacing, so it is
        // dropped.
        if (this.lastTimestamp == 0L) {
            this.lastTimestamp = event.timestamp;
            this.lastLogTime = this.lastTimestamp;
        }

        // Capped at 5, so the count stops growing; isActive needs only a value above zero.
        if (this.eventCount < 5L) {
            ++this.eventCount;
        }

        // Events closer than sampleIntervalNanos to the last processed one are dropped; at 50 ms
        // spacing an event 30 ms later is ignored and lastTimestamp stays put.
        if (event.timestamp - this.lastTimestamp >= this.sampleIntervalNanos) {
            // Each processed event sets the spacing back to 50 ms, so a longer gap applies to one
            // event only.
            this.sampleIntervalNanos = 50000000L;
            // normalRate false means a longer spacing was asked for. Its first processed event restores
            // the normalRate flag and counts one quiet phase, the same as startSensor does.
            if (!this.normalRate) {
                this.normalRate = true;
                this.lastActiveTime = 0L;
                this.windowStart = 0L;
                if (this.state == 2) {
                    ++this.phaseCounter;
                    if (this.phaseCounter > 3) {
                        this.state = 3;
                    }
                } else {
                    this.phaseCounter = 0;
                }
            }

            this.lastTimestamp = event.timestamp;
            if (this.windowStart == 0L) {
                this.windowStart = this.lastTimestamp;
            }

            // Appends the wall-clock time to the log file about once per 100 s of sensor time.
            if (logEnabled && this.lastTimestamp - this.lastLogTime > logIntervalNanos) {
                this.lastLogTime = this.lastTimestamp;
                long logTime = System.currentTimeMillis();
                LogWriter.write(this.context, logFileName, "" + logTime);
            }

            // State 3: a deviation from gravity of more than 0.6 × sensitivity (0.948 with the
            // default 1.58) returns to state 1, and each 5 s of stillness stops the sensor for 25
            // s.
            if (this.state == 3) {
                if (Math.abs(SensorMath.magnitude(event.values) + this.gravityOffset - 9.80665F) > sensitivity * 0.6) {
                    this.resetState();
                } else if (event.timestamp - this.windowStart > 5000000000L) {
                    // Re-seeded so the next 5 s window counts from this event; startSensor also
                    // zeroes it.
                    this.windowStart = event.timestamp;
                    this.pauseSampling(25000000000L);
                }
            } else {
                // 初始化
                if (this.lastStepTime == 0L) {
                    this.lastStepTime = this.lastTimestamp;
                }

                if (this.lastActiveTime == 0L) {
                    this.lastActiveTime = this.lastTimestamp;
                }

                // Persists every 30 s of sensor time in states 1 and 2; persistSteps writes only
                // if the count rose.
                if (this.lastTimestamp - this.lastSaveTime > 30000000000L) {
                    this.lastSaveTime = this.lastTimestamp;
                    this.persistSteps();
                }

                // Quiet timeout: 30 s after the last step in state 1, 10 s per listening window in
                // state 2.
                long timeout = 10000000000L;
                if (this.state == 1) {
                    timeout = 30000000000L;
                }

                if (this.lastTimestamp - this.lastActiveTime > timeout) {
                    if (this.state == 1) {
                        this.state = 2;
                    }

                    // Skips events for 10 s, and the next processed event sees normalRate false
                    // and counts a quiet phase. Example in state 2 from phaseCounter 0: four
                    // rounds of 10 s listening and 10 s skipping raise it to 4 and reach state 3.
                    this.normalRate = false;
                    this.sampleIntervalNanos = 10000000000L;
                } else {
                    float value = SensorMath.magnitude(event.values);
                    // Keeps the last three magnitudes, oldest first, for the stillness check.
                    this.olderSample = this.previousSample;
                    this.previousSample = this.lastSample;
                    this.lastSample = value;
                    // Squared pairwise differences: a bound of 0.0025 means each pair differs by
                    // less than 0.05.
                    float olderPreviousDiff = (this.olderSample - this.previousSample) * (this.olderSample - this.previousSample);
                    float olderLatestDiff = (this.olderSample - value) * (this.olderSample - value);
                    float previousLatestDiff = (this.previousSample - value) * (this.previousSample - value);
                    // Recalibrate the gravity offset while the last three samples are nearly equal
                    if (olderPreviousDiff < 0.0025000002F && olderLatestDiff < 0.0025000002F && previousLatestDiff < 0.0025000002F) {
                        // Example: 9.70, 9.72 and 9.71 differ by at most 0.02, the mean is 9.71,
                        // so newOffset is 0.09665.
                        float mean = (this.olderSample + this.previousSample + value) / 3.0F;
                        float newOffset = 9.80665F - mean;
                        // The sum equals previousSample minus the mean, so the offset is taken
                        // unless the middle sample lies at least sensitivity above the
                        // three-sample mean.
                        if (this.previousSample + newOffset - 9.80665F < sensitivity) {
                            this.gravityOffset = newOffset;
                        }
                    }

                    // 判断是不是走步的波峰
                    float adjusted = value + this.gravityOffset - 9.80665F;
                    // Time since the last accepted peak; peaks within 350 ms of it are ignored.
                    long interval = this.lastTimestamp - this.lastStepTime;
                    if (adjusted > sensitivity && interval > 350000000L) {
                        this.lastActiveTime = this.lastTimestamp;
                        this.lastStepTime = this.lastTimestamp;
                        // Under 1.5 s extends the streak. A slower peak restarts it at 1 if it is
                        // below 10 or the gap is over 5 s, and a gap of 1.5 to 5 s keeps a streak
                        // of 10 or more.
                        if (interval < 1500000000L) {
                            ++this.stepStreak;
                        } else if (this.stepStreak < 10L) {
                            this.stepStreak = 1L;
                        } else if (interval > 5000000000L) {
                            this.stepStreak = 1L;
                        }

                        // The tenth peak credits all 10 at once and each later one adds 1.
                        // Example: peaks every 0.6 s from stepStreak 0 add nothing for nine peaks,
                        // 10 on the tenth, then 1 each.
                        if (this.stepStreak == 10L) {
                            this.updateSteps(10, false);
                        } else if (this.stepStreak > 10L) {
                            this.updateSteps(1, false);
                        }
                    }
                }
            }
        }

    }
}
