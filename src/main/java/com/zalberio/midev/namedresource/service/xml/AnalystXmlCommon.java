/*
 * Helpers that the analyst XML writers call to put parts of a definition onto an XmlBuilder tree:
 * attributes from alternating name and value arguments, authentication variants, option lists,
 * envelopes, points, and repeated text or reference children. Every helper takes the builder and
 * the parent element to append to. Each helper for an optional part checks for null and then
 * writes nothing.
 */
package com.zalberio.midev.namedresource.service.xml;

import com.zalberio.midev.namedresource.service.definition.analyst.AbstractAuthentication;
import com.zalberio.midev.namedresource.service.definition.analyst.BasicAuth;
import com.zalberio.midev.namedresource.service.definition.analyst.Extents;
import com.zalberio.midev.namedresource.service.definition.analyst.OAuth2;
import com.zalberio.midev.namedresource.service.definition.analyst.Option;
import com.zalberio.midev.namedresource.service.definition.analyst.Point;
import com.zalberio.midev.namedresource.service.definition.analyst.URIAuth;

import java.util.List;

import org.w3c.dom.Element;

/**
 * The parts that the analyst resources' XML writers share. Scalar fields are attributes named after the
 * readers' getters; enum constants are written by name.
 */
final class AnalystXmlCommon {

    private AnalystXmlCommon() {
    }

    /**
     * A new element with the attributes given as name, value pairs; null values are left out.
     */
    static Element add(XmlBuilder builder, Element parent, String name, Object... attributes) {
        final Element element = builder.add(parent, name);
        attributes(builder, element, attributes);
        return element;
    }

    /**
     * Walks the array two at a time. For ("url", u, "apiKey", k), index 0 names url with value u
     * and index 2 names apiKey with value k. The length must be even, or reading attributes[i + 1]
     * throws ArrayIndexOutOfBoundsException. Every even slot must hold a String, or the cast
     * fails.
     */
    static void attributes(XmlBuilder builder, Element element, Object... attributes) {
        for (int i = 0; i < attributes.length; i += 2) {
            builder.attribute(element, (String) attributes[i], attributes[i + 1]);
        }
    }

    /**
     * A BasicAuth, OAuth2 or URIAuth element; nothing for null.
     */
    static void auth(XmlBuilder builder, Element parent, AbstractAuthentication auth) {
        // Only the three known subclasses are written. Null, or any other AbstractAuthentication,
        // passes no instanceof test and adds nothing.
        if (auth instanceof BasicAuth) {
            add(builder, parent, "BasicAuth", "user", ((BasicAuth) auth).getUser(), "password", ((BasicAuth) auth).getPassword());
        } else if (auth instanceof OAuth2) {
            add(builder, parent, "OAuth2", "apiKey", ((OAuth2) auth).getApiKey(), "secret", ((OAuth2) auth).getSecret());
        } else if (auth instanceof URIAuth) {
            final URIAuth uriAuth = (URIAuth) auth;
            add(builder, parent, "URIAuth", "user", uriAuth.getUser(), "userQueryParam", uriAuth.getUserQueryParam(),
                "password", uriAuth.getPassword(), "passwordQueryParam", uriAuth.getPasswordQueryParam());
        }
    }

    /**
     * Writes one Option element per entry, in list order, each with name and value attributes.
     */
    static void options(XmlBuilder builder, Element parent, List<Option> options) {
        if (options != null) {
            for (Option option : options) {
                add(builder, parent, "Option", "name", option.getName(), "value", option.getValue());
            }
        }
    }

    /**
     * An envelope element with srsName, minX, minY, maxX and maxY; nothing for null extents.
     */
    static void envelope(XmlBuilder builder, Element parent, String name, Extents extents) {
        if (extents != null) {
            // Maps left to minX, bottom to minY, right to maxX, top to maxY, and the projection to
            // srsName.
            add(builder, parent, name, "srsName", extents.getProjection(), "minX", extents.getLeft(), "minY", extents.getBottom(),
                "maxX", extents.getRight(), "maxY", extents.getTop());
        }
    }

    static void point(XmlBuilder builder, Element parent, String name, Point point) {
        if (point != null) {
            // Coordinate index 0 becomes x and index 1 becomes y, so the array needs at least two
            // entries.
            add(builder, parent, name, "srsName", point.getSrsName(), "x", point.getCoordinates()[0], "y", point.getCoordinates()[1]);
        }
    }

    static void texts(XmlBuilder builder, Element parent, String name, List<String> values) {
        if (values != null) {
            values.forEach(value -> builder.add(parent, name, value));
        }
    }

    static void references(XmlBuilder builder, Element parent, String name, List<String> paths) {
        if (paths != null) {
            paths.forEach(path -> builder.addReference(parent, name, path));
        }
    }
}
