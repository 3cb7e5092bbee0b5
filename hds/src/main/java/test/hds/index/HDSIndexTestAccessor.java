/*
 * Runs one of seven numbered checks of HDS indexing, chosen by the test-id argument, and responds
 * with a count or a string built from the matches. Each check loads a test tree and builds an
 * index, either directly with HDSIndex or by issuing an active:indexHDS request with an operand
 * and, in most checks, an index specification as operator. It then looks up one key in the index.
 * The checks vary the operand (a resource identifier or an in-memory subtree), the specification
 * (the factory's value index or a custom one) and the key, including null.
 */
package test.hds.index;

import org.netkernel.layer0.nkf.INKFRequest;
import org.netkernel.layer0.nkf.INKFRequestContext;
import org.netkernel.layer0.representation.IHDSIndex;
import org.netkernel.layer0.representation.IHDSIndexSpecification;
import org.netkernel.layer0.representation.IHDSNode;
import org.netkernel.layer0.representation.IHDSNodeList;
import org.netkernel.layer0.representation.IHDSPredicate;
import org.netkernel.layer0.representation.impl.HDSIndex;
import org.netkernel.layer0.representation.impl.HDSIndexSpecificationFactory;
import org.netkernel.layer0.util.HDSUtils;
import org.netkernel.module.standard.endpoint.StandardAccessorImpl;

