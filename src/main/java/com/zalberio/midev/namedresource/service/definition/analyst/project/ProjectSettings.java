/*
 * Holds a project's settings as plain fields; the constructor takes the functionality profile path
 * and the initial map view, and setters fill in the rest.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.project;

import java.util.List;

/**
 * The settings of a map project: its functionality profile's path, initial view, data binds' paths, named
 * queries and brand.
 */
public class ProjectSettings {
    private String m_functionalityProfile;
    private MapView m_mapView;
    private List<String> m_dataBinds;
    private List<String> m_queries;
    private String m_brand;

    /**
     * Private, for reflective creation; it leaves every field null.
     */
    private ProjectSettings() {
    }

    /**
     * Data binds, queries and brand stay null until set, and any list passed to a setter is kept
     * by reference, not copied.
     */
    public ProjectSettings(String functionalityProfile, MapView mapView) {
        m_functionalityProfile = functionalityProfile;
        m_mapView = mapView;
    }

    public String getFunctionalityProfile() { return m_functionalityProfile; }
    public void setFunctionalityProfile(String functionalityProfile) { m_functionalityProfile = functionalityProfile; }
    public MapView getMapView() { return m_mapView; }
    public void setMapView(MapView mapView) { m_mapView = mapView; }
    public List<String> getDataBinds() { return m_dataBinds; }
    public void setDataBinds(List<String> dataBinds) { m_dataBinds = dataBinds; }
    public List<String> getQueries() { return m_queries; }
    public void setQueries(List<String> queries) { m_queries = queries; }
    public String getBrand() { return m_brand; }
    public void setBrand(String brand) { m_brand = brand; }
}
