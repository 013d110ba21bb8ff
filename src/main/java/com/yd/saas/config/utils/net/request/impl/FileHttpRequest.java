package com.yd.saas.config.utils.net.request.impl;

/** A download: the same exchange as JsonHttpRequest, read by a file listener. */
public class FileHttpRequest extends JsonHttpRequest {
}
