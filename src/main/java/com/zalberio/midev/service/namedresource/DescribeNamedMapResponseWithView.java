package com.zalberio.midev.service.namedresource;

import com.zalberio.midev.service.mapping.v1.ZoomAndCenterMapView;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access binds the view field directly, not its getter. The XML type keeps the name
 * DescribeNamedMapResponse, and propOrder writes map before view.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DescribeNamedMapResponse", propOrder = {
    "map",
    "view"
})
public class DescribeNamedMapResponseWithView
    extends com.zalberio.midev.service.mapping.v1.DescribeNamedMapResponse
{

    // required marks View as mandatory for the XML binding only. setView still accepts null.
    @XmlElement(name = "View", required = true)
    protected ZoomAndCenterMapView view;

    /**
     * Gets the value of the view property.
     * 
     * @return
     *     possible object is
     *     {@link ZoomAndCenterMapView }
     *     
     */
    public ZoomAndCenterMapView getView() {
        return view;
    }

    /**
     * Sets the value of the view property.
     * 
     * @param value
     *     allowed object is
     *     {@link ZoomAndCenterMapView }
     *     
     */
    public void setView(ZoomAndCenterMapView value) {
        this.view = value;
    }

}
