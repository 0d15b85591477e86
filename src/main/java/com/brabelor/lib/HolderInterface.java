/*
 * Lets a holder open an ad's detail URL with its number and pass on an AdItem.
 */
package com.brabelor.lib;

import com.brabelor.http.api.AdItem;

public interface HolderInterface {
    void startDetailWeb(String url, int ad_no);
    void setCpi(AdItem ai);
}
