/*
 * Holds one city's name, id, condition, update time and current temperature as immutable strings;
 * getName, getCoordinate and getTemperature return the same fields as getCity, getCityId and
 * getCurTemp.
 */
package com.teldefen.weatherlibrary.model;

import java.io.Serializable;

/**
 * One city of the city list and its saved weather; it travels in the bsl.request_city broadcast.
 */
public class CityRequest implements Serializable {
    private final String city;
    private final String cityId;
    private final String condition;
    private final String updateTime;
    private final String curTemp;

    /**
     * Being Serializable with no serialVersionUID, sender and receiver need the same class shape,
     * since changing the fields changes the computed serial id.
     */
    public CityRequest(String city, String cityId, String condition, String updateTime, String curTemp) {
        this.city = city;
        this.cityId = cityId;
        this.condition = condition;
        this.updateTime = updateTime;
        this.curTemp = curTemp;
    }

    public String getCity() {
        return city;
    }

    public String getName() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCoordinate() {
        return cityId;
    }

    public String getCondition() {
        return condition;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getCurTemp() {
        return curTemp;
    }

    public String getTemperature() {
        return curTemp;
    }

    /** True when no condition came back for the city. */
    public boolean isFailed() {
        // Both null and "" count as failed.
        return condition == null || condition.isEmpty();
    }
}
