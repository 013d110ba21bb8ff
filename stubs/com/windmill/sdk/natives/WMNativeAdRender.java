// Stand-in for the WindMill (ToBid) mediation SDK: the host's renderer of a self-rendered native ad.
package com.windmill.sdk.natives;

public interface WMNativeAdRender {
}
