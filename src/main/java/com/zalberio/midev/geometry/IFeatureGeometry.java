package com.zalberio.midev.geometry;

/**
 * The geometry of a feature, in the coordinate system its spatial info names.
 */
public interface IFeatureGeometry {
    SpatialInfo getSpatialInfo();
}
