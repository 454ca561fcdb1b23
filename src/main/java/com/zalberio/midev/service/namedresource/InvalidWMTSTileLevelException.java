package com.zalberio.midev.service.namedresource;

/**
 * Exception thrown when zoom levels do not match the definition
 *
 */
public final class InvalidWMTSTileLevelException extends NamedResourceRuntimeException
{

	public InvalidWMTSTileLevelException(String namedTilePath, int minLevel, int maxLevel)
	{
		// Passes the path, then the minimum and maximum level, to the superclass with code
		// E064001.
		super("E064001", namedTilePath, minLevel, maxLevel);
	}
}
