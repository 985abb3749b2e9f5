/*
 * Groups current weather readings with an array of WeatherSetDataFutureItem entries for later
 * periods. The readings are a type code, the current, maximum and minimum temperature, humidity,
 * UV intensity and an air quality index. Each value is a plain int with no unit or range check
 * here. This class has no toString, so printing it shows only the default object identity.
 */
package com.solmeza.multi.entity;

public class WeatherSetData {

    public int type;
    public int temp;
    public int max_temp;
    public int min_temp;

    public int humidity;
    public int uv_intensity;
    public int aqi;

    /**
     * Each item carries its own type and temperature range, and the array length sets how many
     * items there are. It stays null after the no-arg constructor.
     */
    public WeatherSetDataFutureItem[] future;

    public WeatherSetData() {
        super();
    }

    /**
     * The future array is stored by reference, so later changes to the caller's array show here
     * too.
     */
    public WeatherSetData(int type, int temp, int max_temp, int min_temp,
                          int humidity, int uv_intensity, int aqi, WeatherSetDataFutureItem[] future) {
        super();
        this.type = type;
        this.temp = temp;
        this.max_temp = max_temp;
        this.min_temp = min_temp;
        this.humidity = humidity;
        this.uv_intensity = uv_intensity;
        this.aqi = aqi;
        this.future = future;
    }

    public int getAqi() {
        return aqi;
    }

    public WeatherSetDataFutureItem[] getFuture() {
        return future;
    }

    public int getHumidity() {
        return humidity;
    }

    public int getMax_temp() {
        return max_temp;
    }

    public int getMin_temp() {
        return min_temp;
    }

    public int getTemp() {
        return temp;
    }

    public int getType() {
        return type;
    }

    public int getUv_intensity() {
        return uv_intensity;
    }

    public void setAqi(int aqi) {
        this.aqi = aqi;
    }

    public void setFuture(WeatherSetDataFutureItem[] future) {
        this.future = future;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public void setMax_temp(int max_temp) {
        this.max_temp = max_temp;
    }

    public void setMin_temp(int min_temp) {
        this.min_temp = min_temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUv_intensity(int uv_intensity) {
        this.uv_intensity = uv_intensity;
    }

}
