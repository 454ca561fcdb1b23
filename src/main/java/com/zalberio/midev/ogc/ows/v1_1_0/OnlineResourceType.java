package com.zalberio.midev.ogc.ows.v1_1_0;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * A link to an online resource, with the XLink attributes.
 */
public class OnlineResourceType {

    /** When the link is followed; JSON and XML carry the XLink literal. */
    public enum ActuateType {
        ON_LOAD("onLoad"), ON_REQUEST("onRequest"), OTHER("other"), NONE("none");

        private final String m_value;

        ActuateType(String value) { m_value = value; }

        @JsonValue
        public String value() { return m_value; }
    }

    /** How the linked resource is shown; JSON and XML carry the XLink literal. */
    public enum ShowType {
        NEW("new"), REPLACE("replace"), EMBED("embed"), OTHER("other"), NONE("none");

        private final String m_value;

        ShowType(String value) { m_value = value; }

        @JsonValue
        public String value() { return m_value; }
    }

    /** The kind of XLink; an online resource is a simple link. */
    public enum TypeType { SIMPLE }

    private ActuateType m_actuate;
    private String m_arcrole;
    private String m_href;
    private String m_role;
    private ShowType m_show;
    private String m_title;
    private TypeType m_type;

    public ActuateType getActuate() { return m_actuate; }
    public void setActuate(ActuateType actuate) { m_actuate = actuate; }
    public String getArcrole() { return m_arcrole; }
    public void setArcrole(String arcrole) { m_arcrole = arcrole; }
    public String getHref() { return m_href; }
    public void setHref(String href) { m_href = href; }
    public String getRole() { return m_role; }
    public void setRole(String role) { m_role = role; }
    public ShowType getShow() { return m_show; }
    public void setShow(ShowType show) { m_show = show; }
    public String getTitle() { return m_title; }
    public void setTitle(String title) { m_title = title; }
    public TypeType getType() { return m_type; }
    public void setType(TypeType type) { m_type = type; }
}
