/*
 * Holds remote-control key codes as string constants, mostly hex strings of the form 0x plus
 * digits, for navigation, digits, channel, volume, media, colour and menu keys.
 */
package com.huawei.ott.sdk.dlna.bean;

/**
 * <p>
 * OTA key value bean.
 *
 */
public interface KeyCode {

    String BACK = "0x0008";

    String OK = "0x000D";

    String PAGE_UP = "0x0021";

    String PAGE_DOWN = "0x0022";

    String LEFT = "0x0025";

    String UP = "0x0026";

    String RIGHT = "0x0027";

    String DOWN = "0x0028";

    /**
     * Each digit key n maps to 0x003n, so NUMBER_0 is 0x0030 and NUMBER_9 is 0x0039.
     */
    String NUMBER_0 = "0x0030";

    String NUMBER_1 = "0x0031";

    String NUMBER_2 = "0x0032";

    String NUMBER_3 = "0x0033";

    String NUMBER_4 = "0x0034";

    String NUMBER_5 = "0x0035";

    String NUMBER_6 = "0x0036";

    String NUMBER_7 = "0x0037";

    String NUMBER_8 = "0x0038";

    String NUMBER_9 = "0x0039";

    String POUND = "0x0069";

    String STAR = "0x006A";

    String SHUT_DOWN = "0x0100";

    String CHANNEL_UP = "0x0101";

    String CHANNEL_DOWN = "0x0102";

    String VOLUME_UP = "0x0103";

    String VOLUME_DOWN = "0x0104";

    String MUTE = "0x0105";

    String TRACK = "0x106";

    String MEDIA_PLAY_PAUSE = "0x0107";

    String MEDIA_FORWARD = "0x0108";

    String MEDIA_REWIND = "0x0109";

    String INFO = "0x010C";

    String MEDIA_STOP = "0x001E";

    /**
     * PORTAL holds NA instead of a hex code.
     */
    String PORTAL = "NA";

    String MENU = "0x0110";

    /**
     * HOME shares 0x0110 with MENU, so a code of 0x0110 cannot tell the two keys apart.
     */
    String HOME = "0x0110";

    String COLOR_RED = "0x0113";

    String COLOR_GREEN = "0x0114";

    String COLOR_YELLOW = "0x0115";

    String COLOR_BLUE = "0x0116";

    String SWITCH = "0x0118";

    /**
     * LOCATION shares 0x0118 with SWITCH in the same way.
     */
    String LOCATION = "0x0118";

    String SETTING = "0x11d";

    String LIVE_TV = "0x0454";

    String VOD = "0x455";

    String TVOD_MENU = "0x456";

    String OPTION = "0x0460";

}
