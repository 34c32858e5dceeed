/*
 * Holds a few card values in public fields, some sharing names and types with fields of
 * CardInfoFastResponse.ThirdCardInfo, though nothing here copies between them. prioritys,
 * packageEndTime, trafficUnit and packageTrafficReal have no accessors and are reached by direct
 * field access; isUnActive starts false.
 */
package com.bravavio.ac18pro.module.live.bean;

public class ThirdCardInfoBean {

    public Integer prioritys;

    public String iccId;

    public boolean isUnActive;

    public String packageEndTime;

    public Integer trafficUnit;

    public Integer packageTraffic;

    public Integer packageTrafficReal;

    public String getIccId() {
        return iccId;
    }

    public void setIccId(String iccId) {
        this.iccId = iccId;
    }

    public boolean isUnActive() {
        return isUnActive;
    }

    public void setUnActive(boolean unActive) {
        isUnActive = unActive;
    }

    public Integer getPackageTraffic() {
        return packageTraffic;
    }

    public void setPackageTraffic(Integer packageTraffic) {
        this.packageTraffic = packageTraffic;
    }

    @Override
    public String toString() {
        return "ThirdCardInfoBean{" +
                "iccId='" + iccId + '\'' +
                ", isUnActive=" + isUnActive +
                ", packageTraffic=" + packageTraffic +
                '}';
    }
}
