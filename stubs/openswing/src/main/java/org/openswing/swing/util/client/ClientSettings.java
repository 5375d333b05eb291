// OpenSwing stand-in (stubs/openswing): OpenSwing is served by no package registry.
package org.openswing.swing.util.client;

import java.util.Hashtable;

import org.openswing.swing.internationalization.java.XMLResourcesFactory;

/**
 * Stand-in for OpenSwing's ClientSettings: the client's translations and chosen language. The last
 * one created is the one in force.
 */
public class ClientSettings {

    private static ClientSettings instance;
    private final XMLResourcesFactory resourcesFactory;
    private final Hashtable domains;
    private String language = "EN";

    public ClientSettings(XMLResourcesFactory resourcesFactory, Hashtable domains) {
        this.resourcesFactory = resourcesFactory;
        this.domains = domains;
        instance = this;
    }

    public static ClientSettings getInstance() {
        return instance;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * The text of a key in the chosen language; the key itself when no settings or no translation exist.
     */
    public static String getText(String key) {
        if (instance == null) {
            return key;
        }
        return instance.resourcesFactory.getResources(instance.language).getProperty(key, key);
    }
}
