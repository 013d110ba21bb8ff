/*
 * One entry in the route list: a numeric route id, the name, a 0 or 1 flag for combined sub-routes
 * held as text, and an extended name.
 */
package com.tordevia.pzh.entity.bus;

public class RouteNameInfo {

    // 线路 ID
    private int RouteID;
    // 线路名称
    private String RouteName;
    // 线路名称挂靠标记  0, 没有  1，有
    private String IsHaveSubRouteCombine;
    // 线路名称 站点控制中心
    private String RouteNameExt;

    /**
     * RouteID is an int and reads 0 when absent.
     */
    public int getRouteID() {
        return RouteID;
    }

    public void setRouteID(int routeID) {
        RouteID = routeID;
    }

    public String getRouteName() {
        return RouteName;
    }

    public void setRouteName(String routeName) {
        RouteName = routeName;
    }

    /**
     * The flag is the string "0" or "1", so compare it with equals, not ==.
     */
    public String getIsHaveSubRouteCombine() {
        return IsHaveSubRouteCombine;
    }

    public void setIsHaveSubRouteCombine(String isHaveSubRouteCombine) {
        IsHaveSubRouteCombine = isHaveSubRouteCombine;
    }

    public String getRouteNameExt() {
        return RouteNameExt;
    }

    public void setRouteNameExt(String routeNameExt) {
        RouteNameExt = routeNameExt;
    }


    /**
     * Lists all four fields; AllRouteNameInfo.toString uses it to print its route list.
     */
    @Override
    public String toString() {
        return "RouteNameInfo{" +
                "RouteID=" + RouteID +
                ", RouteName='" + RouteName + '\'' +
                ", IsHaveSubRouteCombine='" + IsHaveSubRouteCombine + '\'' +
                ", RouteNameExt='" + RouteNameExt + '\'' +
                '}';
    }
}
