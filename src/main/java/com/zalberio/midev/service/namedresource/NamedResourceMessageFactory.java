/*
 * Checks that a path exists in the repository session, then, for named connections and named WMTS
 * layers, loads the resource and hands it to the matching message factory. A missing path is
 * rethrown as ResourceNotFoundException. Any other exception is logged with the path and returned
 * as a single message. A null type or any other type gives an empty list.
 */
package com.zalberio.midev.service.namedresource;

import com.zalberio.midev.connection.resource.NamedConnection;
import com.zalberio.midev.logging.Logger;
import com.zalberio.midev.logging.LoggerFactory;
import com.zalberio.midev.messages.Message;
import com.zalberio.midev.namedresource.service.NamedResourceType;
import com.zalberio.midev.repository.ResourceNotFoundException;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.repository.spi.Resource;
import com.zalberio.midev.tabledepot.TableDepot;
import com.zalberio.midev.wmts.layer.IWMTSLayer;

import java.util.ArrayList;
import java.util.List;

public class NamedResourceMessageFactory
{
    private static final Logger LOG = LoggerFactory.getLogger(NamedResourceMessageFactory.class);
    
    public static List<Message> getMessages(NamedResourceType resourceType, String path, Session session)
    {
        List<Message> messages = new ArrayList<>();

        try
        {
            if(!session.pathExists(path))
            {
                throw new ResourceNotFoundException(path);
            }
            
            // The null check is needed because switching on a null enum throws
            // NullPointerException.
            if(resourceType != null)
            {                
                switch(resourceType)
                {
                    case NAMED_CONNECTION:

                        // The cast assumes the resource at the path matches the requested type; a
                        // ClassCastException falls into the general catch and becomes a message.
                        Resource connectionResource = getResource(path, session);
                        messages.addAll(NamedConnectionMessageFactory.getMessages((NamedConnection)connectionResource));

                        break;
                        
                    case NAMED_WMTS_LAYER:

                        Resource wmtsResource = getResource(path, session);
                        messages.addAll(NamedWMTSLayerMessageFactory.getMessages((IWMTSLayer)wmtsResource));

                        break;
                }
            }
        }
        catch(ResourceNotFoundException ex)
        {
            // Rethrown explicitly so the broader Exception handler below does not turn a missing
            // path into a message.
            throw ex;
        }              
        catch (Exception ex)
        {
            LOG.error("An error occurred trying to open the resource: " + path, ex);

            messages.add(new Message(NamedResourceRuntimeExceptionBuilder.build(ex)));
        }

        return messages;
    }
    
    private static Resource getResource(String path, Session session)
    {
        return (Resource) session.getResource(path, new TableDepot());
    }
}
