package com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements;

/**
 * The frame the map is printed in.
 */
public class MapFrameElement extends AbstractPrintElement {
    private MapFrameElement() {
    }

    public MapFrameElement(Position position, Size size) {
        super(position, size);
    }
}
