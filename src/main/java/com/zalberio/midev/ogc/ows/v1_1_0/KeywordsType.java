package com.zalberio.midev.ogc.ows.v1_1_0;

import java.util.ArrayList;
import java.util.List;

/**
 * Keywords of one kind, the kind given by a code.
 */
public class KeywordsType {

    private final List<LanguageStringType> m_keyword = new ArrayList<>();
    private CodeType m_type;

    public List<LanguageStringType> getKeyword() { return m_keyword; }
    public CodeType getType() { return m_type; }
    public void setType(CodeType type) { m_type = type; }
}
