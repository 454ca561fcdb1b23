package com.zalberio.midev.namedresource.service.definition.analyst.printtemplate.elements;

/**
 * How the date of a print is written: MMM is the short month name, MMMM the full one.
 */
public enum DateFormatType {
    DDMMYY, DDMMYYYY, YYYYMMDD, DDMMMYYYY, DDMMMMYYYY
}
