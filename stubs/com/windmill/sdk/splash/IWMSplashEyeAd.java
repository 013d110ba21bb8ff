// Stand-in for the WindMill (ToBid) mediation SDK: the splash "eye" (zoom-out) ad type.
package com.windmill.sdk.splash;

public interface IWMSplashEyeAd {
}
