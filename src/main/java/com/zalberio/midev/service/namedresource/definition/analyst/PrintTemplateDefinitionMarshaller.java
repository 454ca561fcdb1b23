/*
 * Converts a print template, either parsed from an XML stream or already held as an
 * IPrintTemplate, into the PrintTemplateDefinition used by the named-resource service. The stream
 * entry point parses the XML with PrintTemplateReader and passes the result to the object entry
 * point, which builds a flat element list and then copies the page properties. Each kind of source
 * element has its own converter that rebuilds position and size, then fills border, background and
 * font through shared helpers. Every enum is mapped constant by constant in a switch that throws
 * for anything it does not list. The class has no fields, so its static methods need no call
 * order.
 */
package com.zalberio.midev.service.namedresource.definition.analyst;

import com.zalberio.midev.analyst.resource.print.IPrintTemplate;
import com.zalberio.midev.analyst.resource.print.MapTemplate;
import com.zalberio.midev.analyst.resource.print.PrintTemplateReader;
import com.zalberio.midev.analyst.resource.print.elements.DateElement;
import com.zalberio.midev.analyst.resource.print.elements.GraphicElement;
import com.zalberio.midev.analyst.resource.print.elements.HorizontalLineElement;
import com.zalberio.midev.analyst.resource.print.elements.LegendElement;
import com.zalberio.midev.analyst.resource.print.elements.MapElement;
import com.zalberio.midev.analyst.resource.print.elements.NorthArrowElement;
import com.zalberio.midev.analyst.resource.print.elements.RectangleElement;
import com.zalberio.midev.analyst.resource.print.elements.ScaleBarElement;
import com.zalberio.midev.analyst.resource.print.elements.ScaleTextElement;
import com.zalberio.midev.analyst.resource.print.elements.StaticTextElement;
import com.zalberio.midev.analyst.resource.print.elements.TitleElement;
import com.zalberio.midev.analyst.resource.print.elements.VerticalLineElement;
import com.zalberio.midev.service.namedresource.NamedResourceRuntimeException;
import com.zalberio.midev.namedresource.service.definition.analyst.PrintTemplateDefinition;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.PageProperties;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.AbstractPrintElement;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.Background;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.BackgroundStyleType;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.Border;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.BorderStyleType;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.DateFormatType;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.DateTextElement;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.Font;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.FontFamilyType;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.FontStyleType;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.GraphicImageElement;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.LegendFrameElement;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.MapFrameElement;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.NorthArrowImageElement;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.OrientationType;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.PageSizeType;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.Position;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.Size;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.TextAlignType;
import com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.TitleTextElement;
import com.zalberio.midev.util.ColorUtilities;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.read.XmlReaderException;
import com.zalberio.midev.xml.read.XmlReaderImpl;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Static-only utility: the class is final and its one constructor is private, so every conversion
 * goes through the static toDefinition overloads.
 */
public final class PrintTemplateDefinitionMarshaller {

    /**
     * Blocks instantiation; no instance state exists for an object to hold.
     */
    private PrintTemplateDefinitionMarshaller() {
    }

    /**
     * Parses the stream and converts it in one step. The try-with-resources closes the reader on
     * every exit, including when parsing or conversion throws. Only XmlReaderException is caught
     * and wrapped. Exceptions raised during conversion, such as IllegalArgumentException from the
     * enum mappers or NullPointerException from a missing sub-object, pass through unchanged.
     */
    public static PrintTemplateDefinition toDefinition(final String path, final InputStream in) {
        try (IXmlReader xmlReader = new XmlReaderImpl(in, false)) {
            final IPrintTemplate printTemplate = PrintTemplateReader.read(xmlReader);
            return toDefinition(printTemplate);
        } catch (final XmlReaderException ex) {
            // The path is used only as the message argument for the error key, so callers can tell
            // which resource failed to parse; the original exception is kept as the cause.
            throw new NamedResourceRuntimeException("NamedResourceEx_InvalidResourceDefinition", ex, new Object[]{path});
        }
    }

    /**
     * Elements are built first because the definition takes them in its constructor; page
     * properties are set afterwards. The template's page properties must be non-null, since
     * toPageProperties reads them without a check.
     */
    public static PrintTemplateDefinition toDefinition(final IPrintTemplate printTemplate) {
        final PrintTemplateDefinition def = new PrintTemplateDefinition(createElements(printTemplate));
        def.setPageProperties(toPageProperties(printTemplate.getPageProperties()));
        return def;
    }

