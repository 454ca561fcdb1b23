package com.zalberio.midev.service.namedresource;

/**
* Exception thrown when tile bounds do not match WKT resource
 *
 */
public final class InvalidWMTSTileBoundsException extends NamedResourceRuntimeException
{

	public InvalidWMTSTileBoundsException(String namedTile, String expectedBounds)
	{
		// Passes the tile name, then the expected bounds, to the superclass with code E064001.
		super("E064001", namedTile, expectedBounds);
	}
		
}
