/*
 * Holds latitude, longitude, city and province as strings, with getters, setters and a toString
 * that prints all four. No field has a default, so each is null until set, and no value is parsed
 * or range-checked.
 */
package com.vivo.mobilesafeurl.start.entity;

public class LocationInfo {
    public String latitudel;
    public String longitude;
    public String city;
    public String province;
    
    public String getCity() {
        return city;
    }
    
    public String getLatitudel() {
        return latitudel;
    }
    
    public String getLongitude() {
        return longitude;
    }
    
    public String getProvince() {
        return province;
    }
    
    public void setCity(String city) {
        this.city = city;
    }
    
    public void setLatitudel(String latitudel) {
        this.latitudel = latitudel;
    }
    
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
    
    public void setProvince(String province) {
        this.province = province;
    }
    
    @Override
    public String toString() {
        return "LocationInfo{" +
                "latitudel='" + latitudel + '\'' +
                ", longitude='" + longitude + '\'' +
                ", city='" + city + '\'' +
                ", province='" + province + '\'' +
                '}';
    }
}
