package com.velvimex.filter.models.bean;

/**
 * The filter configuration answer: each option is a key (sent to the server) and a value (shown).
 */
public class FilterConfigurationBean {
    public DataBean data;

    public static class DataBean {
        public static class ConfigurationPair {
            public String key;
            public String value;
        }
    }
}
