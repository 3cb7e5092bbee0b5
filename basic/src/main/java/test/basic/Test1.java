package test.basic;

import org.netkernel.layer0.nkf.INKFRequest;
import org.netkernel.layer0.nkf.INKFRequestContext;
import org.netkernel.layer0.nkf.INKFResponse;
import org.netkernel.module.standard.endpoint.StandardAccessorImpl;

public class Test1 extends StandardAccessorImpl
	{
	@Override
	public void onSource(INKFRequestContext context) throws Exception
		{
		// Renders the FreeMarker template named by the operator argument through the
		// active:freemarker service.
		INKFRequest req = context.createRequest("active:freemarker");
		req.addArgument("operator","res:/test/basic/context.ftl");
		// Requesting a String representation is what makes the cast on the issued result hold.
		req.setRepresentationClass(String.class);
		String result = (String)context.issueRequest(req);
		// The rendered text becomes this endpoint's response, served as plain text.
		INKFResponse res = context.createResponseFrom(result);
		res.setMimeType("text/plain");
		}
	}
