package com.zalberio.midev.data;

import com.zalberio.midev.messages.Message;

import java.util.List;

/**
 * Gives the messages about the data sources of one kind, such as a file connection whose folder
 * cannot be used. Implementations are found with ServiceLoader.
 */
public interface IDataSourceMessageFactory
{
    boolean supports(IDataSource dataSource);

    List<Message> getMessages(IDataSource dataSource);
}
