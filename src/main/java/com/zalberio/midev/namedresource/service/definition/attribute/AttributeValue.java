package com.zalberio.midev.namedresource.service.definition.attribute;

/**
 * A typed value in a definition: the type names the kind of value ("StringValue",
 * "IntegerValue", "DoubleValue", ...) and the value is the matching Java object.
 */
public final class AttributeValue {
    private String m_type;
    private Object m_value;

    public String getType() { return m_type; }
    public void setType(String type) { m_type = type; }
    public Object getValue() { return m_value; }
    public void setValue(Object value) { m_value = value; }
}
