package com.zalberio.midev.coordsys;

import com.zalberio.midev.util.Code;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * The codes a coordinate system is known by, each in its code space (for example EPSG:4326).
 */
public final class CodeSet implements Serializable {
    private final List<Code> m_codes;

    public CodeSet(Code... codes) {
        m_codes = Arrays.asList(codes);
    }

    /**
     * The first code whose code space is the given one, ignoring case, or null.
     */
    public Code getFirstCode(String codeSpace) {
        for (Code code : m_codes) {
            if (code.getCodeSpace().equalsIgnoreCase(codeSpace)) {
                return code;
            }
        }
        return null;
    }
}
