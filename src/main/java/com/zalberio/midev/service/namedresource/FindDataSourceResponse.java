package com.zalberio.midev.service.namedresource;

import com.zalberio.midev.collections.Collections;

import java.io.Serializable;
import java.util.List;

/**
 * Contains the candidates found of a FindDataSourceRequest.
 * 
 * <p>The name of the connections and tables are relative to the root of the
 * namedresource tree, however an empty list means the example itself was directly
 * referenced.
 * </p>
 */
public final class FindDataSourceResponse implements Serializable
{
	private final List<DataSourcePaths> m_dataSourcePaths;
	
	public FindDataSourceResponse(List<DataSourcePaths> dataSourcePaths)
	{
		// Each entry pairs a connection name with resource sub-paths. The list goes through
		// makeSerializableIfNecessary because the response is Serializable.
		m_dataSourcePaths = Collections.makeSerializableIfNecessary(dataSourcePaths);
	}
	
	public List<DataSourcePaths> getDataSourcePaths()
	{
		return m_dataSourcePaths;
	}
}
