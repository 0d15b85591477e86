package com.jalrinix.rtclib;

// The call settings AppRTCClient builds its parameters from; Video.WIDTH/HEIGHT are set by the app.
public class Settings {
    public static String SAVE_REMOTE_VIDEO_TO_FILE = null;
    public static int SAVE_REMOTE_VIDEO_TO_FILE_WIDTH = 0;
    public static int SAVE_REMOTE_VIDEO_TO_FILE_HEIGHT = 0;
    public static boolean TRACING = false;
    public static boolean USE_CAMERA2 = true;
    public static boolean CAPTURETOTEXTURE_ENABLED = true;
    public static String VIDEO_FILE_AS_CAMERA = null;

    public static class Video {
        public static boolean ENABLED = true;
        public static int WIDTH = 480;
        public static int HEIGHT = 640;
        public static int FPS = 30;
        public static int BITRATE = 0;
        public static String VIDEO_CODEC = "VP8";
        public static boolean HWCODEC_ENABLED = true;
        public static boolean FLEXFEC_ENABLED = false;
    }

    public static class Audio {
        public static boolean ENABLED = true;
        public static int BITRATE = 32;
        public static String AUDO_CODEC = "OPUS";
        public static boolean AECDUMP_ENABLED = false;
        public static boolean OPENSLES_ENABLED = false;
        public static boolean DISABLE_BUILT_IN_AEC = false;
        public static boolean DISABLE_BUILT_IN_AGC = false;
        public static boolean DISABLE_BUILT_IN_NS = false;
        public static boolean ENABLE_LEVEL_CONTROL = false;
        public static boolean DISABLE_WEBRTC_AGC_AND_HPF = false;
    }

    // chat text, hearts, face and country travel over the data channel
    public static class DataChannel {
        public static boolean ENABLED = true;
        public static boolean ORDERED = true;
        public static int MAX_RETRANSMITS_MS = -1;
        public static int MAX_RETRANSMITS = -1;
        public static String SUB_PROTOCOL = "";
        public static boolean NEGOTIATED = false;
        public static int ID = -1;
    }
}
