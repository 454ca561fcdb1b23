/*
 * Opens an IXmlReader over an XML string, encoded as UTF-8 bytes, already standing on the root
 * element.
 */
package com.zalberio.midev.xml.read;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

public final class XmlReaderUtilities
{
    private XmlReaderUtilities()
    {
    }

    /**
     * A reader over XML text.
     */
    public static IXmlReader getReader(String xml)
    {
        return new XmlReaderImpl(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), false);
    }
}
