package com.zalberio.midev.service.common.json;

/**
 * An object of the service's GeoJSON requests, as GeoJsonObjectDeserializer reads it.
 */
public abstract class GeoJsonObject
{
}
