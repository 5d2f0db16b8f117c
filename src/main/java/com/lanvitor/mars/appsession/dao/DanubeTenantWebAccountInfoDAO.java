/*
 * Serializable holder for an account's resource and tool lists. It has no setters or constructors,
 * so its fields stay null unless set reflectively. Tool exposes its code and an int checked value;
 * Resource exposes none of its fields.
 */
package com.lanvitor.mars.appsession.dao;

import java.io.Serializable;
import java.util.List;

/**
 * The account's resources and tools as the "border" host returns them.
 */
public class DanubeTenantWebAccountInfoDAO implements Serializable {
    private List<Resource> resources;
    private List<Tool> tools;

    public List<Resource> getResources() {
        return resources;
    }

    public List<Tool> getTools() {
        return tools;
    }

    public static class Resource implements Serializable {
        private String code;
        private String name;
    }

    public static class Tool implements Serializable {
        private String code;
        private String name;
        private int checked;

        public String getCode() {
            return code;
        }

        public int getChecked() {
            return checked;
        }
    }
}
