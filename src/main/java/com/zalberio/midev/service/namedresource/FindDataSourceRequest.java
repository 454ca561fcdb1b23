package com.zalberio.midev.service.namedresource;

import com.zalberio.midev.service.featurecollection.v1.FeatureCollectionMetadata;

import java.io.Serializable;

/**
 *  Request to look for data sources matching the given criteria.
 *  
 *  <p>It contains a named data source used as example and the meta data used to
 * compare with candidates. The candidates are stored in a INamedResourceReader
 * which can be in memory or an INamedResourceServiceProxy in the client.</p>
 */
public class FindDataSourceRequest implements Serializable
{
	
	/**
	 * Name of the example data source. The metadata below is what candidates are compared with.
	 */
	private final String m_dataSourceName;
	private final FeatureCollectionMetadata m_metadata;

	public FindDataSourceRequest(String dataSourceName, FeatureCollectionMetadata metadata) 
	{
		// Both values are stored as given, and neither is checked for null.
		m_dataSourceName = dataSourceName;
		m_metadata = metadata;
	}

	public String getDataSourceName()
	{
		return m_dataSourceName;
	}

	public FeatureCollectionMetadata getMetadata()
	{
		return m_metadata;
	}
}
