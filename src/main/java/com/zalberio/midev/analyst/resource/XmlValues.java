package com.zalberio.midev.analyst.resource;

import com.zalberio.midev.coordsys.factory.CoordSysFactory;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.geometry.IPoint;
import com.zalberio.midev.geometry.SpatialInfo;
import com.zalberio.midev.geometry.impl.Point;
import com.zalberio.midev.util.DoubleRect;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.read.XmlReaderException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Typed values of the attributes and the repeated elements of the analyst resources' XML. A value that does
 * not parse, or a required one that is missing, is an XmlReaderException like any other malformed XML.
 */
public final class XmlValues {

    private XmlValues() {
    }

    /**
     * The attribute of the start element the reader stands on, parsed; null when it is absent and optional.
     */
    public static <T> T value(IXmlReader reader, String name, Function<String, T> parser, boolean required) {
        final String text = reader.getAttribute(name);
        if (text == null) {
            if (required) {
                throw new XmlReaderException("The attribute " + name + " of " + reader.getLocalName() + " is missing");
            }
            return null;
        }
        try {
            return parser.apply(text);
        } catch (RuntimeException ex) {
            throw new XmlReaderException("The attribute " + name + " of " + reader.getLocalName() + " is not valid: " + text, ex);
        }
    }

    public static String text(IXmlReader reader, String name) {
        return value(reader, name, Function.identity(), true);
    }

    public static boolean flag(IXmlReader reader, String name) {
        return Boolean.parseBoolean(reader.getAttribute(name));
    }

    public static int integer(IXmlReader reader, String name) {
        return value(reader, name, Integer::valueOf, true);
    }

    public static Integer optionalInteger(IXmlReader reader, String name) {
        return value(reader, name, Integer::valueOf, false);
    }

    public static double number(IXmlReader reader, String name) {
        return value(reader, name, Double::valueOf, true);
    }

    /**
     * An enum constant by its name; null when the attribute is absent.
     */
    public static <E extends Enum<E>> E constant(IXmlReader reader, String name, Class<E> type) {
        return value(reader, name, text -> Enum.valueOf(type, text), false);
    }

    /**
     * The Option elements at the reader, each with a name and a value.
     */
    public static List<Option> options(IXmlReader reader) {
        final List<Option> options = new ArrayList<>();
        while (reader.isStartElement("Option")) {
            options.add(new Option(reader.getAttribute("name"), reader.getAttribute("value")));
            reader.skipElement();
        }
        return options;
    }

    /**
     * The paths that the elements of that name at the reader reference.
     */
    public static List<String> references(IXmlReader reader, String element) {
        final List<String> paths = new ArrayList<>();
        while (reader.isStartElement(element)) {
            paths.add(text(reader, "resourceID"));
            reader.skipElement();
        }
        return paths;
    }

    /**
     * The path that the element of that name at the reader references, or null when the reader stands elsewhere.
     */
    public static String reference(IXmlReader reader, String element) {
        if (!reader.isStartElement(element)) {
            return null;
        }
        final String path = text(reader, "resourceID");
        reader.skipElement();
        return path;
    }

    /**
     * The text values of the elements of that name at the reader.
     */
    public static List<String> texts(IXmlReader reader, String element) {
        final List<String> values = new ArrayList<>();
        while (reader.isStartElement(element)) {
            values.add(reader.readElementText(element));
        }
        return values;
    }

    /**
     * The envelope of the element of that name at the reader (attributes srsName, minX, minY, maxX and maxY),
     * or null when the reader stands elsewhere.
     */
    public static Envelope envelope(IXmlReader reader, String element) {
        if (!reader.isStartElement(element)) {
            return null;
        }
        final Envelope envelope = new Envelope(new DoubleRect(number(reader, "minX"), number(reader, "minY"), number(reader, "maxX"),
            number(reader, "maxY")), spatialInfo(reader));
        reader.skipElement();
        return envelope;
    }

    /**
     * The point of the element of that name at the reader (attributes srsName, x and y), or null when the reader
     * stands elsewhere.
     */
    public static IPoint point(IXmlReader reader, String element) {
        if (!reader.isStartElement(element)) {
            return null;
        }
        final IPoint point = new Point(number(reader, "x"), number(reader, "y"), spatialInfo(reader));
        reader.skipElement();
        return point;
    }

    private static SpatialInfo spatialInfo(IXmlReader reader) {
        return new SpatialInfo(value(reader, "srsName", CoordSysFactory.getDefaultCoordSysFactory()::getCoordSys, true));
    }
}
