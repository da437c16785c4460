// Stand-in for the Tencent GDT ad SDK's GlobalSetting: setChannel records the channel.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {

    /**
     * The channel last set (0 until setChannel has run).
     */
    public static volatile int channel;

    public static void setChannel(int value) {
        channel = value;
    }
}
