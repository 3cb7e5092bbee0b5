// Stand-in for the host's pds: persistent data store, kept in memory: SINK stores the primary
// argument's bytes, SOURCE answers them, and EXISTS and DELETE of an identifier ending in '/' act
// on every entry under it.
package host;

import java.util.concurrent.ConcurrentSkipListMap;

import org.netkernel.layer0.nkf.*;
import org.netkernel.layer0.representation.ByteArrayRepresentation;
import org.netkernel.module.standard.endpoint.StandardAccessorImpl;

public class PDS extends StandardAccessorImpl {
    private final ConcurrentSkipListMap<String, byte[]> store = new ConcurrentSkipListMap<>();

    public PDS() { declareThreadSafe(); }

    public void onRequest(INKFRequestContext context) throws Exception {
        String id = context.getThisRequest().getIdentifier();
        var entries = id.endsWith("/") ? store.subMap(id, id + Character.MAX_VALUE) : store.subMap(id, true, id, true);
        switch (context.getThisRequest().getVerb()) {
            case INKFRequest.SINK -> store.put(id, context.source("arg:primary", byte[].class));
            case INKFRequest.EXISTS -> context.createResponseFrom(!entries.isEmpty());
            case INKFRequest.DELETE -> entries.clear();
            default -> {
                byte[] bytes = store.get(id);
                if (bytes == null) throw new Exception("No entry " + id);
                context.createResponseFrom(new ByteArrayRepresentation(bytes));
            }
        }
    }
}
