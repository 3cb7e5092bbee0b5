// Stand-in for the resource-oriented host kernel: it loads each part that a module.xml describes,
// creates the part's endpoints beside the stand-in services, and answers requests.
package host;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;

import org.netkernel.layer0.nkf.*;
import org.netkernel.layer0.representation.*;
import org.netkernel.layer0.representation.impl.HDSNode;
import org.netkernel.module.standard.endpoint.StandardAccessorImpl;

public class Kernel {
    // Settings answer netkernel:/config/NAME; a system property of the same name overrides each.
    private static final Map<String, String> SETTINGS = Map.of(
            "netkernel.install.path", new File("target/install").getAbsolutePath() + File.separator);

    final Map<String, StandardAccessorImpl> endpoints = new HashMap<>();
    final List<IHDSNode> modules = new ArrayList<>();
    private final Map<String, byte[]> representationCache = new ConcurrentHashMap<>();

    // Loads every folder of the given one that holds a module.xml.
    public Kernel(File folder) throws Exception {
        endpoints.put("active:indexHDS", new IndexHDS());
        endpoints.put("pds:", new PDS());
        endpoints.put("active:sqlQuery", new SqlQuery());
        endpoints.put("active:freemarker", new Freemarker());
        endpoints.put("active:moduleDependencies", new ModuleDependencies());
        for (File part : folder.listFiles(f -> new File(f, "module.xml").isFile())) {
            IHDSNode module = HDSNode.parse(Files.readAllBytes(new File(part, "module.xml").toPath())).getFirstNode("module");
            modules.add(module);
            for (IHDSNode endpoint : module.getNodes("endpoint")) {
                Class<?> type = Class.forName((String) endpoint.getFirstValue("class"));
                endpoints.put((String) endpoint.getFirstValue("id"), (StandardAccessorImpl) type.getConstructor().newInstance());
            }
        }
    }

    // A context for requests issued from outside any endpoint.
    public Context context() { return new Context(this, new Request(null, "")); }

    public Map<String, byte[]> getRepresentationCache() { return representationCache; }

    // Endpoints that a descriptor names come first, then the parts' resources, then the endpoint
    // of the identifier's scheme.
    Response dispatch(Request request) throws Exception {
        String id = request.identifier;
        if (id.startsWith("netkernel:/config/")) {
            String name = id.substring(18), value = System.getProperty(name, SETTINGS.get(name));
            if (value == null) throw new Exception("No setting " + name);
            return new Response(value);
        }
        StandardAccessorImpl endpoint = endpoints.get(id);
        if (endpoint == null && id.startsWith("res:/")) {
            byte[] bytes = representationCache.get(id);
            try (InputStream in = bytes == null ? Kernel.class.getResourceAsStream(id.substring(4)) : null) {
                if (in != null) representationCache.put(id, bytes = in.readAllBytes());
            }
            if (bytes != null) return new Response(new ByteArrayRepresentation(bytes));
        }
        if (endpoint == null) endpoint = endpoints.get(id.substring(0, id.indexOf(':') + 1));
        if (endpoint == null) throw new Exception("No endpoint for " + id);
        Context context = new Context(this, request);
        if (endpoint.isThreadSafe()) endpoint.onRequest(context);
        else synchronized (endpoint) { endpoint.onRequest(context); }
        return context.response;
    }

    // Bytes and text (a String, or what any other object prints) turn into one another, and XML into HDS.
    static Object transform(Object representation, Class<?> type) throws Exception {
        if (type == null || representation == null || type.isInstance(representation)) return representation;
        byte[] bytes;
        if (!(representation instanceof IReadableBinaryStreamRepresentation stream)) bytes = representation.toString().getBytes("UTF-8");
        else try (InputStream in = stream.getInputStream()) {
            bytes = in.readAllBytes();
        }
        if (type == String.class) return new String(bytes, "UTF-8");
        if (type == IHDSNode.class) return HDSNode.parse(bytes);
        return type == byte[].class ? bytes : new ByteArrayRepresentation(bytes);
    }

