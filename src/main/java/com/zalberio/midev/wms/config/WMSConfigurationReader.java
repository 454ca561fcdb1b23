/*
 * Builds a WMS service Configuration, including its tree of layers, from the XML a configuration
 * reader supplies. read copies the service-level fields from the root and, when a Layer child is
 * present, hands it to readLayer. readLayer reads one layer and calls itself for each nested
 * Layer, so the whole tree is built depth first. Under a layer, each NamedResource becomes a table
 * or layer reference, chosen by its type attribute. Each Style becomes a named style whose path is
 * its resourceID.
 */
package com.zalberio.midev.wms.config;

import com.zalberio.midev.configuration.IConfigurationReader;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.util.ConfigurationXmlReader;
import com.zalberio.midev.namedresource.service.xml.JsonXml;
import com.zalberio.midev.ogc.BoundingBox;
import com.zalberio.midev.service.wms.configuration.Configuration;
import com.zalberio.midev.service.wms.configuration.ContactInformation;

import org.w3c.dom.Element;

/**
 * Reads the XML of a WMS configuration (the service fields, then the root Layer):
 * <pre>
 * &lt;NamedWMSConfiguration&gt;
 *   &lt;Title/&gt; &lt;Abstract/&gt; &lt;Keyword/&gt;* &lt;OnlineResource/&gt; &lt;ContactInformation/&gt; &lt;Fees/&gt;
 *   &lt;AccessConstraints/&gt; &lt;LogoURLPath/&gt; &lt;SupportedMIMEType/&gt;* &lt;DefaultPixelSearchRadius/&gt;
 *   &lt;DisableGetFeatureInfo/&gt; &lt;ReturnGeometry/&gt;
 *   &lt;Layer&gt;
 *     &lt;Name/&gt; &lt;Title/&gt; &lt;Abstract/&gt; &lt;Keyword/&gt;* &lt;SRS/&gt;* &lt;BoundingBox&gt;&lt;LLX/&gt;&lt;LLY/&gt;&lt;URX/&gt;&lt;URY/&gt;&lt;/BoundingBox&gt;
 *     &lt;DefaultPixelSearchRadius/&gt; &lt;Queryable/&gt;
 *     &lt;NamedResource type="NamedLayerReference" resourceID="/layer"/&gt;
 *     &lt;NamedResource type="NamedTableReference" resourceID="/table"&gt;&lt;Style resourceID="/style"/&gt;&lt;/NamedResource&gt;
 *     &lt;Style resourceID="/resource"&gt;&lt;Name/&gt;&lt;Title/&gt;&lt;Abstract/&gt;&lt;/Style&gt;
 *     &lt;Layer&gt;...&lt;/Layer&gt;*
 *   &lt;/Layer&gt;
 * &lt;/NamedWMSConfiguration&gt;
 * </pre>
 * ContactInformation holds the fields of the contact, as JsonXml.addBean writes them.
 */
public final class WMSConfigurationReader {

    private WMSConfigurationReader() { }

    public static Configuration read(IConfigurationReader reader) {
        ConfigurationXmlReader xml = new ConfigurationXmlReader(
                NamedResourceType.NAMED_WMS_CONFIGURATION.getSimpleName(), reader.getInputStream());
        Element root = xml.getRootElement();
        Configuration configuration = new Configuration();
        configuration.setTitle(xml.getChildText(root, "Title"));
        configuration.setAbstract(xml.getChildText(root, "Abstract"));
        configuration.setKeywords(xml.getTexts(root, "Keyword"));
        configuration.setOnlineResource(xml.getChildText(root, "OnlineResource"));
        configuration.setContactInformation(JsonXml.toBean(xml.getChild(root, "ContactInformation"), ContactInformation.class));
        configuration.setFees(xml.getChildText(root, "Fees"));
        configuration.setAccessConstraints(xml.getChildText(root, "AccessConstraints"));
        configuration.setLogoURLPath(xml.getChildText(root, "LogoURLPath"));
        // SupportedMIMEType repeats, so all occurrences are collected into one list.
        configuration.setSupportedMIMETypes(xml.getTexts(root, "SupportedMIMEType"));
        configuration.setDefaultPixelSearchRadius(xml.getInteger(root, "DefaultPixelSearchRadius"));
        configuration.setDisableGetFeatureInfo(xml.getBoolean(root, "DisableGetFeatureInfo"));
        configuration.setReturnGeometry(xml.getBoolean(root, "ReturnGeometry"));
        // Only the root's Layer child is read here, and readLayer reaches the rest. With no Layer
        // the root layer is left unset.
        Element rootLayer = xml.getChild(root, "Layer");
        if (rootLayer != null) {
            configuration.setRootLayer(readLayer(xml, rootLayer));
        }
        return configuration;
    }

