package com.lanmelin.core.Activity.Cam.Camera;

// The camera filter configs (android-gpuimage-plus rule strings), one per filter menu item; 0 is no filter.
public class CCameraFilterType
{
    public static final String[] FILTER_TYPE_NAME_LIST = {
            "",
            "@beautify face 1 480 640",
            "@adjust brightness 0.15",
            "@adjust brightness -0.15",
            "@adjust contrast 1.4",
            "@adjust contrast 0.7",
            "@adjust saturation 0",
            "@adjust saturation 1.6",
            "@adjust exposure 0.4",
            "@adjust sharpen 2",
            "@adjust hue 30",
            "@adjust hue -30",
            "@adjust whitebalance 0.4 1",
            "@adjust whitebalance -0.4 1",
            "@adjust shadowhighlight -100 0",
            "@adjust shadowhighlight 0 80",
            "@adjust level 0.1 0.9 1.2",
            "@adjust level 0 0.8 0.8",
            "@adjust colorbalance 0.2 0 -0.2",
            "@adjust colorbalance -0.2 0 0.2",
            "@style edge 1 2",
            "@style emboss 1 2 2",
            "@style haze 0.1 0.2 1 1 1",
            "@blur lerp 0.5",
    };
}
