/*
 * Pairs a text with its language tag; addLanguageStrings writes the tag as a lang attribute and
 * leaves the attribute out when the tag is null.
 */
package com.zalberio.midev.ogc.ows.v1_1_0;

/**
 * A text in a language.
 */
public class LanguageStringType {

    private String m_lang;
    private String m_value;

    public String getLang() { return m_lang; }
    public void setLang(String lang) { m_lang = lang; }
    public String getValue() { return m_value; }
    public void setValue(String value) { m_value = value; }
}
