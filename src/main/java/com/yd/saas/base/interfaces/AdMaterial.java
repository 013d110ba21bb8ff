/*
 * AdMaterialData pairs a creative's type number with its URL. It is built only through create,
 * because the constructor is private.
 */
package com.yd.saas.base.interfaces;

/** An ad that can tell its creative. */
public interface AdMaterial {
    AdMaterialData getAdMaterial();

    class AdMaterialData {
        public final int type;
        public final String url;

        private AdMaterialData(int type, String url) {
            this.type = type;
            this.url = url;
        }

        public static AdMaterialData create(int type, String url) {
            return new AdMaterialData(type, url);
        }
    }
}
