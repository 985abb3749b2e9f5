/*
 * Holds one future entry for WeatherSetData: a type code with a maximum and minimum temperature,
 * as public ints the getters and setters read and write directly. Nothing checks that max_temp is
 * at least min_temp.
 */
package com.solmeza.multi.entity;

public class WeatherSetDataFutureItem {

    public int type;
    public int max_temp;
    public int min_temp;

    public WeatherSetDataFutureItem() {
        super();
    }

    public WeatherSetDataFutureItem(int type, int max_temp, int min_temp) {
        super();
        this.type = type;
        this.max_temp = max_temp;
        this.min_temp = min_temp;
    }

    public int getMax_temp() {
        return max_temp;
    }

    public int getMin_temp() {
        return min_temp;
    }

    public int getType() {
        return type;
    }

    public void setMax_temp(int max_temp) {
        this.max_temp = max_temp;
    }

    public void setMin_temp(int min_temp) {
        this.min_temp = min_temp;
    }

    public void setType(int type) {
        this.type = type;
    }

}
