/*
 * Turns the XML of a named WFS feature type, read from the given stream, into a WFSFeatureType.
 * readNamedResource parses the stream as the WFS feature type resource type and sets each field
 * from the matching child of the root. From the Table element it takes only the resourceID, which
 * becomes the table path.
 */
package com.zalberio.midev.wfs.resource;

import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.util.ConfigurationXmlReader;
import com.zalberio.midev.wfs.featuretype.WFSFeatureType;

import java.io.InputStream;

import org.w3c.dom.Element;

/**
 * Reads the XML of a WFS feature type; Name and the table reference are required:
 * <pre>
 * &lt;NamedWFSFeatureType&gt;
 *   &lt;Name/&gt; &lt;Title/&gt; &lt;Abstract/&gt; &lt;Keyword/&gt;* &lt;NamespaceIdentifier/&gt; &lt;Table resourceID="/table"/&gt;
 * &lt;/NamedWFSFeatureType&gt;
 * </pre>
 */
public final class WFSFeatureTypeReader {

    private WFSFeatureTypeReader() { }

    public static WFSFeatureType readNamedResource(InputStream in) {
        ConfigurationXmlReader xml = new ConfigurationXmlReader(NamedResourceType.NAMED_WFS_FEATURE_TYPE.getSimpleName(), in);
        Element root = xml.getRootElement();
        WFSFeatureType featureType = new WFSFeatureType();
        featureType.setName(xml.getRequiredText(root, "Name"));
        featureType.setTitle(xml.getChildText(root, "Title"));
        featureType.setAbstract(xml.getChildText(root, "Abstract"));
        featureType.setKeywords(xml.getTexts(root, "Keyword"));
        featureType.setNamespaceIdentifier(xml.getChildText(root, "NamespaceIdentifier"));
        // The table path is the resourceID attribute of the Table element, for example /table in
        // the layout above, not the element's text.
        featureType.setTablePath(xml.getResourceID(xml.getRequiredChild(root, "Table")));
        return featureType;
    }
}
