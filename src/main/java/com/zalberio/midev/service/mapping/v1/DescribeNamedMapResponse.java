package com.zalberio.midev.service.mapping.v1;

/**
 * The mapping service's answer to describing a named map; responses that carry the view extend it.
 */
public class DescribeNamedMapResponse {
}
