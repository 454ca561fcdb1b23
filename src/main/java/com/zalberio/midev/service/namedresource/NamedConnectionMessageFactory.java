/*
 * Gathers messages about a named connection's data source by asking each IDataSourceMessageFactory
 * found through ServiceLoader whether it supports that source, then collecting messages from each
 * one that does. An Exception raised while getting the source, or by any factory, is logged and
 * turned into one message through NamedResourceRuntimeExceptionBuilder, so callers get a list
 * instead.
 */
package com.zalberio.midev.service.namedresource;

import com.zalberio.midev.connection.resource.NamedConnection;
import com.zalberio.midev.data.IDataSource;
import com.zalberio.midev.data.IDataSourceMessageFactory;
import com.zalberio.midev.logging.Logger;
import com.zalberio.midev.logging.LoggerFactory;
import com.zalberio.midev.messages.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

public class NamedConnectionMessageFactory
{
    private static final Logger LOG = LoggerFactory.getLogger(NamedConnectionMessageFactory.class);
    
    public static List<Message> getMessages(NamedConnection namedConnection)
    {
        List<Message> messages = new ArrayList<>();

        try
        {
            IDataSource dataSource = namedConnection.getDataSource();

            for(IDataSourceMessageFactory factory : ServiceLoader.load(IDataSourceMessageFactory.class))
            {
                if(factory.supports(dataSource))
                {
                    messages.addAll(factory.getMessages(dataSource));
                }
            }
        }
        catch (Exception ex)
        {
            LOG.error("An error occurred trying to open datasource.", ex);

            // Messages gathered before the failure stay in the list, because the error message is
            // appended after them.
            messages.add(new Message(NamedResourceRuntimeExceptionBuilder.build(ex)));
        }

        return messages;
    }
}
