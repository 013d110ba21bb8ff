// Stand-in for Baidu map SDK's Overlay: something the map holds and draws.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
