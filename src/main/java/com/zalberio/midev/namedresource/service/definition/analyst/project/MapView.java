/*
 * Holds a project's starting map view and movement limits: two extents, a centre point, a unit and
 * four zoom levels, set by one constructor or by setters. Nothing ties these values together, so
 * the centre may lie outside either extent and the minimum zoom may exceed the maximum.
 */
package com.zalberio.midev.namedresource.service.definition.analyst.project;

import com.zalberio.midev.namedresource.service.definition.analyst.Extents;
import com.zalberio.midev.namedresource.service.definition.analyst.Point;

/**
 * How a project's map first shows and how far it may move and zoom.
 */
public class MapView {
    /**
     * The Extents and the Point are held by reference, so later changes to those objects change
     * this view.
     */
    private Extents m_entireBounds;
    private Extents m_restrictedBounds;
    private Point m_center;
    private UnitType m_unit;
    /**
     * The zoom values are plain ints, not checked against the minimum and maximum levels.
     */
    private int m_initialZoom;
    private int m_searchZoom;
    private int m_minZoomLevel;
    private int m_maxZoomLevel;

    private MapView() {
    }

    /**
     * The four int arguments are, in order, initial, search, minimum and maximum zoom. Swapping
     * any two still compiles, so their order has to be checked at each call.
     */
    public MapView(Extents entireBounds, Extents restrictedBounds, Point center, UnitType unit, int initialZoom, int searchZoom,
            int minZoomLevel, int maxZoomLevel) {
        m_entireBounds = entireBounds;
        m_restrictedBounds = restrictedBounds;
        m_center = center;
        m_unit = unit;
        m_initialZoom = initialZoom;
        m_searchZoom = searchZoom;
        m_minZoomLevel = minZoomLevel;
        m_maxZoomLevel = maxZoomLevel;
    }

    public Extents getEntireBounds() { return m_entireBounds; }
    public void setEntireBounds(Extents entireBounds) { m_entireBounds = entireBounds; }
    public Extents getRestrictedBounds() { return m_restrictedBounds; }
    public void setRestrictedBounds(Extents restrictedBounds) { m_restrictedBounds = restrictedBounds; }
    public Point getCenter() { return m_center; }
    public void setCenter(Point center) { m_center = center; }
    public UnitType getUnit() { return m_unit; }
    public void setUnit(UnitType unit) { m_unit = unit; }
    public int getInitialZoom() { return m_initialZoom; }
    public void setInitialZoom(int initialZoom) { m_initialZoom = initialZoom; }
    public int getSearchZoom() { return m_searchZoom; }
    public void setSearchZoom(int searchZoom) { m_searchZoom = searchZoom; }
    public int getMinZoomLevel() { return m_minZoomLevel; }
    public void setMinZoomLevel(int minZoomLevel) { m_minZoomLevel = minZoomLevel; }
    public int getMaxZoomLevel() { return m_maxZoomLevel; }
    public void setMaxZoomLevel(int maxZoomLevel) { m_maxZoomLevel = maxZoomLevel; }
}