    /**
     * Builds the element list in a fixed order: the map frame, then the optional single elements
     * (title, legend, scale bar, scale text, north arrow, date), then each repeating group in turn
     * (static texts, vertical lines, horizontal lines, graphics, rectangles). For example, a
     * template with a title, a date and two static texts yields [map, title, date, text, text].
     * Consumers see the list in this order, so moving a block changes what they receive.
     */
    private static List<AbstractPrintElement> createElements(final IPrintTemplate printTemplate) {
        final List<AbstractPrintElement> elements = new ArrayList<>();
        final MapTemplate mapTemplate = printTemplate.getMapTemplate();
        // The map element is added without a null check, so the map template and its map element
        // must both exist; every definition produced here starts with a map frame.
        elements.add(toMapElement(mapTemplate.getMapElement()));
        if (Objects.nonNull(mapTemplate.getTitleElement())) {
            elements.add(toTitleElement(mapTemplate.getTitleElement()));
        }
        if (Objects.nonNull(mapTemplate.getLegendElement())) {
            elements.add(toLegendElement(mapTemplate.getLegendElement()));
        }
        if (Objects.nonNull(mapTemplate.getScaleBarElement())) {
            elements.add(toScaleBarElement(mapTemplate.getScaleBarElement()));
        }
        if (Objects.nonNull(mapTemplate.getScaleTextElement())) {
            elements.add(toScaleTextElement(mapTemplate.getScaleTextElement()));
        }
        if (Objects.nonNull(mapTemplate.getNorthArrowElement())) {
            elements.add(toNorthArrowElement(mapTemplate.getNorthArrowElement()));
        }
        if (Objects.nonNull(mapTemplate.getDateElement())) {
            elements.add(toDateElement(mapTemplate.getDateElement()));
        }
        // CollectionUtils.isNotEmpty is false for both null and empty lists, so a template with no
        // elements of a group simply contributes nothing.
        if (CollectionUtils.isNotEmpty(printTemplate.getStaticTextElements())) {
            for (StaticTextElement element : printTemplate.getStaticTextElements()) {
                elements.add(toStaticTextElement(element));
            }
        }
        if (CollectionUtils.isNotEmpty(printTemplate.getVerticalLineElements())) {
            for (VerticalLineElement element : printTemplate.getVerticalLineElements()) {
                elements.add(toVerticalLineElement(element));
            }
        }
        if (CollectionUtils.isNotEmpty(printTemplate.getHorizontalLineElements())) {
            for (HorizontalLineElement element : printTemplate.getHorizontalLineElements()) {
                elements.add(toHorizontalLineElement(element));
            }
        }
        if (CollectionUtils.isNotEmpty(printTemplate.getGraphicElements())) {
            for (GraphicElement element : printTemplate.getGraphicElements()) {
                elements.add(toGraphicElement(element));
            }
        }
        if (CollectionUtils.isNotEmpty(printTemplate.getRectangleElements())) {
            for (RectangleElement element : printTemplate.getRectangleElements()) {
                elements.add(toRectangleElement(element));
            }
        }

        return elements;
    }

    /**
     * A rectangle carries position, size, border and background but no font. Because toBorder and
     * toBackground read their arguments directly, the source rectangle must supply both.
     */
    private static com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.RectangleElement toRectangleElement(
            final RectangleElement from
    ) {
        final com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.RectangleElement to =
                new com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.RectangleElement(
                        toPosition(from.getPosition()),
                        toSize(from.getSize())
                );
        to.setBorder(toBorder(from.getBorder()));
        to.setBackground(toBackground(from.getBackground()));
        return to;
    }

    /**
     * A graphic keeps only its layout and image source, and the source string is passed through
     * unchanged; no border or background is copied.
     */
    private static GraphicImageElement toGraphicElement(final GraphicElement from) {
        return new GraphicImageElement(toPosition(from.getPosition()), toSize(from.getSize()), from.getSrc());
    }

    /**
     * A horizontal line has a position and a single width instead of a Size; its border supplies
     * the line's style, colour and thickness.
     */
    private static com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.HorizontalLineElement toHorizontalLineElement(
            final HorizontalLineElement from) {
        final com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.HorizontalLineElement to =
                new com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.HorizontalLineElement(
                        toPosition(from.getPosition()),
                        from.getWidth()
                );
        to.setBorder(toBorder(from.getBorder()));
        return to;
    }

