package com.yd.saas.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The ad network id (adv_id) an adapter serves; 5 is the SDK's own server. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Advertiser {
    int value() default -1;

    Class<?>[] keyClass() default Object.class;

    int custom() default -1;
}
