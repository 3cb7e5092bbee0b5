/*
 * Runs one of three numbered load checks against resources under the pds:/test/stress/ space,
 * chosen by the "test" argument, and answers with a boolean. Test 1 sets a resource to "-1", then
 * fires 100 async writes and 100 async reads at it, waits for all of them, deletes its subtree and
 * reports whether the resource still exists. Test 2 writes 100 resources one after another, reads
 * each back and compares the values. Test 3 stores a 1 MB random file and compares the stored
 * content length with the size written.
 */
package org.test.ten60.netkernel.mod.pds;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.netkernel.layer0.nkf.INKFAsyncRequestHandle;
import org.netkernel.layer0.nkf.INKFRequest;
import org.netkernel.layer0.nkf.INKFRequestContext;
import org.netkernel.layer0.nkf.INKFResponse;
import org.netkernel.layer0.representation.ByteArrayRepresentation;
import org.netkernel.layer0.representation.IReadableBinaryStreamRepresentation;
import org.netkernel.layer1.representation.FileRepresentation;
import org.netkernel.module.standard.endpoint.StandardAccessorImpl;

public class StressTester extends StandardAccessorImpl {
	
	/**
	 * Declaring the endpoint thread safe lets the kernel run onSource concurrently; all test state
	 * is held in local variables.
	 */
	public StressTester () {
		declareThreadSafe();
	}
	
	public void onSource(INKFRequestContext context) throws Exception {
		String testId = context.getThisRequest().getArgumentValue("test");
		// A value that is not a number makes parseInt throw; a number other than 1 to 3 matches no
		// case, so no response is created.
		int testNumber = Integer.parseInt(testId);
		
		INKFResponse response = null;
		
		switch (testNumber) {
			
		/* concurrent async sets and gets on a single resource */
		case 1: {
			
			ArrayList<INKFAsyncRequestHandle> writeHandles = new ArrayList<INKFAsyncRequestHandle>();
			ArrayList<INKFAsyncRequestHandle> readHandles = new ArrayList<INKFAsyncRequestHandle>();
			
			INKFRequest request0 = context.createRequest("pds:/test/stress/t1/r1");
			String value0 = "-1";
			ByteArrayRepresentation rep0 = new ByteArrayRepresentation(value0.getBytes());
			request0.setVerb(INKFRequest.SINK);
			request0.addPrimaryArgument(rep0);
			// This synchronous SINK creates the resource with "-1" before any async request is
			// issued, so early reads find a value.
			context.issueRequest(request0);
			
			
			for(int i=0; i<100; i++) {
				//set
				String _value = Integer.toString(i);
				ByteArrayRepresentation rep = new ByteArrayRepresentation(_value.getBytes());
				INKFRequest request = context.createRequest("pds:/test/stress/t1/r1");
				request.setVerb(INKFRequest.SINK);
				request.addPrimaryArgument(rep);
				// Requests are issued without waiting, so the 200 writes and reads reach the
				// resource in no fixed order.
				writeHandles.add(context.issueAsyncRequest(request));
				
				//get
				INKFRequest request2 = context.createRequest("pds:/test/stress/t1/r1");
				request2.setVerb(INKFRequest.SOURCE);
				readHandles.add(context.issueAsyncRequest(request2));
				
			}
			
			//wait for writes
			Iterator<INKFAsyncRequestHandle> writeIter = writeHandles.iterator();
			// Joining every handle before the delete keeps the delete from running while requests
			// are still in flight.
			while(writeIter.hasNext()) {
				INKFAsyncRequestHandle h = writeIter.next();
				h.join();
			}
			
			//wait for reads
			Iterator<INKFAsyncRequestHandle> readIter = readHandles.iterator();
			while(readIter.hasNext()) {
				INKFAsyncRequestHandle h = readIter.next();
				h.join();
			}
			
			//delete resource 
			context.delete("pds:/test/stress/t1/");
			
			//create response
			response = context.createResponseFrom(context.exists("pds:/test/stress/t1/r1"));					
			// An expiry of 0 stops the result being cached, so each request reruns the test.
			response.setExpiry(0);
			
			break;
		}
		
		/* single thread does serial sets and gets */
		case 2: {
			
			int count = 100;
			boolean success = true;
						
			//set keys
			for(int i=0; i<count; i++) {
				String _value = Integer.toString(i);
				ByteArrayRepresentation rep = new ByteArrayRepresentation(_value.getBytes());
				INKFRequest request = context.createRequest("pds:/test/stress/t2/r" + _value);
				request.setVerb(INKFRequest.SINK);
				request.addPrimaryArgument(rep);
				context.issueRequest(request);
			}
			
			//get keys
			for(int i=0; i<count; i++) {
				String _value = Integer.toString(i);				
				INKFRequest request = context.createRequest("pds:/test/stress/t2/r" + _value);
				request.setVerb(INKFRequest.SOURCE);
				request.setRepresentationClass(String.class);
				String r = (String) context.issueRequest(request);
				// The &= keeps success false once any read differs; for example, reading "7" from
				// r7 leaves it unchanged.
				success &= r.equals(_value);
			}
			
			//delete resource
			context.delete("pds:/test/stress/t2/");
			// The check is made on the parent path that was deleted, not on a single child.
			success &= !context.exists("pds:/test/stress/t2/");

			response = context.createResponseFrom(success);		
			response.setExpiry(0);
						
			break;
		}
			
		case 3: {
			
			//create temp file
			File temp = File.createTempFile("pds-test", "txt");
			// 1048576 bytes is 1024 * 1024.
			int bytesize = 1048576; // 1 Megabyte
			Random num = new Random();
			FileOutputStream out = new FileOutputStream(temp);
			for(int i=0; i<bytesize; i++)
				out.write(num.nextInt(0xff));
			out.flush();
			out.close();
			FileRepresentation fileRep = new FileRepresentation(temp);
			
			//set temp file (1Mb)
			INKFRequest request = context.createRequest("pds:/test/stress/t3/r1");
			request.setVerb(INKFRequest.SINK);
			request.addPrimaryArgument(fileRep);
			context.issueRequest(request);
			
			//source temp file as InputStream
			IReadableBinaryStreamRepresentation stream = (IReadableBinaryStreamRepresentation) 
					context.source("pds:/test/stress/t3/r1");
			// Only the length is compared, so bytes that differ but have the same total length
			// still pass.
			int size = stream.getContentLength();
			
			//delete temp file
			context.delete("pds:/test/stress/t3/");
			// The local temp file is removed only after the stored copy has been read back.
			temp.delete();
			
			//create response
			response = context.createResponseFrom(bytesize == size);
			
			break;
		}
		
		}//end switch
	}
}