    /**
     * The vertical counterpart of the horizontal line: a position plus a single height, styled
     * only through its border.
     */
    private static com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.VerticalLineElement toVerticalLineElement(
            final VerticalLineElement from) {
        final com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.VerticalLineElement to =
                new com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.VerticalLineElement(
                        toPosition(from.getPosition()),
                        from.getHeight()
                );
        to.setBorder(toBorder(from.getBorder()));
        return to;
    }

    /**
     * A static text copies its text verbatim alongside layout, border, background and font, so it
     * needs all three style sub-objects present in the source.
     */
    private static com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.StaticTextElement toStaticTextElement(
            final StaticTextElement from) {
        final com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.StaticTextElement to =
                new com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.StaticTextElement(
                        toPosition(from.getPosition()),
                        toSize(from.getSize()),
                        from.getText()
                );
        to.setBorder(toBorder(from.getBorder()));
        to.setBackground(toBackground(from.getBackground()));
        to.setFont(toFont(from.getFont()));
        return to;
    }

    /**
     * Unlike a static text, no text is passed to the title, only layout and styling, so the
     * title's wording is not carried by this conversion.
     */
    private static AbstractPrintElement toTitleElement(final TitleElement from) {
        final TitleTextElement to = new TitleTextElement(toPosition(from.getPosition()), toSize(from.getSize()));
        to.setBorder(toBorder(from.getBorder()));
        to.setBackground(toBackground(from.getBackground()));
        to.setFont(toFont(from.getFont()));
        return to;
    }

    /**
     * A legend takes only a font family, not a full Font, and no border or background. Switching
     * on a null enum throws NullPointerException in Java, so the source legend must name a family.
     */
    private static AbstractPrintElement toLegendElement(final LegendElement from) {
        final LegendFrameElement to = new LegendFrameElement(toPosition(from.getPosition()),
                toSize(from.getSize()));
        to.setFontFamily(toFontFamilyType(from.getFontFamily()));
        return to;
    }

    /**
     * A scale bar is sized by width alone, like a horizontal line, and receives a border and font
     * but no background.
     */
    private static AbstractPrintElement toScaleBarElement(final ScaleBarElement fromScaleBar) {
        final com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.ScaleBarElement toScaleBar =
                new com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.ScaleBarElement(
                toPosition(fromScaleBar.getPosition()),
                fromScaleBar.getWidth());

        toScaleBar.setBorder(toBorder(fromScaleBar.getBorder()));
        toScaleBar.setFont(toFont(fromScaleBar.getFont()));

        return toScaleBar;
    }

    /**
     * Scale text gets a full size box plus border, background and font, matching the styling of
     * the other text elements.
     */
    private static AbstractPrintElement toScaleTextElement(final ScaleTextElement fromScaleText) {
        final com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.ScaleTextElement toScaleText =
                new com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements.ScaleTextElement(
                toPosition(fromScaleText.getPosition()),
                toSize(fromScaleText.getSize()));

        toScaleText.setBorder(toBorder(fromScaleText.getBorder()));
        toScaleText.setBackground(toBackground(fromScaleText.getBackground()));
        toScaleText.setFont(toFont(fromScaleText.getFont()));

        return toScaleText;
    }

    /**
     * A north arrow, like a graphic, keeps only layout and its image source string.
     */
    private static AbstractPrintElement toNorthArrowElement(final NorthArrowElement fromNorthArrow) {
        return new NorthArrowImageElement(toPosition(fromNorthArrow.getPosition()),
                toSize(fromNorthArrow.getSize()), fromNorthArrow.getSrc());
    }

    /**
     * The date element is styled like the other text elements and additionally carries a date
     * format mapped through toDateFormatType.
     */
    private static AbstractPrintElement toDateElement(final DateElement fromDate) {
        final DateTextElement toDate = new DateTextElement(toPosition(fromDate.getPosition()),
                toSize(fromDate.getSize()));

        toDate.setBorder(toBorder(fromDate.getBorder()));
        toDate.setBackground(toBackground(fromDate.getBackground()));
        toDate.setFont(toFont(fromDate.getFont()));
        toDate.setDateFormat(toDateFormatType(fromDate.getFormat()));

        return toDate;
    }

