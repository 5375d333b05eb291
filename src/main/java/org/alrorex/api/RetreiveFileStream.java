package org.alrorex.api;

import java.io.InputStream;
import java.net.URL;

/**
 * Report templates and their folders, read from the classpath.
 */
public class RetreiveFileStream {

    public static InputStream getFileStream(String putanja) {
        return RetreiveFileStream.class.getClassLoader().getResourceAsStream(putanja);
    }

    /**
     * The folder as a path ending with "/", for SUBREPORT_DIR and LOGO_DIR. A folder that is not
     * on the classpath is returned as given.
     */
    public static String getSubReport(String folder) {
        URL url = RetreiveFileStream.class.getClassLoader().getResource(folder);
        return url == null ? folder : url.toString();
    }
}
