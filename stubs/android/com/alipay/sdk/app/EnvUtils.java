/*
 * Stand-in for the Alipay SDK's environment switch (com.alipay.sdk:alipaysdk-android is not served
 * here): it only remembers which environment, production or sandbox, the app chose.
 */
package com.alipay.sdk.app;

public class EnvUtils {

    public enum EnvEnum {
        ONLINE, SANDBOX
    }

    private static EnvEnum env = EnvEnum.ONLINE;

    public static void setEnv(EnvEnum value) {
        env = value;
    }

    public static boolean isSandBox() {
        return env == EnvEnum.SANDBOX;
    }
}
