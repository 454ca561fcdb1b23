/*
 * Serializable, immutable holder that returns a map definition together with the path it was
 * described from and its zoom-and-center view.
 */
package com.zalberio.midev.service.namedresource;

import com.zalberio.midev.service.mapping.definition.map.Map;
import com.zalberio.midev.service.mapping.v1.ZoomAndCenterMapView;

import java.io.Serializable;

public class DescribeNamedMapResponse implements Serializable
{
   private final Map m_map;
   private final String m_path;
   private final ZoomAndCenterMapView m_view;
   
   /**
    * Parameters come path first, unlike the field order; all three are stored unchecked and may be
    * null.
    */
   public DescribeNamedMapResponse(String path, Map map, ZoomAndCenterMapView view)
   {
      m_map = map;
      m_path = path;
      m_view = view;
   }

   public Map getMap()
   {
      return m_map;
   }

   public ZoomAndCenterMapView getView()
   {
      return m_view;
   }

   public String getPath()
   {
      return m_path;
   }
}
