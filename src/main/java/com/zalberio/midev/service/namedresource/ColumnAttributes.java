/*
 * Immutable, serializable record of one table column: its name, its attribute type, and whether it
 * is indexed, read-only and nullable, fixed by the constructor and read back through plain
 * getters.
 */
package com.zalberio.midev.service.namedresource;

import com.zalberio.midev.feature.AttributeType;

import java.io.Serializable;

public class ColumnAttributes implements Serializable
{
   private final String m_name;
   private final AttributeType m_dataType;
   private final boolean m_isIndexed;
   private final boolean m_isReadOnly;
   private final boolean m_isNullable;

   /**
    * Arguments are stored as given without checks, so name or type may be null if the caller
    * passes null.
    */
   public ColumnAttributes(String name, AttributeType type, boolean isIndexed, boolean isReadOnly, boolean isNullable)
   {
      m_name = name;
      m_dataType = type;
      m_isIndexed = isIndexed;
      m_isReadOnly = isReadOnly;
      m_isNullable = isNullable;
   }

   public String getName()
   {
      return m_name;
   }
   
   public AttributeType getType()
   {
      return m_dataType;
   }
   
   public boolean isIndexed()
   {
      return m_isIndexed;
   }
   
   public boolean isReadOnly()
   {
      return m_isReadOnly;
   }
   
   public boolean isNullable()
   {
      return m_isNullable;
   }
}
