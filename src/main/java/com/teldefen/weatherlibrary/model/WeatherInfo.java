/*
 * Holds one parsed weather answer as sixteen immutable strings, set once through the constructor
 * and read through one-line getters; nothing is parsed, checked or converted here, so nulls and
 * any text pass through as given.
 */
package com.teldefen.weatherlibrary.model;

/**
 * One parsed weather answer: today (slot 1), the next three days (slots 2 to 4), the current
 * temperature and its update time.
 */
public class WeatherInfo {
    /**
     * province and city come after today's temperature and condition in the constructor, not
     * first.
     */
    private final String todayTemp, todayCondition, province, city, curTemp, updateTime, todayWind;
    private final String nextTemp1, nextCondition1, nextWind1;
    private final String nextTemp2, nextCondition2, nextWind2;
    private final String nextTemp3, nextCondition3, nextWind3;

    /**
     * Arguments are positional Strings: the seven today and current fields first, then each
     * following day as temperature, condition and wind, days 1 to 3 in order; a swap compiles
     * without error.
     */
    public WeatherInfo(String todayTemp, String todayCondition, String province, String city,
                       String curTemp, String updateTime, String todayWind,
                       String nextTemp1, String nextCondition1, String nextWind1,
                       String nextTemp2, String nextCondition2, String nextWind2,
                       String nextTemp3, String nextCondition3, String nextWind3) {
        this.todayTemp = todayTemp;
        this.todayCondition = todayCondition;
        this.province = province;
        this.city = city;
        this.curTemp = curTemp;
        this.updateTime = updateTime;
        this.todayWind = todayWind;
        this.nextTemp1 = nextTemp1;
        this.nextCondition1 = nextCondition1;
        this.nextWind1 = nextWind1;
        this.nextTemp2 = nextTemp2;
        this.nextCondition2 = nextCondition2;
        this.nextWind2 = nextWind2;
        this.nextTemp3 = nextTemp3;
        this.nextCondition3 = nextCondition3;
        this.nextWind3 = nextWind3;
    }

    /**
     * Getters return the stored references directly, so each value stays exactly as the
     * constructor's caller passed it, null included.
     */
    public String getTodayTemp() { return todayTemp; }
    public String getTodayCondition() { return todayCondition; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getCurTemp() { return curTemp; }
    public String getUpdateTime() { return updateTime; }
    public String getTodayWind() { return todayWind; }
    public String getNextTemp1() { return nextTemp1; }
    public String getNextCondition1() { return nextCondition1; }
    public String getNextWind1() { return nextWind1; }
    public String getNextTemp2() { return nextTemp2; }
    public String getNextCondition2() { return nextCondition2; }
    public String getNextWind2() { return nextWind2; }
    public String getNextTemp3() { return nextTemp3; }
    public String getNextCondition3() { return nextCondition3; }
    public String getNextWind3() { return nextWind3; }
}
