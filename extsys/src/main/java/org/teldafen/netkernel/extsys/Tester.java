/*
 * Sources the result of a numbered test named by the "test" argument; test 1 asks for the
 * dependencies of one fixed module version and returns that response as its own.
 */
package org.teldafen.netkernel.extsys;

import org.netkernel.layer0.nkf.INKFRequest;
import org.netkernel.layer0.nkf.INKFRequestContext;
import org.netkernel.module.standard.endpoint.StandardAccessorImpl;

public class Tester extends StandardAccessorImpl {

	public Tester() {
		this.declareThreadSafe();
	}

	public void onSource(INKFRequestContext context) throws Exception {
		String test = context.getThisRequest().getArgumentValue("test");
		// Keeps the text after the last slash, so "tests/1" becomes "1"; with no slash,
		// lastIndexOf gives -1 and the whole string is kept.
		test = test.substring(test.lastIndexOf("/") + 1);
		context.setCWU(null);
		INKFRequest req = null;
		// A non-numeric value throws NumberFormatException; numbers other than 1 match no case and
		// set no response.
		int t = Integer.parseInt(test);
		
		switch (t) {
			case 1 : {
				req = context.createRequest("active:moduleDependencies");
				req.addArgument("module","urn:test:org:netkernel:ext:system");
				req.addArgument("version","1.0.4");
				context.createResponseFrom(context.issueRequestForResponse(req));
				break;
			}
		}		
	}
}
