package com.zalberio.midev.ogc.ows.v1_1_0;

/**
 * A code, with the code space that defines it.
 */
public class CodeType {

    private String m_codeSpace;
    private String m_value;

    public String getCodeSpace() { return m_codeSpace; }
    public void setCodeSpace(String codeSpace) { m_codeSpace = codeSpace; }
    public String getValue() { return m_value; }
    public void setValue(String value) { m_value = value; }
}
