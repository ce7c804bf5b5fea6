/*
 * Maps a weather description string to a drawable ID by picking one index from 0 to 14 and reading
 * that index from one of two parallel icon arrays. classifyWeather compares single characters and
 * the final two or three characters against a set of string resources, so the result depends on
 * the text of those resources. The two public getters differ only in the array they index. The day
 * icons can be replaced by another array of the same length, while the weather icons are fixed.
 */
package com.teldefen.weatherlibrary.data;

import android.content.Context;
import android.text.TextUtils;

import com.teldefen.weatherlibrary.R;

/**
 * 把天气文字描述转换成相关的图标
 */
public class WeatherIconMapper {

    private static WeatherIconMapper instance;
    /**
     * Fifteen entries in the order that classifyWeather's indices assume; for example, index 7
     * selects day_thunder_shower and index 13 selects day_rain_and_snow.
     */
    private int[] dayIcons = new int[]{R.drawable.day_fine,R.drawable.day_cloudy,R.drawable.day_fog
            ,R.drawable.day_overcast,R.drawable.day_small_rain,R.drawable.day_moderate_rain,R.drawable.day_heavy_rain
            ,R.drawable.day_thunder_shower,R.drawable.day_great_rain,R.drawable.day_shower
            ,R.drawable.day_small_snow,R.drawable.day_moderate_snow
            ,R.drawable.day_great_snow,R.drawable.day_rain_and_snow,R.drawable.day_sand_storm};
    /**
     * Same length and index order as dayIcons, so one classification serves both arrays.
     */
    private int[] weatherIcons = new int[]{R.drawable.weather00,R.drawable.weather01,R.drawable.weather02
            ,R.drawable.weather03,R.drawable.weather04,R.drawable.weather05,R.drawable.weather06
            ,R.drawable.weather07,R.drawable.weather08,R.drawable.weather09
            ,R.drawable.weather10,R.drawable.weather11
            ,R.drawable.weather12,R.drawable.weather13,R.drawable.weather14};
    /**
     * Needs no Context here; each lookup takes one instead, to read the string resources.
     */
    public static WeatherIconMapper getInstance(){
        if(instance==null){
            synchronized (WeatherIconMapper.class){
                if(instance == null){
                    instance = new WeatherIconMapper();
                }
            }
        }
        return instance;
    }
    /**
     * 通过已知天气描述，得到对应图标数组的下标
     *
     * @param condition  中文字符串天气状态
     * @return 图标数组的下标
     */
    private int classifyWeather(Context context,String condition) {
        try{
            String reversed = "";
            String ending = "";
            String lastPart = "";
            // A null condition becomes empty text, which later throws at charAt and ends in the
            // catch that returns 1.
            String text = condition == null ? "" : condition;
            // The default when no character matches in the scans below.
            int type = 1;
            if (!TextUtils.isEmpty(text)
                    && text.contains(context.getString(R.string.zhuan))) {
                // Keeps what follows the first character of the last zhuan match, so only the
                // final part is classified; when nothing follows, the full text stays.
                lastPart = text.substring(text.lastIndexOf(context.getString(R.string.zhuan)) + 1);
                if (!TextUtils.isEmpty(lastPart))
                    text = lastPart;
            }

            // The five scans run in order and each match overwrites type, so a later resource
            // wins: a text containing both the yu and the xue character leaves type at 10, not 4.
            for (int j = 0; j < text.length(); j++) {
                char c = text.charAt(j);
                String ss = String.valueOf(c);
                if (ss.equals(context.getString(R.string.qing))) {
                    type = 0;
                    break;
                }

            }
            for (int j = 0; j < text.length(); j++) {
                char c = text.charAt(j);
                String ss = String.valueOf(c);
                if (ss.equals(context.getString(R.string.wu))) {
                    type = 2;
                    break;
                }

            }
            for (int j = 0; j < text.length(); j++) {
                char c = text.charAt(j);
                String ss = String.valueOf(c);
                if (ss.equals(context.getString(R.string.yin))) {
                    type = 3;
                    break;
                }
            }
            for (int j = 0; j < text.length(); j++) {
                char c = text.charAt(j);
                String ss = String.valueOf(c);
                if (ss.equals(context.getString(R.string.yu))) {
                    type = 4;
                    break;
                }

            }
            for (int j = 0; j < text.length(); j++) {
                char c = text.charAt(j);
                String ss = String.valueOf(c);
                if (ss.equals(context.getString(R.string.xue))) {
                    type = 10;
                    break;
                }
            }
            // For empty text this index is -1 and the call throws, which the catch turns into
            // index 1.
            char last = text.charAt(text.length() - 1);
            String s = String.valueOf(last);

            // A final qing, wu or yin character decides the result at once, before any
            // multi-character ending is checked.
            if (s.equals(context.getString(R.string.qing))) {
                return 0;
            }
            if (s.equals(context.getString(R.string.wu))) {
                return 2;
            }
            if (s.equals(context.getString(R.string.yin))) {
                return 3;
            }
            // Builds ending from the last three characters in their original order. For
            // example, "ABCDE" gives reversed "EDC" and ending "CDE".
            if(text.length()>=3){
                for (int j = text.length() - 1; j >= 0; j--) {
                    if (reversed.length() != 3)
                        reversed = reversed + text.charAt(j);
                    else
                        break;
                }
                for (int j = reversed.length() - 1; j >= 0; j--) {
                    ending = ending + reversed.charAt(j);
                }
                // These compare only against three-character resource text, since ending always
                // holds exactly three characters in this branch.
                if(ending.equals(context.getString(R.string.leizhenyu))){
                    return 7;
                }
                if(ending.equals(context.getString(R.string.yujiaxue))){
                    return 13;
                }
                if(ending.equals(context.getString(R.string.shachenbao))){
                    return 14;
                }
            }else if(text.length()>=2){
                // Reached only for text of exactly two characters, since longer text took the
                // branch above; ending is then the whole text.
                for (int j = text.length() - 1; j >= 0; j--) {
                    if (reversed.length() != 2)
                        reversed = reversed + text.charAt(j);
                    else
                        break;
                }
                for (int j = reversed.length() - 1; j >= 0; j--) {
                    ending = ending + reversed.charAt(j);
                }
                if(ending.equals(context.getString(R.string.duoyun))){
                    return 1;
                }
                // Here charAt(1) is the last character. For example, a two-character text whose
                // second character is the yu resource and that matches none of the four endings
                // returns 4.
                if(String.valueOf(text.charAt(1)).equals(context.getString(R.string.yu))){
                    if(ending.equals(context.getString(R.string.zhongyu))){
                        return 5;
                    }else if(ending.equals(context.getString(R.string.dayu))){
                        return 6;
                    }else if(ending.equals(context.getString(R.string.baoyu))){
                        return 8;
                    }else if(ending.equals(context.getString(R.string.zhenyu))){
                        return 9;
                    }else{
                        return 4;
                    }

                }else if(String.valueOf(text.charAt(1)).equals(context.getString(R.string.xue))){

                    if(ending.equals(context.getString(R.string.zhongxue))) {
                        return 11;
                    }else if(ending.equals(context.getString(R.string.daxue))||ending.equals(context.getString(R.string.baoxue))) {
                        return 12;
                    }else{
                        return 10;
                    }
                }
            }

            // Example: a three-character text that ends in the yu character, contains no xue
            // character and matches none of the three endings returns 4, set by the scans above.
            return type;
        }catch (Exception e){
            e.printStackTrace();
        }
        // Any exception, including the one from an empty condition, falls back to index 1.
        return 1;
    }
    public int getDayIcon(Context context,String condition){
        return dayIcons[classifyWeather(context,condition)];
    }
    /**
     * A null array, or one whose length differs from the current 15, is ignored, which keeps every
     * classified index in range.
     */
    public void setDayIcons(int[] icons){
        if(icons == null || icons.length != dayIcons.length){
            return;
        }
        dayIcons = icons;
    }
    /**
     * Uses the same classification as getDayIcon, read from the fixed weatherIcons array.
     */
    public int getWeatherIcon(Context context,String condition){
        return weatherIcons[classifyWeather(context,condition)];
    }
}
