/*
 * A Builder collects the permission flags, network switches and app-supplied identifiers. build
 * wraps that same Builder without copying it, so later setter calls on it still show through
 * getBuilder. Readers go through getBuilder and its is and get accessors.
 */
package com.yd.saas.ydsdk.manager;

/**
 * What the SDK may read from the device (all allowed by default), identifiers the app gives
 * itself, and which networks to start (none by default).
 */
public class YdParamConfig {
    private final Builder builder;

    private YdParamConfig(Builder builder) {
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    public static class Builder {
        /**
         * Every access flag starts true, so the SDK may read each item until the app turns it off.
         */
        private boolean canUseAndroid = true, canUseIMEI = true, canUseMac = true, canUseIMSI = true, canUseLocation = true;
        private boolean initializeGDT, initializeKS, initializeBD, initializeCSJ, initializeQTT;
        /**
         * These stay null until set; null means the app supplied no identifier of its own.
         */
        private String customIMEI, customAndroidId, customMac;

        /**
         * Each call returns a new config that wraps the same Builder, so two configs built from
         * one Builder share all their settings.
         */
        public YdParamConfig build() {
            return new YdParamConfig(this);
        }

        /**
         * Each setter returns the same Builder, so calls can be chained before build.
         */
        public Builder setCanUseAndroid(boolean v) { canUseAndroid = v; return this; }
        public Builder setCanUseIMEI(boolean v) { canUseIMEI = v; return this; }
        public Builder setCanUseMac(boolean v) { canUseMac = v; return this; }
        public Builder setCanUseIMSI(boolean v) { canUseIMSI = v; return this; }
        public Builder setCanUseLocation(boolean v) { canUseLocation = v; return this; }
        public Builder setCustomIMEI(String v) { customIMEI = v; return this; }
        public Builder setCustomAndroidId(String v) { customAndroidId = v; return this; }
        public Builder setCustomMac(String v) { customMac = v; return this; }

        public boolean isCanUseAndroid() { return canUseAndroid; }
        public boolean isCanUseIMEI() { return canUseIMEI; }
        public boolean isCanUseMac() { return canUseMac; }
        public boolean isCanUseIMSI() { return canUseIMSI; }
        public boolean isCanUseLocation() { return canUseLocation; }
        public boolean isInitializeGDT() { return initializeGDT; }
        public boolean isInitializeKS() { return initializeKS; }
        public boolean isInitializeBD() { return initializeBD; }
        public boolean isInitializeCSJ() { return initializeCSJ; }
        public boolean isInitializeQTT() { return initializeQTT; }
        public String getCustomIMEI() { return customIMEI; }
        public String getCustomAndroidId() { return customAndroidId; }
        public String getCustomMac() { return customMac; }
    }
}