    public static class Request implements INKFRequest {
        private final String cwu;
        final String identifier;
        final Map<String, String> references = new HashMap<>();
        final Map<String, Object> values = new HashMap<>();
        int verb = SOURCE;
        Class<?> representationClass;

        Request(String cwu, String identifier) {
            this.cwu = cwu;
            this.identifier = resolve(identifier);
        }

        // An identifier with no scheme is relative to the CWU of the context that made the request.
        private String resolve(String id) { return cwu == null || id.contains(":") ? id : cwu + id; }

        public String getIdentifier() { return identifier; }
        public int getVerb() { return verb; }
        public void setVerb(int verb) { this.verb = verb; }
        public void setRepresentationClass(Class<?> type) { representationClass = type; }
        public String getArgumentValue(String name) { return references.get(name); }
        public boolean argumentExists(String name) { return references.containsKey(name) || values.containsKey(name); }
        public void addArgument(String name, String id) { references.put(name, resolve(id)); }
        public void addArgumentByValue(String name, Object value) { values.put(name, value); }
        public void addPrimaryArgument(Object value) { values.put("primary", value); }
    }

    public static class Response implements INKFResponse {
        final Object representation;
        String mimeType;

        Response(Object representation) { this.representation = representation; }

        public void setMimeType(String mimeType) { this.mimeType = mimeType; }
        // Nothing that the stand-in caches expires, so the expiry is not kept.
        public void setExpiry(long expiry) {}
    }

    public static class Context implements INKFRequestContext {
        private final Kernel kernel;
        private final Request thisRequest;
        private String cwu;
        Response response;

        Context(Kernel kernel, Request thisRequest) {
            this.kernel = kernel;
            this.thisRequest = thisRequest;
        }

        public Kernel getKernel() { return kernel; }
        public Context getKernelContext() { return this; }
        public INKFRequest getThisRequest() { return thisRequest; }
        public void setCWU(String cwu) { this.cwu = cwu; }

        // arg:NAME stands for the identifier of this request's argument NAME, given by reference.
        public INKFRequest createRequest(String id) {
            String reference = id.startsWith("arg:") ? thisRequest.references.get(id.substring(4)) : null;
            return reference != null ? new Request(null, reference) : new Request(cwu, id);
        }

        @SuppressWarnings("unchecked")
        public <T> T source(String id, Class<T> type) throws Exception { return (T) issue(id, INKFRequest.SOURCE, type); }
        public Object source(String id) throws Exception { return issue(id, INKFRequest.SOURCE, null); }
        public boolean exists(String id) throws Exception { return (Boolean) issue(id, INKFRequest.EXISTS, null); }
        public void delete(String id) throws Exception { issue(id, INKFRequest.DELETE, null); }

        private Object issue(String id, int verb, Class<?> type) throws Exception {
            INKFRequest request = createRequest(id);
            request.setVerb(verb);
            request.setRepresentationClass(type);
            return issueRequest(request);
        }

        public Object issueRequest(INKFRequest request) throws Exception {
            Response response = (Response) issueRequestForResponse(request);
            return response == null ? null : transform(response.representation, ((Request) request).representationClass);
        }

        // Answers null where the endpoint made no response.
        public INKFResponse issueRequestForResponse(INKFRequest request) throws Exception {
            String id = request.getIdentifier();
            if (id.startsWith("arg:") && thisRequest.values.containsKey(id.substring(4))) {
                return new Response(thisRequest.values.get(id.substring(4)));
            }
            return kernel.dispatch((Request) request);
        }

        public INKFAsyncRequestHandle issueAsyncRequest(INKFRequest request) {
            FutureTask<Object> task = new FutureTask<>(() -> issueRequest(request));
            new Thread(task).start();
            return () -> {
                try {
                    return task.get();
                } catch (ExecutionException e) {
                    throw e.getCause() instanceof Exception cause ? cause : e;
                }
            };
        }

        // A response that another request answered is passed on as it is.
        public INKFResponse createResponseFrom(Object representation) {
            return response = representation instanceof Response given ? given : new Response(representation);
        }
    }
}
