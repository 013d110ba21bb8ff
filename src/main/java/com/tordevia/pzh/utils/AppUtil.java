/*
 * Holds app-wide mutable state in public static fields, so every caller shares the same lists and
 * reminder flags rather than its own copy.
 */
package com.tordevia.pzh.utils;

import com.tordevia.pzh.entity.bus.BusEntity;
import com.tordevia.pzh.entity.bus.StopEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局共享的数据: 偏好键名、线路详情的站点与车辆、到站提醒。
 */
public class AppUtil {
    // 设备标识在偏好中的键
    public static String UUID = "UUID";
    // 线路详情的显示方式在偏好中的键, 值 "V" 竖向 / "H" 横向
    public static String isVOrH = "isVOrH";

    /**
     * BoardView reads busData and busStopData on every measure, draw and touch, so their contents
     * must be replaced before drawBus or drawBusStop is called.
     */
    public static List<BusEntity> busData = new ArrayList<>();
    public static List<StopEntity> busStopData = new ArrayList<>();
    public static List<StopEntity> busStopDataVer = new ArrayList<>();

    // 到站提醒的线路与站点, 及已提醒过的 2 站 / 1 站 / 到站
    public static String currentRemindRouteId;
    public static String currentRemindStationId;
    public static boolean isRemind0;
    public static boolean isRemind1;
    public static boolean isRemind2;
}