    /**
     * Builds a new Font for each call, so elements never share font objects. Unlike toBorder and
     * toBackground, the colour is converted to CSS without a null check; the size is copied as-is.
     */
    private static Font toFont(final com.zalberio.midev.analyst.resource.print.elements.Font fromFont) {
        final Font toFont = new Font();
        // ColorUtilities.toCss turns the source colour into the string form the definition stores.
        toFont.setColor(ColorUtilities.toCss(fromFont.getColor()));
        toFont.setAlign(toTextAlignType(fromFont.getAlign()));
        toFont.setFamily(toFontFamilyType(fromFont.getFamily()));
        toFont.setSize(fromFont.getSize());
        toFont.setStyle(toFontStyleType(fromFont.getStyle()));
        return toFont;
    }

    /**
     * The style is always mapped. The colour is set only when present, so a transparent background
     * with no colour leaves the Background's own default colour in place.
     */
    private static Background toBackground(
            final com.zalberio.midev.analyst.resource.print.elements.Background fromBackground) {
        final Background toBackground = new Background();
        toBackground.setStyle(toBackgroundStyleType(fromBackground.getStyle()));
        if (Objects.nonNull(fromBackground.getColor())) {
            toBackground.setColor(ColorUtilities.toCss(fromBackground.getColor()));
        }
        return toBackground;
    }

    /**
     * The map frame is given position, size and border only; it has no background or font.
     */
    private static AbstractPrintElement toMapElement(final MapElement fromMap) {
        final MapFrameElement toMap = new MapFrameElement(toPosition(fromMap.getPosition()),
                toSize(fromMap.getSize()));
        toMap.setBorder(toBorder(fromMap.getBorder()));
        return toMap;
    }

    /**
     * Style is mandatory, while colour and width are each copied only when the source supplies
     * them, leaving Border's defaults otherwise. For example, a border with style NONE and no
     * colour or width gets only its style set.
     */
    private static Border toBorder(final com.zalberio.midev.analyst.resource.print.elements.Border fromBorder) {
        final Border toBorder = new Border();
        toBorder.setStyle(toBorderStyleType(fromBorder.getStyle()));
        if (Objects.nonNull(fromBorder.getColor())) {
            toBorder.setColor(ColorUtilities.toCss(fromBorder.getColor()));
        }
        if (Objects.nonNull(fromBorder.getWidth())) {
            toBorder.setWidth(fromBorder.getWidth());
        }
        return toBorder;
    }

    /**
     * Size takes height before width, the reverse of the usual width-by-height reading; swapping
     * these arguments would transpose every element's box.
     */
    private static Size toSize(final com.zalberio.midev.analyst.resource.print.elements.Size fromSize) {
        return new Size(fromSize.getHeight(), fromSize.getWidth());
    }

    /**
     * Position takes top before left, the vertical offset first, mirroring the height-first order
     * of Size.
     */
    private static Position toPosition(
            final com.zalberio.midev.analyst.resource.print.elements.Position fromPosition) {
        return new Position(fromPosition.getTop(), fromPosition.getLeft());
    }

    /**
     * Copies page geometry, margins and display flags field by field. The unit is passed through
     * without mapping, while orientation and paper size go through their enum mappers. A field
     * added to either PageProperties class must be added here or it will be dropped.
     */
    private static PageProperties toPageProperties(
            final com.zalberio.midev.analyst.resource.print.PageProperties fromProperties) {
        final PageProperties toProperties = new PageProperties();
        toProperties.setHeight(fromProperties.getHeight());
        toProperties.setWidth(fromProperties.getWidth());
        toProperties.setUnit(fromProperties.getUnit());
        toProperties.setShowFMNResults(fromProperties.isShowFMNResults());
        toProperties.setShowCalloutInfo(fromProperties.isShowCalloutInfo());
        toProperties.setOrientation(toOrientationType(fromProperties.getOrientation()));
        toProperties.setSize(toPageSizeType(fromProperties.getSize()));
        toProperties.setMarginRight(fromProperties.getMarginRight());
        toProperties.setMarginLeft(fromProperties.getMarginLeft());
        toProperties.setMarginTop(fromProperties.getMarginTop());
        toProperties.setMarginBottom(fromProperties.getMarginBottom());
        return toProperties;
    }

    /**
     * Maps each font style to the same-named target constant. The default is reached only by a
     * source constant not listed here and throws with its name. A null style throws
     * NullPointerException at the switch, before the default is reached.
     */
    private static FontStyleType toFontStyleType(
            final com.zalberio.midev.analyst.resource.print.elements.FontStyleType styleType
    ) {
        switch (styleType) {
            case BOLD:
                return FontStyleType.BOLD;
            case ITALIC:
                return FontStyleType.ITALIC;
            case NORMAL:
                return FontStyleType.NORMAL;
            case BOLD_ITALIC:
                return FontStyleType.BOLD_ITALIC;
            default:
                throw new IllegalArgumentException(styleType.name());
        }
    }

