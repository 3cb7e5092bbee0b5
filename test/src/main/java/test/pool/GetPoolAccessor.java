/*
 * Builds the database settings as a tree: an H2 driver and connection address pointing at a
 * directory under the installation path, plus pool and login settings.
 */
package test.pool;

import org.netkernel.layer0.nkf.INKFRequestContext;
import org.netkernel.layer0.representation.impl.HDSBuilder;
import org.netkernel.module.standard.endpoint.StandardAccessorImpl;

public class GetPoolAccessor extends StandardAccessorImpl
{
    @Override
    public void onSource(INKFRequestContext aContext) throws Exception
    {
        String pathToInstallation = aContext.source("netkernel:/config/netkernel.install.path",String.class);
        // The path is joined without adding a separator, so it must already end with one.
        pathToInstallation = pathToInstallation + "temptestdb1/";

        HDSBuilder b = new HDSBuilder();
        b.pushNode("config");

        b.pushNode("rdbms");

        b.addNode("jdbcDriver", "org.h2.Driver");
        // AUTO_SERVER=TRUE lets more than one process open this H2 database file.
        b.addNode("jdbcConnection", "jdbc:h2:" + pathToInstallation + "testdb;AUTO_SERVER=TRUE");
        b.addNode("poolSize", "10");
        b.addNode("connectionTestOnAcquire", "true");
        // Run when a pooled connection is acquired, so the users table must exist.
        b.addNode("connectionTestQuery", "SELECT user_id FROM users;");
        b.addNode("user", "sa");
        b.addNode("password", "");

        aContext.createResponseFrom(b.getRoot());
    }
}
