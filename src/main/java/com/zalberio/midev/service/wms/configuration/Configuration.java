/*
 * Holds the WMS service description and its layer tree as mutable beans. The root layer is the
 * single entry to the tree: each Layer holds its children, the resources it draws and the styles
 * it offers, and the tree is walked by following getChildren downward. Lists start empty, getters
 * return the stored objects themselves, and the protected copy constructor shares every reference
 * with its source. The Jackson annotation on ResourceReference shapes how references are written
 * as JSON.
 */
package com.zalberio.midev.service.wms.configuration;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.zalberio.midev.ogc.BoundingBox;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration of the WMS: the description of the service and the tree of layers it serves.
 * The types of the layer tree are nested here; WMSConfigurationDefinition inherits them.
 */
public class Configuration {

    private String m_title;
    private String m_abstract;
    private List<String> m_keywords = new ArrayList<>();
    private String m_onlineResource;
    private ContactInformation m_contactInformation;
    private String m_fees;
    private String m_accessConstraints;
    /**
     * Kept as the path text given; nothing here resolves or checks it.
     */
    private String m_logoURLPath;
    /**
     * Starts empty; entries are plain strings stored as given, with no check that they are valid
     * MIME types.
     */
    private List<String> m_supportedMIMETypes = new ArrayList<>();
    /**
     * Boxed like the two flags below, so null stands for a value that was never set, as opposed to
     * zero or false.
     */
    private Integer m_defaultPixelSearchRadius;
    private Boolean m_disableGetFeatureInfo;
    private Boolean m_returnGeometry;
    /**
     * Null until set; with no root there is no layer tree to walk.
     */
    private Layer m_rootLayer;

    public Configuration() { }

    /**
     * Shallow: the two lists, the contact object and the whole layer tree are shared with the
     * source, so a change to any of them through one Configuration is seen through the other.
     */
    protected Configuration(Configuration other) {
        m_title = other.m_title;
        m_abstract = other.m_abstract;
        m_keywords = other.m_keywords;
        m_onlineResource = other.m_onlineResource;
        m_contactInformation = other.m_contactInformation;
        m_fees = other.m_fees;
        m_accessConstraints = other.m_accessConstraints;
        m_logoURLPath = other.m_logoURLPath;
        m_supportedMIMETypes = other.m_supportedMIMETypes;
        m_defaultPixelSearchRadius = other.m_defaultPixelSearchRadius;
        m_disableGetFeatureInfo = other.m_disableGetFeatureInfo;
        m_returnGeometry = other.m_returnGeometry;
        m_rootLayer = other.m_rootLayer;
    }

    public String getTitle() { return m_title; }
    public void setTitle(String title) { m_title = title; }
    public String getAbstract() { return m_abstract; }
    public void setAbstract(String abstractText) { m_abstract = abstractText; }
    public List<String> getKeywords() { return m_keywords; }
    public void setKeywords(List<String> keywords) { m_keywords = keywords; }
    public String getOnlineResource() { return m_onlineResource; }
    public void setOnlineResource(String onlineResource) { m_onlineResource = onlineResource; }
    public ContactInformation getContactInformation() { return m_contactInformation; }
    public void setContactInformation(ContactInformation contactInformation) { m_contactInformation = contactInformation; }
    public String getFees() { return m_fees; }
    public void setFees(String fees) { m_fees = fees; }
    public String getAccessConstraints() { return m_accessConstraints; }
    public void setAccessConstraints(String accessConstraints) { m_accessConstraints = accessConstraints; }
    public String getLogoURLPath() { return m_logoURLPath; }
    public void setLogoURLPath(String logoURLPath) { m_logoURLPath = logoURLPath; }
    public List<String> getSupportedMIMETypes() { return m_supportedMIMETypes; }
    public void setSupportedMIMETypes(List<String> supportedMIMETypes) { m_supportedMIMETypes = supportedMIMETypes; }
    public Integer getDefaultPixelSearchRadius() { return m_defaultPixelSearchRadius; }
    public void setDefaultPixelSearchRadius(Integer defaultPixelSearchRadius) { m_defaultPixelSearchRadius = defaultPixelSearchRadius; }
    public Boolean getDisableGetFeatureInfo() { return m_disableGetFeatureInfo; }
    public void setDisableGetFeatureInfo(Boolean disableGetFeatureInfo) { m_disableGetFeatureInfo = disableGetFeatureInfo; }
    public Boolean getReturnGeometry() { return m_returnGeometry; }
    public void setReturnGeometry(Boolean returnGeometry) { m_returnGeometry = returnGeometry; }
    public Layer getRootLayer() { return m_rootLayer; }
    public void setRootLayer(Layer rootLayer) { m_rootLayer = rootLayer; }

