/*
 * Captures the Locate element's search settings from its attributes, then passes over the element
 * so that FunctionalityProfile can go on to PrintSettings.
 */
package com.zalberio.midev.analyst.resource.functionalityprofile;

import com.zalberio.midev.analyst.resource.XmlValues;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * How users search for places, from the attributes of the Locate element.
 */
public class Locate {
    private final GazetteerServiceOptionsType m_gazetteerService;
    private final String m_gazetteerName;
    private final int m_addressSearchMaxResultsCount;
    private final String m_geocoderTargetCountry;
    private final boolean m_wildCardSearchEnabled;

    Locate(IXmlReader reader) {
        // Optional: an absent attribute gives null, and a present one must be an exact constant
        // name such as LOCATE.
        m_gazetteerService = XmlValues.constant(reader, "gazetteerService", GazetteerServiceOptionsType.class);
        // Read as plain text, so an absent gazetteerName or geocoderTargetCountry stays null.
        m_gazetteerName = reader.getAttribute("gazetteerName");
        // The one required attribute: a missing value or "ten" ends the read with an
        // XmlReaderException.
        m_addressSearchMaxResultsCount = XmlValues.integer(reader, "addressSearchMaxResultsCount");
        m_geocoderTargetCountry = reader.getAttribute("geocoderTargetCountry");
        // False unless the text is true.
        m_wildCardSearchEnabled = XmlValues.flag(reader, "wildCardSearchEnabled");
        reader.readStartElement("Locate");
        reader.readEndElement();
    }

    public GazetteerServiceOptionsType getGazetteerService() { return m_gazetteerService; }
    public String getGazetteerName() { return m_gazetteerName; }
    public int getAddressSearchMaxResultsCount() { return m_addressSearchMaxResultsCount; }
    public String getGeocoderTargetCountry() { return m_geocoderTargetCountry; }
    public boolean isWildCardSearchEnabled() { return m_wildCardSearchEnabled; }
}
