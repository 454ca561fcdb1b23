package com.zalberio.midev.messages;

import java.io.Serializable;

/**
 * What a message carries beside its code: an error or a warning.
 */
public interface IMessageDetails extends Serializable
{
}
