package com.zalberio.midev.util;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks a message key up in several bundles in turn; the first bundle holding the key wins.
 */
public final class ResourceBundleChain
{
    private final List<String> m_baseNames;

    ResourceBundleChain(List<String> baseNames)
    {
        m_baseNames = baseNames;
    }

    /**
     * The pattern of the key, or null when no bundle of the chain holds it.
     */
    public String getPattern(String key, Locale locale)
    {
        for (String baseName : m_baseNames)
        {
            try
            {
                ResourceBundle bundle = ResourceBundle.getBundle(baseName, locale);
                if (bundle.containsKey(key))
                {
                    return bundle.getString(key);
                }
            }
            catch (MissingResourceException ex)
            {
                // this bundle is not shipped; try the next one
            }
        }
        return null;
    }

    /**
     * The message of the key with its arguments filled in. A key that no bundle holds gives the key
     * itself followed by its arguments.
     */
    public String format(String key, Locale locale, Object... args)
    {
        String pattern = getPattern(key, locale);
        if (pattern == null)
        {
            StringBuilder text = new StringBuilder(String.valueOf(key));
            if (args != null)
            {
                for (Object arg : args)
                {
                    text.append(' ').append(arg);
                }
            }
            return text.toString();
        }
        return new MessageFormat(pattern, locale).format(args == null ? new Object[0] : args);
    }
}
