package com.elrivel.counter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs the phone step counter: each start request registers AccelerometerStepCounter on the
 * accelerometer (a repeated start only re-arms it), and the counter itself hands its steps on to
 * the step records. Restarted by the system after being killed.
 */
public class AccelerometerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The application context is kept by the singleton, so the service itself is not held.
        AccelerometerStepCounter counter = AccelerometerStepCounter.getInstance(getApplicationContext());
        // Runs on every start request, including a sticky restart, where the intent is null; the
        // intent is never read, so a null one is harmless.
        counter.checkNewDay();
        counter.startSensor();
        // START_STICKY asks the system to recreate the service after it is killed, which arms the
        // sensor again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Same singleton that onStartCommand armed.
        AccelerometerStepCounter counter = AccelerometerStepCounter.getInstance(getApplicationContext());
        counter.stopSensor();
        counter.persistSteps(true);
        super.onDestroy();
    }
}
