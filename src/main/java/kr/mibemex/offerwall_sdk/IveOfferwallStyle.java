/*
 * Holds an offerwall style: color values keyed by the Color string constants, plus a list type
 * string that starts as NORMAL. getColor returns the caller's default for any key never set.
 */
package kr.mibemex.offerwall_sdk;

import java.util.HashMap;
import java.util.Map;

/** 아이비 오퍼월의 스타일을 설정하기 위한 클래스 */
public final class IveOfferwallStyle {
  /**
   * These strings are both the map keys here and the preference keys that IveOfferwall.applyStyle
   * writes colors under.
   */
  public class Color {
    public static final String ACCENT_TEXT = "kr.mibemex.offerwall_sdk.style.accent_text";
    public static final String BUTTON_BG = "kr.mibemex.offerwall_sdk.style.button_bg";
    public static final String BUTTON_TEXT = "kr.mibemex.offerwall_sdk.style.button_text";
    public static final String STATUS_BAR = "kr.mibemex.offerwall_sdk.style.status_bar";
    public static final String TOOL_BAR_BG = "kr.mibemex.offerwall_sdk.style.tool_bar_bg";
    public static final String TOOL_BAR_TEXT = "kr.mibemex.offerwall_sdk.style.tool_bar_text";
  }

  public class Type {
    public static final String BIG = "BIG";
    public static final String NORMAL = "NORMAL";
  }

  private Map<String, Integer> mColorMap = new HashMap<>();

  private String mType = Type.NORMAL;

  /**
   * Because setColor takes an int, no stored entry is null.
   */
  public int getColor(String colorKey, int defaultColor) {
    if (mColorMap.containsKey(colorKey)) {
      return mColorMap.get(colorKey);
    } else {
      return defaultColor;
    }
  }

  public String getType() {
    return mType;
  }

  public void setColor(String colorKey, int value) {
    mColorMap.put(colorKey, value);
  }

  /**
   * Accepts any string; IveOfferwall.createFragment picks the big list only on an exact BIG match.
   */
  public void setType(String type) {
    mType = type;
  }
}
