// Stand-in for the banner library's com.xw.banner.listener.OnBannerListener, which is not
// served here: told which image of the banner was tapped.
package com.xw.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
