/* Stand-in for the AMap search SDK's PoiItem: one place found by PoiSearch. Entrance and exit
 * are the place's own point; there is no indoor floor (empty name) and no distance (-1). */
package com.amap.api.services.core;

import com.amap.api.services.poisearch.IndoorData;

public class PoiItem {
    private final String title;
    private final String snippet;
    private final String provinceName;
    private final String cityName;
    private final String adName;
    private final String adCode;
    private final String typeDes;
    private final String businessArea;
    private final LatLonPoint latLonPoint;

    /**
     * The real AMap PoiItem is built from an id, a point, a title and a snippet, with the other
     * fields set afterwards; this one takes them all at once and keeps no id.
     */
    public PoiItem(String title, String snippet, String provinceName, String cityName, String adName,
                   String adCode, String typeDes, String businessArea, LatLonPoint latLonPoint) {
        this.title = title;
        this.snippet = snippet;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
        this.adCode = adCode;
        this.typeDes = typeDes;
        this.businessArea = businessArea;
        this.latLonPoint = latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public LatLonPoint getEnter() {
        return latLonPoint;
    }

    public LatLonPoint getExit() {
        return latLonPoint;
    }

    public String getDirection() {
        return "";
    }

    public int getDistance() {
        return -1;
    }

    public String getParkingType() {
        return "";
    }

    public IndoorData getIndoorData() {
        return new IndoorData("");
    }
}
