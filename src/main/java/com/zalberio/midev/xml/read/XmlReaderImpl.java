/*
 * Wraps a StAX stream reader so that it always rests on a start tag, an end tag or the end of the
 * document. The constructor and every method that moves end in skipToTag, which passes over white
 * space, comments and processing instructions and rejects any other text. The public methods check
 * the current event, advance with next or skipElement, and turn each XMLStreamException into an
 * XmlReaderException.
 */
package com.zalberio.midev.xml.read;

import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * IXmlReader over a StAX stream reader. Namespaces are ignored: elements and attributes are known by
 * their local names.
 */
public class XmlReaderImpl implements IXmlReader
{
    private final XMLStreamReader m_reader;

    /**
     * @param in the document, positioned on its root element once constructed
     * @param validating unused: the documents carry no schema of their own
     */
    public XmlReaderImpl(InputStream in, boolean validating)
    {
        try
        {
            // Coalescing delivers adjacent text and CDATA as one event. DTDs and external entities
            // are not processed.
            XMLInputFactory factory = XMLInputFactory.newInstance();
            factory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);
            factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
            factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            m_reader = factory.createXMLStreamReader(in);
            // A new stream reader stands on the document start, so this moves it on to the root
            // element without an extra next.
            skipToTag();
        }
        catch (XMLStreamException ex)
        {
            throw new XmlReaderException(ex.getMessage(), ex);
        }
    }

    /**
     * Stops on a tag or, once hasNext is false, on the end of the document, where getLocalName
     * answers null.
     */
    private void skipToTag() throws XMLStreamException
    {
        while (m_reader.hasNext() && !m_reader.isStartElement() && !m_reader.isEndElement())
        {
            // Any text between tags that is not white space fails here, so mixed content is
            // refused outside readElementText and skipElement.
            if (m_reader.getEventType() == XMLStreamConstants.CHARACTERS && !m_reader.isWhiteSpace())
            {
                throw new XmlReaderException("Unexpected text: " + m_reader.getText().trim());
            }
            m_reader.next();
        }
    }

    /**
     * Leaves the current event and settles on the next tag. After a start tag, that is its first
     * child or its own end tag.
     */
    private void next()
    {
        try
        {
            m_reader.next();
            skipToTag();
        }
        catch (XMLStreamException ex)
        {
            throw new XmlReaderException(ex.getMessage(), ex);
        }
    }

    @Override
    public boolean isStartElement()
    {
        return m_reader.isStartElement();
    }

    @Override
    public boolean isStartElement(String localName)
    {
        return m_reader.isStartElement() && m_reader.getLocalName().equals(localName);
    }

    @Override
    public String getLocalName()
    {
        // Answers null at the end of the document, where the stream reader's getLocalName would
        // throw.
        return m_reader.isStartElement() || m_reader.isEndElement() ? m_reader.getLocalName() : null;
    }

    @Override
    public String getAttribute(String localName)
    {
        if (!m_reader.isStartElement())
        {
            throw new XmlReaderException("Not on a start element");
        }
        return m_reader.getAttributeValue(XMLConstants.NULL_NS_URI, localName);
    }

    @Override
    public void readStartElement()
    {
        if (!m_reader.isStartElement())
        {
            throw new XmlReaderException("A start element was expected, found " + describe());
        }
        next();
    }

    @Override
    public void readStartElement(String localName)
    {
        if (!isStartElement(localName))
        {
            throw new XmlReaderException("The element " + localName + " was expected, found " + describe());
        }
        next();
    }

    @Override
    public void readEndElement()
    {
        if (!m_reader.isEndElement())
        {
            throw new XmlReaderException("An end element was expected, found " + describe());
        }
        next();
    }

    @Override
    public String readElementText(String localName)
    {
        if (!isStartElement(localName))
        {
            throw new XmlReaderException("The element " + localName + " was expected, found " + describe());
        }
        try
        {
            // getElementText reads up to the matching end tag and throws if a child element comes
            // first. The text is not trimmed, so <a> x </a> gives " x ", and next then moves past
            // the end tag.
            String text = m_reader.getElementText();
            next();
            return text;
        }
        catch (XMLStreamException ex)
        {
            throw new XmlReaderException(ex.getMessage(), ex);
        }
    }

    @Override
    public String readOptionalElementText(String localName)
    {
        // Does not move when the element is absent, so optional elements can be tried in turn.
        return isStartElement(localName) ? readElementText(localName) : null;
    }

    @Override
    public void skipElement()
    {
        if (!m_reader.isStartElement())
        {
            throw new XmlReaderException("A start element was expected, found " + describe());
        }
        try
        {
            // Counts open tags until the matching end is passed. For <a><b/></a> depth goes 1, 2,
            // 1, 0, and the next after </a> leaves the reader beyond it. Text inside the element
            // is never checked.
            int depth = 0;
            do
            {
                if (m_reader.isStartElement())
                {
                    depth++;
                }
                else if (m_reader.isEndElement())
                {
                    depth--;
                }
                m_reader.next();
            }
            while (depth > 0);
            skipToTag();
        }
        catch (XMLStreamException ex)
        {
            throw new XmlReaderException(ex.getMessage(), ex);
        }
    }

    private String describe()
    {
        if (m_reader.isStartElement())
        {
            return "<" + m_reader.getLocalName() + ">";
        }
        if (m_reader.isEndElement())
        {
            return "</" + m_reader.getLocalName() + ">";
        }
        return "the end of the document";
    }

    @Override
    public void close()
    {
        try
        {
            // StAX close frees the reader but does not close the given input stream, which its
            // caller still owns.
            m_reader.close();
        }
        catch (XMLStreamException ex)
        {
            throw new XmlReaderException(ex.getMessage(), ex);
        }
    }
}
