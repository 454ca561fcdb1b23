package com.zalberio.midev.namedresource.service.definition;

import com.zalberio.midev.service.wfs.configuration.Namespace;

/**
 * A namespace to add to, or change in, a WFS configuration, as a REST request carries it. It is
 * not a resource of its own, so it is no IResourceDefinition.
 */
public class WFSNamespaceDefinition extends Namespace { }
