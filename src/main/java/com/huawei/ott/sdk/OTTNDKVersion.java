/*
 * Reports the SDK version and its change log as fixed text, built fresh on each call without
 * reading any state.
 */
package com.huawei.ott.sdk;

public class OTTNDKVersion {
    public static String getVersion() {
        // The number here matches the newest entry that getModifyNote returns.
        return "OTT NDK Version:1.0.13";
    }

    public static String getModifyNote() {
        // Each entry is a "Version:x | note : date" line ending in \r\n, listed oldest first. The
        // returned text therefore ends with a line break, and a caller that splits on \r\n gets
        // one line per version.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Version:1.0.0 | Original develop : 20160520\r\n");
        stringBuilder.append("Version:1.0.1 | Supporting Player Version (DmpPlayer_Android_20.0.11.13_20160910182535) : 20160919\r\n");
        stringBuilder.append("Version:1.0.2 | add DLNA function, remotekey add syn method : 20161011\r\n");
        stringBuilder.append("Version:1.0.3 | Video APP support Multiple instances : 20161114\r\n");
        stringBuilder.append("Version:1.0.4 | HTTPCommunication add  the method for UIget the verify cert type :getVerifyCert() : 20170103\r\n");
        stringBuilder.append("Version:1.0.5 | HTTPCommunication add  the method for getCookieInfo : 20170110\r\n");
        stringBuilder.append("Version:1.0.6 | LogTrack add switch for open/close : 20170214\r\n");
        stringBuilder.append("Version:1.0.7 | code check for secure : 20170219\r\n");
        stringBuilder.append("Version:1.0.8 | modify DLNAJNI/callbackGetIpRefrence() : 20170222\r\n");
        stringBuilder.append("Version:1.0.9 | delete the cookie file,and add the management of cookie in memory : 20170222\r\n");
        stringBuilder.append("Version:1.0.10 | delete the method of getSignatureKey in VideoAPP : 20170306\r\n");
        stringBuilder.append("Version:1.0.11 | all the logtracker interface add timestamp : 20170315\r\n");
        stringBuilder.append("Version:1.0.12 | all the switch of close the logtracker disableVerifyCert : 20170330\r\n");
        // This newest entry carries the same version number that getVersion reports.
        stringBuilder.append("Version:1.0.13 | all log change to DmpLog : 20170410\r\n");

        return stringBuilder.toString();
    }
}
