package com.zalberio.midev.service.namedresource;

import java.util.List;

/**
 * Exception thrown when the WMTS layer identifier is not unique inside the capabilities
 */
public final class DuplicateWMTSLayerIdentifierException extends NamedResourceRuntimeException
{

	/**
	 * Passes the identifier, then the layer list, to the superclass with code E064001.
	 */
	public DuplicateWMTSLayerIdentifierException(String identifier, List<String> wmtsLayers)
	{
		super("E064001", identifier, wmtsLayers);
	}
}
