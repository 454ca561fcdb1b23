package com.zalberio.midev.service.namedresource;

import java.io.Serializable;

/**
 * Root subclass for objects returned as details of a DescribeResponse
 */
public interface IDescribeDetails extends Serializable
{
}
