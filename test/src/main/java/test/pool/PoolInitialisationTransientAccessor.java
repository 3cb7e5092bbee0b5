/*
 * Test accessor that clears the representation cache and then issues ten identical SQL query
 * requests at once, waiting for all of them before replying "done".
 */
package test.pool;

import org.netkernel.layer0.nkf.INKFAsyncRequestHandle;
import org.netkernel.layer0.nkf.INKFRequest;
import org.netkernel.layer0.nkf.INKFRequestContext;
import org.netkernel.module.standard.endpoint.StandardAccessorImpl;

/**
 * Spawns 10 transient requests at the same time.
 * These should all concurrently initialise the connection pool.
 */
public class PoolInitialisationTransientAccessor extends StandardAccessorImpl
{
    @Override
    public void onSource ( INKFRequestContext aContext) throws Exception
    {
        // Without clearing, earlier query results could be served from the cache instead of
        // reaching the query endpoint.
        aContext.getKernelContext().getKernel().getRepresentationCache().clear();
        Thread.sleep(250);
        INKFRequest req = aContext.createRequest("active:sqlQuery");
        req.addArgumentByValue("operand", "SELECT user_id FROM users;");
        req.addArgument("configuration", "res:/test/pool/connection1.xml");

        int N = 10;
        INKFAsyncRequestHandle[] handles = new INKFAsyncRequestHandle[N];
        // All ten requests are issued before any join, so they overlap rather than run one after
        // another.
        for(int i=0;i<N;i++)
        {
            handles[i] = aContext.issueAsyncRequest(req);
        }
        for(int i=0;i<N;i++)
        {
            // Each join blocks until that request has finished.
            handles[i].join();
        }

        aContext.createResponseFrom("done");
    }
}
