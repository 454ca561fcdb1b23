package com.zalberio.midev.service.namedresource;

/**
 * Detail level for a DescriptionRequest, from least to most detail. A null level in that request
 * becomes FULL.
 */
public enum DescriptionDetailType
{
	/**
	 * Details have just enough information to represent the resource, but no more.
	 */
	MINIMAL,
	/**
	 * Details have a small number of properties that can be used to furnish summary information
	 * for a user interface.
	 */
	SUMMARY,
	/**
	 * Details are as complete as possible for the resource.  Examples are a full list of column
	 * properties for a {@link ITableDetails}, or a full list of capabilities for an {@link IWMSDetails}.
	 */
	FULL
}
