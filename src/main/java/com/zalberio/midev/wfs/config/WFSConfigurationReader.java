/*
 * Builds a WFS service Configuration from the XML that the given configuration reader supplies, in
 * one static pass. read opens the stream through a ConfigurationXmlReader, passing the simple name
 * of the WFS configuration resource type, and copies each service field from its child element of
 * the root. JsonXml turns ContactInformation into a bean, and one Namespace is added for each
 * Namespace element. The class keeps no state, so calls need no order.
 */
package com.zalberio.midev.wfs.config;

import com.zalberio.midev.configuration.IConfigurationReader;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.util.ConfigurationXmlReader;
import com.zalberio.midev.namedresource.service.xml.JsonXml;
import com.zalberio.midev.service.wfs.configuration.Configuration;
import com.zalberio.midev.service.wfs.configuration.ContactInformation;
import com.zalberio.midev.service.wfs.configuration.Namespace;

import org.w3c.dom.Element;

/**
 * Reads the XML of a WFS configuration:
 * <pre>
 * &lt;NamedWFSConfiguration&gt;
 *   &lt;Title/&gt; &lt;Abstract/&gt; &lt;Keyword/&gt;* &lt;OnlineResource/&gt; &lt;ContactInformation/&gt; &lt;Fees/&gt;
 *   &lt;AccessConstraints/&gt; &lt;MaximumFeatures/&gt;
 *   &lt;Namespace&gt;&lt;Identifier/&gt;&lt;Prefix/&gt;&lt;Uri/&gt;&lt;/Namespace&gt;*
 * &lt;/NamedWFSConfiguration&gt;
 * </pre>
 * ContactInformation holds the fields of the contact, as JsonXml.addBean writes them.
 */
public final class WFSConfigurationReader {

    private WFSConfigurationReader() { }

    public static Configuration read(IConfigurationReader reader) {
        ConfigurationXmlReader xml = new ConfigurationXmlReader(
                NamedResourceType.NAMED_WFS_CONFIGURATION.getSimpleName(), reader.getInputStream());
        Element root = xml.getRootElement();
        Configuration configuration = new Configuration();
        configuration.setTitle(xml.getChildText(root, "Title"));
        configuration.setAbstract(xml.getChildText(root, "Abstract"));
        // Keyword repeats, so every occurrence is collected into one list rather than read as a
        // single child.
        configuration.setKeywords(xml.getTexts(root, "Keyword"));
        configuration.setOnlineResource(xml.getChildText(root, "OnlineResource"));
        configuration.setContactInformation(JsonXml.toBean(xml.getChild(root, "ContactInformation"), ContactInformation.class));
        configuration.setFees(xml.getChildText(root, "Fees"));
        configuration.setAccessConstraints(xml.getChildText(root, "AccessConstraints"));
        // MaximumFeatures is read through the reader as an integer, not as text.
        configuration.setMaximumFeatures(xml.getInteger(root, "MaximumFeatures"));
        // Each Namespace element becomes its own Namespace with three child texts, appended to the
        // configuration's list. With no Namespace elements the loop adds nothing.
        for (Element element : xml.getChildren(root, "Namespace")) {
            Namespace namespace = new Namespace();
            namespace.setIdentifier(xml.getChildText(element, "Identifier"));
            namespace.setPrefix(xml.getChildText(element, "Prefix"));
            namespace.setUri(xml.getChildText(element, "Uri"));
            configuration.getNamespaces().add(namespace);
        }
        return configuration;
    }
}