    /**
     * A layer of the WMS: it draws the named resources it references, and holds child layers.
     */
    public static class Layer {

        private String m_name;
        private String m_title;
        private String m_abstract;
        private List<String> m_keywords = new ArrayList<>();
        private List<String> m_srsList = new ArrayList<>();
        private BoundingBox m_boundingBox;
        /**
         * Like the other settings here, the getter returns only this layer's own value and never
         * falls back to a parent layer or to the service-level radius; null means unset.
         */
        private Integer m_defaultPixelSearchRadius;
        /**
         * Boxed, so a layer can be queryable, not queryable, or unset (null).
         */
        private Boolean m_queryable;
        /**
         * May mix the two ResourceReference subclasses; each entry's getType tells which it is.
         */
        private List<ResourceReference> m_namedResources = new ArrayList<>();
        private List<Style> m_namedStyles = new ArrayList<>();
        /**
         * Each child is a full Layer, so the tree can nest to any depth; the same Layer object can
         * be added in more than one place, in which case a walk over the tree meets it more than
         * once.
         */
        private List<Layer> m_children = new ArrayList<>();

        public String getName() { return m_name; }
        public void setName(String name) { m_name = name; }
        public String getTitle() { return m_title; }
        public void setTitle(String title) { m_title = title; }
        public String getAbstract() { return m_abstract; }
        public void setAbstract(String abstractText) { m_abstract = abstractText; }
        public List<String> getKeywords() { return m_keywords; }
        public void setKeywords(List<String> keywords) { m_keywords = keywords; }
        public List<String> getSrsList() { return m_srsList; }
        public void setSrsList(List<String> srsList) { m_srsList = srsList; }
        public BoundingBox getBoundingBox() { return m_boundingBox; }
        public void setBoundingBox(BoundingBox boundingBox) { m_boundingBox = boundingBox; }
        public Integer getDefaultPixelSearchRadius() { return m_defaultPixelSearchRadius; }
        public void setDefaultPixelSearchRadius(Integer defaultPixelSearchRadius) { m_defaultPixelSearchRadius = defaultPixelSearchRadius; }
        public Boolean getQueryable() { return m_queryable; }
        public void setQueryable(Boolean queryable) { m_queryable = queryable; }
        public List<ResourceReference> getNamedResources() { return m_namedResources; }
        public void setNamedResources(List<ResourceReference> namedResources) { m_namedResources = namedResources; }
        public List<Style> getNamedStyles() { return m_namedStyles; }
        public void setNamedStyles(List<Style> namedStyles) { m_namedStyles = namedStyles; }
        public List<Layer> getChildren() { return m_children; }
        public void setChildren(List<Layer> children) { m_children = children; }
    }

    /**
     * A style a layer offers, drawn by the resource at its path.
     */
    public static class Style {

        /**
         * The name a layer offers this style under; this Style is a nested class holding only text
         * and does not implement IStyle.
         */
        private String m_name;
        private String m_title;
        private String m_abstract;
        /**
         * Path of the resource that draws the style, stored as text and not resolved here.
         */
        private String m_resourcePath;

        public String getName() { return m_name; }
        public void setName(String name) { m_name = name; }
        public String getTitle() { return m_title; }
        public void setTitle(String title) { m_title = title; }
        public String getAbstract() { return m_abstract; }
        public void setAbstract(String abstractText) { m_abstract = abstractText; }
        public String getResourcePath() { return m_resourcePath; }
        public void setResourcePath(String resourcePath) { m_resourcePath = resourcePath; }
    }

    /**
     * A named resource a layer draws. Its type is the simple name of its class, which is how JSON
     * tells the kinds apart.
     */
    @JsonIgnoreProperties(value = "type", allowGetters = true)
    public abstract static class ResourceReference {

        /**
         * The resource's path as text; both subclasses inherit it.
         */
        private String m_path;

        public String getPath() { return m_path; }
        public void setPath(String path) { m_path = path; }

        /**
         * Returns the runtime class's simple name, so a NamedTableReference yields
         * "NamedTableReference" and renaming a subclass changes the value; the annotation lets
         * Jackson write this value while ignoring any "type" property on read, and there is no
         * setter to store one.
         */
        public String getType() {
            return getClass().getSimpleName();
        }
    }

    /** A named layer drawn by a WMS layer. */
    public static class NamedLayerReference extends ResourceReference { }

    /** A named table drawn by a WMS layer in the named style at the style path. */
    public static class NamedTableReference extends ResourceReference {

        /**
         * Name of the style to draw the table with, stored as text; NamedLayerReference has no
         * such field.
         */
        private String m_style;

        public String getStyle() { return m_style; }
        public void setStyle(String style) { m_style = style; }
    }
}
