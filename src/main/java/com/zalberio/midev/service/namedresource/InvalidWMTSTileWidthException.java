package com.zalberio.midev.service.namedresource;

/**
 * Exception thrown when WMTS tile width does not match the definition
 *
 */
public final class InvalidWMTSTileWidthException extends NamedResourceRuntimeException
{

	public InvalidWMTSTileWidthException(String namedTilePath, int expectedTileWidth)
	{
		// Passes the path, then the expected width, to the superclass with code E064001.
		super("E064001",namedTilePath, expectedTileWidth);
	}
}
