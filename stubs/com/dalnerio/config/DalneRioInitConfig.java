// Stand-in for the JgAds (dalnerio) ad SDK: its init settings.
package com.dalnerio.config;

public class DalneRioInitConfig {
    public String appId;
    public boolean debug;
    public boolean agreePrivacy;
    public boolean canUseLocation;
    public boolean canUsePhoneState;

    public static class Builder {
        private final DalneRioInitConfig config = new DalneRioInitConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder agreePrivacyStrategy(boolean agree) {
            config.agreePrivacy = agree;
            return this;
        }

        public Builder isCanUseLocation(boolean can) {
            config.canUseLocation = can;
            return this;
        }

        public Builder isCanUsePhoneState(boolean can) {
            config.canUsePhoneState = can;
            return this;
        }

        public DalneRioInitConfig build() {
            return config;
        }
    }
}
