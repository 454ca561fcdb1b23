/*
 * Base type for writers that serialize one kind of describe details into a JSON generator.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.details;

import com.zalberio.midev.service.namedresource.IDescribeDetails;

public abstract class DescribeDetailsWriter<T extends IDescribeDetails> {

    public abstract void write(T describeDetails);

}
