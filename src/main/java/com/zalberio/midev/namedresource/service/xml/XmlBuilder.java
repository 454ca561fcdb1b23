package com.zalberio.midev.namedresource.service.xml;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds the XML of one resource. Elements are added under a parent; a null value adds nothing, so
 * optional fields simply drop out. A reference to another resource is an element whose resourceID
 * attribute holds that resource's absolute path.
 */
public final class XmlBuilder
{
    public static final String RESOURCE_ID = "resourceID";

    private final Document m_document;

    public XmlBuilder(String rootName)
    {
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            m_document = factory.newDocumentBuilder().newDocument();
        }
        catch (ParserConfigurationException ex)
        {
            throw new IllegalStateException(ex);
        }
        m_document.appendChild(m_document.createElement(rootName));
    }

    public Element root()
    {
        return m_document.getDocumentElement();
    }

    /**
     * A new empty child element.
     */
    public Element add(Element parent, String name)
    {
        Element element = m_document.createElement(name);
        parent.appendChild(element);
        return element;
    }

    /**
     * A new child element in a namespace.
     */
    public Element addNS(Element parent, String namespace, String name)
    {
        Element element = m_document.createElementNS(namespace, name);
        parent.appendChild(element);
        return element;
    }

    /**
     * A child element holding the value as text; null adds nothing and answers null.
     */
    public Element add(Element parent, String name, Object value)
    {
        if (value == null)
        {
            return null;
        }
        Element element = add(parent, name);
        element.setTextContent(String.valueOf(value));
        return element;
    }

    /**
     * A child element referencing the resource at the path; a null path adds nothing.
     */
    public Element addReference(Element parent, String name, String resourcePath)
    {
        if (resourcePath == null)
        {
            return null;
        }
        Element element = add(parent, name);
        element.setAttribute(RESOURCE_ID, resourcePath);
        return element;
    }

    /**
     * Sets an attribute when the value is not null.
     */
    public void attribute(Element element, String name, Object value)
    {
        if (value != null)
        {
            element.setAttribute(name, String.valueOf(value));
        }
    }

    @Override
    public String toString()
    {
        try
        {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(m_document), new StreamResult(writer));
            return writer.toString();
        }
        catch (TransformerException ex)
        {
            throw new IllegalStateException(ex);
        }
    }
}
