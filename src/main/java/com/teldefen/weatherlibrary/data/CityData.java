/*
 * Loads province names and, for each province, a list of city names from string-array resources a
 * single time, and exposes both as public lists. The singleton reads the resources through the
 * Context of its first getInstance call, and later calls return the same lists. citiesByProvince
 * is filled from 34 arrays in a fixed order, so a caller that pairs index i of both lists relies
 * on the province array listing provinces in that same order.
 */
package com.teldefen.weatherlibrary.data;

import android.content.Context;

import com.teldefen.weatherlibrary.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 省份列表及各省份对应的城市列表
 */
public class CityData {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built object to other
     * threads.
     */
    private static volatile CityData instance;
    /**
     * A mutable public list; a change made by one caller is seen by all callers.
     */
    public List<String> provinces = new ArrayList<String>();
    /**
     * Each inner list comes from Arrays.asList and so has a fixed size: add or remove on it throws
     * UnsupportedOperationException, while set writes through to the backing array.
     */
    public List<List<String>> citiesByProvince = new ArrayList<List<String>>();
    private CityData(Context context){

        provinces.clear();
        // The array's elements are copied into provinces, so provinces itself can still grow or
        // shrink.
        provinces.addAll(Arrays.asList(context.getResources().getStringArray(R.array.province)));

        citiesByProvince.clear();

        //直辖市
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.beijing_city)));
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.shanghai_city)));
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.tianjin_city)));
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.chongqing_city)));
        //东北三省
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.heilongjiang_city)));
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.jilin_city)));
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.liaoning_city)));
        //华北
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.neimeng_city)));
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.hebei_city)));
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.shanxi_city)));

        // The arrays are added in the order written, so inserting or dropping one shifts every
        // later index.
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.shanx_city)));
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.shandong_city)));
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.xinjiang_sity)));
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.xizang_city)));
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.qinghai_city)));
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.gansu_city)));
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.ningxia_city)));

        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.henan_city)));
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.jiangsu_city)));
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.hubei_city)));
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.zhejiang_city)));

        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.anhui_city)));
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.fujian_city)));
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.jiangxi_city)));
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.hunan_city)));
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.guizhou_city)));

        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.sichuan_city)));
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.guangdong_city)));
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.yunnna_city)));
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.guangxi_city)));
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.hainan_city)));

        //港澳台
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.xianggang_city)));
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.aomen_city)));
        // Last of the 34 adds, so citiesByProvince.size() is 34 whatever the length of the
        // province array.
        citiesByProvince.add(Arrays.asList(context.getResources().getStringArray(R.array.taiwan_city)));

    }
    /**
     * Only the first context is used; the arrays are read once and not reloaded later.
     */
    public static CityData getInstance(Context context){
        if(instance==null) {
            synchronized (CityData.class) {
                if(instance==null) {
                    instance = new CityData(context);
                }
            }
        }
        return instance;
    }
}
