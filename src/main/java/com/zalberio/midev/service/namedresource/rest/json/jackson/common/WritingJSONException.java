/*
 * Unchecked exception that keeps its message string both as the exception message and in a field
 * returned by getJSONException.
 */
package com.zalberio.midev.service.namedresource.rest.json.jackson.common;

public class WritingJSONException extends RuntimeException {
    private final String m_jsonException;
    public WritingJSONException(String jsonException) {
        super(jsonException);
        this.m_jsonException = jsonException;
    }

    public String getJSONException() {
        return m_jsonException;
    }
}
