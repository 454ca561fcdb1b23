/*
 * Writes resource metadata under a fixed metadata root. The root holds a Resource reference to the
 * described resource, a Description, and a Keywords element with one Keyword child per keyword in
 * list order.
 */
package com.zalberio.midev.namedresource.service.xml;

import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.definition.MetadataDefinition;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Element;

/**
 * Writes a metadata definition as the XML NamedMetadataXmlReader reads; the described resource is
 * a reference.
 */
public final class MetadataXml {

    private MetadataXml() {
    }

    public static String toXml(MetadataDefinition definition) {
        // The root name comes from the metadata type constant, not from the definition.
        XmlBuilder builder = new XmlBuilder(NamedResourceType.NAMED_RESOURCE_METADATA.getSimpleName());
        // trimToNull trims the id and turns a blank one into null: " roads " becomes "roads", and
        // "  " becomes null.
        builder.addReference(builder.root(), "Resource", StringUtils.trimToNull(definition.getResourceId()));
        builder.add(builder.root(), "Description", definition.getDescription());
        // A null keyword list leaves out Keywords, while an empty list writes an empty Keywords
        // element.
        if (definition.getKeywords() != null) {
            Element keywords = builder.add(builder.root(), "Keywords");
            for (String keyword : definition.getKeywords()) {
                builder.add(keywords, "Keyword", keyword);
            }
        }
        return builder.toString();
    }
}
