/*
 * Describe details that also report a connection's type string.
 */
package com.zalberio.midev.service.namedresource;

public interface INamedConnectionDetails extends IDescribeDetails
{
	public abstract String getConnectionType();
}
