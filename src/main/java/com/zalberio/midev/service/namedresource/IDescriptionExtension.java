package com.zalberio.midev.service.namedresource;

import java.io.Serializable;

/**
 * Root subclass for objects returned as a "Extension" of a DescribeResponse
 */
public interface IDescriptionExtension extends Serializable
{
}
