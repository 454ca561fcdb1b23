/*
 * Groups the place search settings: the gazetteer service and its name, the geocoder target
 * country, a limit on address results and a wildcard switch.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.functionalityprofile;

/**
 * How users search for places: the gazetteer service and the address search limits.
 */
public class Locate {
    /**
     * One of the GazetteerServiceOptionsType constants, or null if never set.
     */
    private GazetteerServiceOptionsType m_gazetteerService;
    private String m_gazetteerName;
    /**
     * A plain int with no range check: it is 0 until set, and negative values are stored as given.
     */
    private int m_addressSearchMaxResultsCount;
    /**
     * Free text; nothing here checks its format.
     */
    private String m_geocoderTargetCountry;
    private boolean m_wildCardSearchEnabled;

    public GazetteerServiceOptionsType getGazetteerService() { return m_gazetteerService; }
    public void setGazetteerService(GazetteerServiceOptionsType gazetteerService) { m_gazetteerService = gazetteerService; }
    public String getGazetteerName() { return m_gazetteerName; }
    public void setGazetteerName(String gazetteerName) { m_gazetteerName = gazetteerName; }
    public int getAddressSearchMaxResultsCount() { return m_addressSearchMaxResultsCount; }
    public void setAddressSearchMaxResultsCount(int count) { m_addressSearchMaxResultsCount = count; }
    public String getGeocoderTargetCountry() { return m_geocoderTargetCountry; }
    public void setGeocoderTargetCountry(String geocoderTargetCountry) { m_geocoderTargetCountry = geocoderTargetCountry; }
    public boolean isWildCardSearchEnabled() { return m_wildCardSearchEnabled; }
    public void setWildCardSearchEnabled(boolean enabled) { m_wildCardSearchEnabled = enabled; }
}
