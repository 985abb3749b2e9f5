package com.elrivel.counter;

/**
 * Vector helpers for sensor samples.
 */
public class SensorMath {

    /**
     * Length of the sample vector, e.g. {0, 0, 9.80665} gives 9.80665 (gravity at rest).
     */
    public static float magnitude(float[] values) {
        double sum = 0;
        for (float v : values) {
            // Each square is a float product, summed in double; an empty array gives 0.
            sum += v * v;
        }
        return (float) Math.sqrt(sum);
    }
}
