package kr.mibemex.offerwall_sdk.data;

/** The locally kept record of a joined ad (see AdManager). */
public class AdInfo2 extends AdInfo {
    long joinTime;

    public AdInfo2(String adIndex, String title, String packageName, int pointId, long joinTime,
                   CompleteStatus completeStatus) {
        this.adIndex = adIndex;
        this.name = title;
        this.packageName = packageName;
        this.adType = pointId;
        this.joinTime = joinTime;
        this.completeStatus = completeStatus;
    }
}
