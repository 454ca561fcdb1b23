package com.zalberio.midev.xml.read;

/**
 * A forward-only reader of an XML document, one element at a time. Text between elements that is
 * only white space, comments and processing instructions are skipped. The reader always stands on a
 * start element, an end element or the end of the document.
 */
public interface IXmlReader extends AutoCloseable
{
    /**
     * True when the reader stands on a start element.
     */
    boolean isStartElement();

    /**
     * True when the reader stands on a start element of that local name.
     */
    boolean isStartElement(String localName);

    /**
     * The local name of the element the reader stands on, start or end.
     */
    String getLocalName();

    /**
     * The value of an attribute of the start element the reader stands on, or null.
     */
    String getAttribute(String localName);

    /**
     * Moves past the start element the reader stands on.
     */
    void readStartElement();

    /**
     * Moves past the start element of that local name; any other element is an XmlReaderException.
     */
    void readStartElement(String localName);

    /**
     * Moves past the end element the reader stands on; anything else is an XmlReaderException.
     */
    void readEndElement();

    /**
     * Reads a whole element of that local name holding text only, and answers the text.
     */
    String readElementText(String localName);

    /**
     * Like readElementText when the reader stands on that element, otherwise null without moving.
     */
    String readOptionalElementText(String localName);

    /**
     * Moves past the whole element the reader stands on, its content included.
     */
    void skipElement();

    @Override
    void close();
}
