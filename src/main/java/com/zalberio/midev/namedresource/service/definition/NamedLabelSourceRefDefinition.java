package com.zalberio.midev.namedresource.service.definition;

import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.label.LabelSource;

/**
 * A label source of a label layer given by reference: the path of a named feature label source,
 * whose type it answers.
 */
public final class NamedLabelSourceRefDefinition extends LabelSource implements IResourceDefinition {
    private String m_resourceId;

    public String getResourceId() { return m_resourceId; }
    public void setResourceId(String resourceId) { m_resourceId = resourceId; }

    public NamedLabelSourceRefDefinition() { setType("NamedLabelSourceRef"); }

    @Override
    public NamedResourceType getNamedResourceType() { return NamedResourceType.NAMED_FEATURE_LABEL_SOURCE; }
}
