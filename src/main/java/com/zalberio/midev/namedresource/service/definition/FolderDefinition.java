package com.zalberio.midev.namedresource.service.definition;

import com.zalberio.midev.namedresource.service.NamedResourceType;

/**
 * The definition of a folder, which carries nothing but its type.
 */
public class FolderDefinition implements IResourceDefinition {

    @Override
    public NamedResourceType getNamedResourceType() {
        return NamedResourceType.FOLDER;
    }
}