    /**
     * Shared by toFont and toLegendElement; it lists four families, and any other source family
     * fails with IllegalArgumentException.
     */
    private static FontFamilyType toFontFamilyType(
            final com.zalberio.midev.analyst.resource.print.elements.FontFamilyType familyType) {
        switch (familyType) {
            case ARIAL:
                return FontFamilyType.ARIAL;
            case COURIER:
                return FontFamilyType.COURIER;
            case MS_GOTHIC:
                return FontFamilyType.MS_GOTHIC;
            case TIMES_NEW_ROMAN:
                return FontFamilyType.TIMES_NEW_ROMAN;
            default:
                throw new IllegalArgumentException(familyType.name());
        }
    }

    /**
     * Three alignments map one-to-one; a new source alignment would stop conversion with
     * IllegalArgumentException rather than fall back to a default.
     */
    private static TextAlignType toTextAlignType(
            final com.zalberio.midev.analyst.resource.print.elements.TextAlignType alignType) {
        switch (alignType) {
            case LEFT:
                return TextAlignType.LEFT;
            case RIGHT:
                return TextAlignType.RIGHT;
            case CENTER:
                return TextAlignType.CENTER;
            default:
                throw new IllegalArgumentException(alignType.name());
        }
    }

    /**
     * Background styles are limited to SOLID and TRANSPARENT; toBackground calls this for every
     * background, whether or not a colour is present.
     */
    private static BackgroundStyleType toBackgroundStyleType(
            final com.zalberio.midev.analyst.resource.print.elements.BackgroundStyleType styleType) {
        switch (styleType) {
            case SOLID:
                return BackgroundStyleType.SOLID;
            case TRANSPARENT:
                return BackgroundStyleType.TRANSPARENT;
            default:
                throw new IllegalArgumentException(styleType.name());
        }
    }

    /**
     * Border styles are limited to SOLID and NONE; toBorder always calls this, so every source
     * border must carry a listed style.
     */
    private static BorderStyleType toBorderStyleType(
            final com.zalberio.midev.analyst.resource.print.elements.BorderStyleType styleType) {
        switch (styleType) {
            case SOLID:
                return BorderStyleType.SOLID;
            case NONE:
                return BorderStyleType.NONE;
            default:
                throw new IllegalArgumentException(styleType.name());
        }
    }

    /**
     * Only A3 and A4 page sizes are supported; any other source size makes the whole template
     * conversion fail.
     */
    private static PageSizeType toPageSizeType(
            final com.zalberio.midev.analyst.resource.print.elements.PageSizeType sizeType) {
        switch (sizeType) {
            case A3:
                return PageSizeType.A3;
            case A4:
                return PageSizeType.A4;
            default:
                throw new IllegalArgumentException(sizeType.name());
        }
    }

    /**
     * Orientation maps PORTRAIT and LANDSCAPE by name; it is called only from toPageProperties,
     * once per template.
     */
    private static OrientationType toOrientationType(
            final com.zalberio.midev.analyst.resource.print.elements.OrientationType orientationType) {
        switch (orientationType) {
            case PORTRAIT:
                return OrientationType.PORTRAIT;
            case LANDSCAPE:
                return OrientationType.LANDSCAPE;
            default:
                throw new IllegalArgumentException(orientationType.name());
        }
    }

    /**
     * Five date formats map to identically named target constants; a format added to the source
     * enum must also be added here or date elements using it will throw.
     */
    private static DateFormatType toDateFormatType(
            final com.zalberio.midev.analyst.resource.print.elements.DateFormatType dateFormatType) {
        switch (dateFormatType) {
            case DDMMYY:
                return DateFormatType.DDMMYY;
            case DDMMYYYY:
                return DateFormatType.DDMMYYYY;
            case YYYYMMDD:
                return DateFormatType.YYYYMMDD;
            case DDMMMYYYY:
                return DateFormatType.DDMMMYYYY;
            case DDMMMMYYYY:
                return DateFormatType.DDMMMMYYYY;
            default:
                throw new IllegalArgumentException(dateFormatType.name());
        }
    }
}
