// Stand-in for the WindMill (ToBid) mediation SDK: the error a custom adapter reports.
package com.windmill.sdk.base;

import com.windmill.sdk.WindMillError;

public class WMAdapterError extends WindMillError {
    public WMAdapterError(int code, String message) {
        super(code, message);
    }
}
