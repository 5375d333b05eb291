// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.internationalization.java;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Stand-in for OpenSwing's XMLResourcesFactory: reads the translations of each language from the
 * classpath files it is given (java.util.Properties XML format), keyed by language id.
 */
public class XMLResourcesFactory {

    private final Hashtable xmlFiles;
    private final Hashtable<String, Properties> resources = new Hashtable<String, Properties>();

    public XMLResourcesFactory(Hashtable xmlFiles, boolean showResourceNotFoundWarning) {
        this.xmlFiles = xmlFiles;
    }

    public Properties getResources(String languageId) {
        Properties p = resources.get(languageId);
        if (p == null) {
            p = new Properties();
            Object file = xmlFiles.get(languageId);
            if (file != null) {
                try (InputStream in = XMLResourcesFactory.class.getClassLoader().getResourceAsStream(file.toString())) {
                    if (in != null) {
                        p.loadFromXML(in);
                    }
                } catch (java.io.IOException ex) {
                    throw new IllegalStateException(file + ": " + ex.getMessage(), ex);
                }
            }
            resources.put(languageId, p);
        }
        return p;
    }
}
