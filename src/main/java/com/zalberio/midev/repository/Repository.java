package com.zalberio.midev.repository;

import com.zalberio.midev.security.SecurityContextHolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import javax.jcr.RepositoryException;
import javax.jcr.SimpleCredentials;

import org.apache.jackrabbit.commons.cnd.CndImporter;
import org.apache.jackrabbit.oak.Oak;
import org.apache.jackrabbit.oak.jcr.Jcr;
import org.apache.jackrabbit.oak.segment.SegmentNodeStoreBuilders;
import org.apache.jackrabbit.oak.segment.file.FileStore;
import org.apache.jackrabbit.oak.segment.file.FileStoreBuilder;
import org.apache.jackrabbit.oak.segment.file.InvalidFileStoreVersionException;

/**
 * The one repository of the program, on Apache Oak: in memory unless a directory is configured, in
 * which case a segment store there keeps the resources across restarts. The node types are
 * registered when it starts.
 */
public final class Repository
{
    private static File s_directory;
    private static javax.jcr.Repository s_repository;
    private static FileStore s_fileStore;

    private Repository()
    {
    }

    /**
     * Sets where the repository keeps its data; null keeps it in memory. Takes effect at the next
     * start, so call it before the first login.
     */
    public static synchronized void configure(File directory)
    {
        shutdown();
        s_directory = directory;
    }

    private static synchronized javax.jcr.Repository repository()
    {
        if (s_repository == null)
        {
            try
            {
                Oak oak;
                if (s_directory == null)
                {
                    oak = new Oak();
                }
                else
                {
                    s_fileStore = FileStoreBuilder.fileStoreBuilder(s_directory).build();
                    oak = new Oak(SegmentNodeStoreBuilders.builder(s_fileStore).build());
                }
                javax.jcr.Repository repository = new Jcr(oak).createRepository();
                javax.jcr.Session session = repository.login(credentials());
                try (Reader cnd = new InputStreamReader(Repository.class.getResourceAsStream("nodetypes.cnd"), StandardCharsets.UTF_8))
                {
                    CndImporter.registerNodeTypes(cnd, session, true);
                    session.save();
                }
                finally
                {
                    session.logout();
                }
                s_repository = repository;
            }
            catch (IOException | RepositoryException | InvalidFileStoreVersionException | org.apache.jackrabbit.commons.cnd.ParseException ex)
            {
                throw new RepositoryRuntimeException("RepositoryEx_InvalidPath", ex, String.valueOf(s_directory));
            }
        }
        return s_repository;
    }

    private static SimpleCredentials credentials()
    {
        return new SimpleCredentials("admin", "admin".toCharArray());
    }

    /**
     * A session of the user of the current call.
     */
    public static Session login()
    {
        try
        {
            return new Session(repository().login(credentials()), SecurityContextHolder.getUsername());
        }
        catch (RepositoryException ex)
        {
            throw new RepositoryRuntimeException("RepositoryEx_InvalidPath", ex, ex.getMessage());
        }
    }

    public static void logout(Session session)
    {
        session.close();
    }

    /**
     * Stops the repository; the next login starts it again.
     */
    public static synchronized void shutdown()
    {
        if (s_repository instanceof org.apache.jackrabbit.api.JackrabbitRepository)
        {
            ((org.apache.jackrabbit.api.JackrabbitRepository) s_repository).shutdown();
        }
        if (s_fileStore != null)
        {
            s_fileStore.close();
        }
        s_repository = null;
        s_fileStore = null;
    }
}