    /**
     * Reads one Layer element into a Configuration.Layer, then recurses into its Layer children. A
     * layer nested three deep therefore gives three levels of Layer objects.
     */
    private static Configuration.Layer readLayer(ConfigurationXmlReader xml, Element element) {
        Configuration.Layer layer = new Configuration.Layer();
        layer.setName(xml.getChildText(element, "Name"));
        layer.setTitle(xml.getChildText(element, "Title"));
        layer.setAbstract(xml.getChildText(element, "Abstract"));
        layer.setKeywords(xml.getTexts(element, "Keyword"));
        layer.setSrsList(xml.getTexts(element, "SRS"));
        // BoundingBox itself is optional, but each of its four corners is fetched through
        // getRequiredText and parsed as a double. A value such as 12,5 makes Double.parseDouble
        // throw NumberFormatException and fails the whole read.
        Element box = xml.getChild(element, "BoundingBox");
        if (box != null) {
            BoundingBox boundingBox = new BoundingBox();
            boundingBox.setLLX(Double.parseDouble(xml.getRequiredText(box, "LLX")));
            boundingBox.setLLY(Double.parseDouble(xml.getRequiredText(box, "LLY")));
            boundingBox.setURX(Double.parseDouble(xml.getRequiredText(box, "URX")));
            boundingBox.setURY(Double.parseDouble(xml.getRequiredText(box, "URY")));
            layer.setBoundingBox(boundingBox);
        }
        layer.setDefaultPixelSearchRadius(xml.getInteger(element, "DefaultPixelSearchRadius"));
        layer.setQueryable(xml.getBoolean(element, "Queryable"));
        for (Element resource : xml.getChildren(element, "NamedResource")) {
            Configuration.ResourceReference reference;
            // Only the exact value NamedTableReference gives a table reference that carries a
            // style path. Any other value gives a layer reference, and so does an absent
            // attribute, which DOM returns as an empty string.
            if ("NamedTableReference".equals(resource.getAttribute("type"))) {
                Configuration.NamedTableReference table = new Configuration.NamedTableReference();
                // The style path is the resourceID of the Style nested inside this NamedResource,
                // for example /style in the layout above.
                table.setStyle(xml.getResourceID(xml.getChild(resource, "Style")));
                reference = table;
            } else {
                reference = new Configuration.NamedLayerReference();
            }
            // Both reference kinds take their path from the NamedResource's own resourceID, so the
            // path is set once, after the branch.
            reference.setPath(xml.getResourceID(resource));
            layer.getNamedResources().add(reference);
        }
        for (Element styleElement : xml.getChildren(element, "Style")) {
            Configuration.Style style = new Configuration.Style();
            style.setName(xml.getChildText(styleElement, "Name"));
            style.setTitle(xml.getChildText(styleElement, "Title"));
            style.setAbstract(xml.getChildText(styleElement, "Abstract"));
            // A style's resource path comes from the Style element's own resourceID, while its
            // name, title and abstract are child texts.
            style.setResourcePath(xml.getResourceID(styleElement));
            layer.getNamedStyles().add(style);
        }
        // Recursion depth follows the XML nesting. Each child layer is read after this layer's
        // references and styles.
        for (Element child : xml.getChildren(element, "Layer")) {
            layer.getChildren().add(readLayer(xml, child));
        }
        return layer;
    }
}