public class HDSIndexTestAccessor extends StandardAccessorImpl
    {

    @Override
    public void onSource(INKFRequestContext aContext) throws Exception
        {
        // A missing or non-numeric test-id makes parseInt throw NumberFormatException. An id
        // outside 1 to 7 matches no case, so no response is created here.
        int testId = Integer.parseInt(aContext.getThisRequest().getArgumentValue("test-id"));
        // Sets the current working URI so relative identifiers such as testTree.xml resolve under
        // res:/test/hds/index/. It must come before any case sources or requests them.
        aContext.setCWU("res:/test/hds/index/");
        switch(testId)
            {
            case 1: onTest1(aContext);
                break;
            case 2: onTest2(aContext);
                break;
            case 3: onTest3(aContext);
                break;
            case 4: onTest4(aContext);
                break;
            case 5: onTest5(aContext);
                break;
            case 6: onTest6(aContext);
                break;  
            case 7: onTest7(aContext);
                break;  
            }
        }
    
    private void onTest1(INKFRequestContext aContext) throws Exception
        {
        IHDSNode tree = aContext.source("testTree.xml", IHDSNode.class);
        // Builds the index in-process, without the active:indexHDS endpoint, while test 2 uses the
        // same specification through a request.
        IHDSIndex index = new HDSIndex(tree, HDSIndexSpecificationFactory.INDEX_ALL_BY_VALUE);
        IHDSNodeList nodes = index.get("1");
        aContext.createResponseFrom(nodes.size());
        }

    private void onTest2(INKFRequestContext aContext) throws Exception
        {
        INKFRequest req = aContext.createRequest("active:indexHDS");
        // The operand is passed as an identifier, so the endpoint sources the tree itself.
        req.addArgument("operand", "testTree.xml");
        IHDSIndexSpecification indexSpec = HDSIndexSpecificationFactory.INDEX_ALL_BY_VALUE; 
        req.addArgumentByValue("operator", indexSpec);
        IHDSIndex index = (IHDSIndex)aContext.issueRequest(req);
        IHDSNodeList nodes = index.get("1");
        aContext.createResponseFrom(nodes.size());
        }

    private void onTest3(INKFRequestContext aContext) throws Exception
        {
        IHDSNode tree = aContext.source("testTree.xml", IHDSNode.class);
        // The second d child under /a/d. Only nodes in that subtree can be indexed.
        IHDSNode indexRoot = tree.getFirstNode("/a/d/d[2]");
        INKFRequest req = aContext.createRequest("active:indexHDS");
        // Passed by value, because the subtree exists only in this request and has no identifier
        // of its own.
        req.addArgumentByValue("operand", indexRoot);
        IHDSIndexSpecification indexSpec = HDSIndexSpecificationFactory.INDEX_ALL_BY_VALUE; 
        req.addArgumentByValue("operator", indexSpec);
        IHDSIndex index = (IHDSIndex)aContext.issueRequest(req);
        IHDSNodeList nodes = index.get("1");
        aContext.createResponseFrom(nodes.size());
        }

    private void onTest4(final INKFRequestContext aContext) throws Exception
        {
        final INKFRequest req = aContext.createRequest("active:indexHDS");
        req.addArgument("operand", "testTree.xml");
        // Custom specification in which each selected node is keyed by its own value.
        IHDSIndexSpecification indexSpec = new IHDSIndexSpecification()
            {
            @Override
            public Object getKeyValue(IHDSNode nodeToIndex)
                {
                return nodeToIndex.getValue();
                }
            @Override
            public IHDSNodeList getNodesToIndex(IHDSNode contextNode)
                {
                IHDSPredicate filter = new IHDSPredicate()
                    {
                    @Override
                    public boolean matches(IHDSNode node)
                        {
                        try
                            {
                            // Keeps nodes whose value parses to an integer above 1: "3" is kept
                            // and "1" is dropped. A null or non-numeric value makes parseInt throw
                            // NumberFormatException, which drops the node.
                            return Integer.parseInt((String)node.getValue()) > 1;
                            }
                        catch (NumberFormatException e)
                            {
                            return false;
                            }
                        }
                    };
                // Walks the tree under the context node in order and returns only the nodes the
                // filter matches.
                return HDSUtils.filteredInOrderTraversal(contextNode, filter);
                }
            };
        req.addArgumentByValue("operator", indexSpec);
        IHDSIndex index = (IHDSIndex)aContext.issueRequest(req);
        // Counts indexed nodes whose value is "2". Such nodes all pass the filter, since 2 is
        // greater than 1.
        IHDSNodeList nodes = index.get("2");
        aContext.createResponseFrom(nodes.size());
        }

    private void onTest5(INKFRequestContext aContext) throws Exception
        {
        INKFRequest req = aContext.createRequest("active:indexHDS");
        req.addArgument("operand", "testTree.xml");
        IHDSIndexSpecification indexSpec = HDSIndexSpecificationFactory.INDEX_ALL_BY_VALUE; 
        req.addArgumentByValue("operator", indexSpec);
        IHDSIndex index = (IHDSIndex)aContext.issueRequest(req);
        // Looks up the null key and responds with the size of the list the index returns for it.
        IHDSNodeList nodes = index.get(null);
        aContext.createResponseFrom(nodes.size());
        }

    private void onTest6(INKFRequestContext aContext) throws Exception
        {
        INKFRequest req = aContext.createRequest("active:indexHDS");
        req.addArgument("operand", "testTree2.xml");
        IHDSIndexSpecification indexSpec = new IHDSIndexSpecification()
            {
            @Override
            public Object getKeyValue(IHDSNode nodeToIndex)
                {
                // Keys each thing by the first value found at its relative path type.
                return nodeToIndex.getFirstValue("type");
                }

            @Override
            public IHDSNodeList getNodesToIndex(IHDSNode contextNode)
                {
                // Absolute path from the context node, so only thing children of a things root
                // element are indexed.
                return contextNode.getNodes("/things/thing");
                }
            };      
        req.addArgumentByValue("operator", indexSpec);
        IHDSIndex index = (IHDSIndex)aContext.issueRequest(req);
        IHDSNodeList nodes = index.get("ok");
        StringBuilder sb = new StringBuilder();
        // Appends the id of each matching thing, followed by an underscore, in list order; ids 1
        // and 3 give "1_3_".
        for (IHDSNode n : nodes)
            {
            String id = n.getFirstValue("id").toString();
            sb.append(id);
            sb.append("_");
            }
        aContext.createResponseFrom(sb.toString());
        }

    private void onTest7(INKFRequestContext aContext) throws Exception
        {
        INKFRequest req = aContext.createRequest("active:indexHDS");
        req.addArgument("operand", "testTree.xml");
        // No operator argument is added, so the index uses whatever specification the endpoint
        // applies when none is given.
        IHDSIndex index = (IHDSIndex)aContext.issueRequest(req);
        IHDSNodeList nodes = index.get("1");
        aContext.createResponseFrom(nodes.size());
        }
    
    }
