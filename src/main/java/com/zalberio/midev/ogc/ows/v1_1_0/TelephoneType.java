/*
 * Holds voice and facsimile numbers as final lists created empty, so the getters never return null
 * and callers add numbers to them directly.
 */
package com.zalberio.midev.ogc.ows.v1_1_0;

import java.util.ArrayList;
import java.util.List;

/**
 * Voice and facsimile numbers.
 */
public class TelephoneType {

    private final List<String> m_voice = new ArrayList<>();
    private final List<String> m_facsimile = new ArrayList<>();

    public List<String> getVoice() { return m_voice; }
    public List<String> getFacsimile() { return m_facsimile; }
}
