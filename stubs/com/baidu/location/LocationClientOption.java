// Stand-in for the Baidu location SDK's LocationClientOption: how a LocationClient locates. The
// stand-in heeds only whether the fix should carry its address.
package com.baidu.location;

public class LocationClientOption {

    private boolean isNeedAddress;

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    boolean isNeedAddress() {
        return isNeedAddress;
    }
}
