package com.zalberio.midev.namedresource.service.util;

import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.namedresource.service.xml.XmlBuilder;
import com.zalberio.midev.repository.JCRUtilities;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.service.namedresource.NamedResourceRuntimeException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.jcr.Node;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Helpers of the named resource store: resource XML as text and as DOM, its type and the references
 * it holds.
 */
public final class NamedResourceServiceUtilities
{
    private static final XMLInputFactory XML_INPUT_FACTORY = XMLInputFactory.newInstance();

    static
    {
        XML_INPUT_FACTORY.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
    }

    private NamedResourceServiceUtilities()
    {
    }

    public static <T> ArrayList<T> toArrayList(List<T> list)
    {
        return list instanceof ArrayList ? (ArrayList<T>) list : new ArrayList<>(list);
    }

    /**
     * The root element of XML text.
     */
    public static Element getXmlDocElement(String xml) throws IOException, SAXException, ParserConfigurationException
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
    }

    public static String xmlToString(Element element) throws TransformerException
    {
        return xmlToString(element, false);
    }

    /**
     * A DOM node as XML text, without a declaration; indented when asked.
     */
    public static String xmlToString(Object node, boolean indent) throws TransformerException
    {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        transformer.setOutputProperty(OutputKeys.INDENT, indent ? "yes" : "no");
        StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource((org.w3c.dom.Node) node), new StreamResult(writer));
        return writer.toString();
    }

    /**
     * The kind of resource XML text holds, from its root element; XML of no known kind is refused.
     */
    public static NamedResourceType getResourceType(String xml)
    {
        NamedResourceType type = null;
        try
        {
            XMLStreamReader reader = XML_INPUT_FACTORY.createXMLStreamReader(new StringReader(xml));
            reader.nextTag();
            type = NamedResourceType.fromSimpleName(reader.getLocalName());
            reader.close();
        }
        catch (XMLStreamException ex)
        {
            throw new NamedResourceRuntimeException("NamedResourceEx_InvalidResourceDefinition", ex, ex.getMessage());
        }
        if (type == null || type == NamedResourceType.NAMED_RESOURCE_ALL)
        {
            throw new NamedResourceRuntimeException("NamedResourceEx_UnsupportedDataSourceDefinition", xml.length() > 80 ? xml.substring(0, 80) : xml);
        }
        return type;
    }

    /**
     * The paths the resource XML references: the values of its resourceID attributes, in order.
     */
    public static Set<String> getReferences(String xml)
    {
        Set<String> references = new LinkedHashSet<>();
        try
        {
            XMLStreamReader reader = XML_INPUT_FACTORY.createXMLStreamReader(new StringReader(xml));
            while (reader.hasNext())
            {
                if (reader.next() == XMLStreamReader.START_ELEMENT)
                {
                    String reference = reader.getAttributeValue(XMLConstants.NULL_NS_URI, XmlBuilder.RESOURCE_ID);
                    if (reference != null && !reference.isEmpty())
                    {
                        references.add(reference);
                    }
                }
            }
            reader.close();
        }
        catch (XMLStreamException ex)
        {
            throw new NamedResourceRuntimeException("NamedResourceEx_InvalidResourceDefinition", ex, ex.getMessage());
        }
        return references;
    }

    /**
     * The type of the node at the path: a folder, or the kind of resource it holds.
     */
    public static NamedResourceType getNodeType(Node node)
    {
        try
        {
            String name = node.getPrimaryNodeType().getName();
            return "rep:root".equals(name) ? NamedResourceType.FOLDER : NamedResourceType.fromValue(name);
        }
        catch (javax.jcr.RepositoryException ex)
        {
            throw new NamedResourceRuntimeException("NamedResourceEx_InvalidNodeType", ex, ex.getMessage());
        }
    }

    /**
     * Refuses a path that does not hold a resource of the type.
     */
    public static void validateResourceType(String path, NamedResourceType type, Session session)
    {
        if (!JCRUtilities.isNodeType(session.getNode(path), type.value()))
        {
            throw new NamedResourceRuntimeException("NamedResourceEx_InvalidNodeType", path);
        }
    }

    /**
     * The MIME type of image bytes, from their first bytes; application/octet-stream when unknown.
     */
    public static String getMimeType(byte[] bytes)
    {
        try
        {
            String mimeType = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
            return mimeType == null ? "application/octet-stream" : mimeType;
        }
        catch (IOException ex)
        {
            // a stream over bytes in memory does not fail
            throw new UncheckedIOException(ex);
        }
    }
}
