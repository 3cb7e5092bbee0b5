// Starts the stand-in host with the parts in the working folder and issues one SOURCE request:
// IDENTIFIER [NAME@IDENTIFIER | NAME=STRING]..., each argument by reference or as a string by value.
package host;

import java.io.File;

import org.netkernel.layer0.nkf.INKFRequest;

public class Launcher {
    public static void main(String[] args) {
        try {
            Kernel.Response response = issue(new Kernel(new File(".")), args);
            System.out.println(response == null ? "No response" : response.representation == null
                    ? "Response with no representation" : Kernel.transform(response.representation, String.class));
            if (response != null && response.mimeType != null) System.out.println("Mime type: " + response.mimeType);
            System.exit(0);
        } catch (Exception e) {
            System.err.println("Error: " + e);
            System.exit(1);
        }
    }

    static Kernel.Response issue(Kernel kernel, String... args) throws Exception {
        Kernel.Context context = kernel.context();
        INKFRequest request = context.createRequest(args[0]);
        for (int i = 1; i < args.length; i++) {
            String[] argument = args[i].split("[@=]", 2);
            if (args[i].charAt(argument[0].length()) == '=') request.addArgumentByValue(argument[0], argument[1]);
            else request.addArgument(argument[0], argument[1]);
        }
        return (Kernel.Response) context.issueRequestForResponse(request);
    }
}
