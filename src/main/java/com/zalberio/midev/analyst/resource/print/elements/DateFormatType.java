package com.zalberio.midev.analyst.resource.print.elements;

/**
 * How the date of a print is written: MMM is the short month name, MMMM the full one.
 */
public enum DateFormatType {
    DDMMYY, DDMMYYYY, YYYYMMDD, DDMMMYYYY, DDMMMMYYYY
}
