/*
 * Serializable pairing of a connection name with the resource sub-paths found under that
 * connection, both fixed at construction.
 */
package com.zalberio.midev.service.namedresource;

import com.zalberio.midev.collections.Collections;

import java.io.Serializable;
import java.util.List;

public final class DataSourcePaths implements Serializable
{
	private final String m_connectionName;
	
	private final List<String> m_resourceSubPaths;
	
	public DataSourcePaths(String connectionName, List<String> resourceSubPaths)
	{
		m_connectionName = connectionName;
		// Stores the result of makeSerializableIfNecessary, not necessarily the caller's list, so
		// the getter may return a different instance.
		m_resourceSubPaths = Collections.makeSerializableIfNecessary(resourceSubPaths);
	}
	
	public String getConnectionName()
	{
		return m_connectionName;
	}
	
	public List<String> getResourceSubPaths()
	{
		return m_resourceSubPaths;
	}
}
