// Stand-in for the Baidu location SDK's LocationClientOption: how the LocationClient reports.
package com.baidu.location;

public class LocationClientOption {

    int scanSpan;
    boolean isNeedAddress;

    /** The coordinate type of the fixes; the setting's fix is taken as given in it. */
    public void setCoorType(String coorType) {
    }

    /** Milliseconds between reports; under 1000, one report only. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** Whether a fix carries its province, city and district. */
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
