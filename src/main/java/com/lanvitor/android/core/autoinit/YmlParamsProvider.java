/*
 * Answers configuration lookups from a YAML document that is parsed once into nested maps. A
 * dotted parameter name walks those maps one segment per level. When the path or the final key is
 * absent, the lookup passes on to the next provider in the chain; otherwise the value found is
 * converted to the requested type. newInstanceWithAsset reads the document from an app asset, and
 * the constructor parses it.
 */
package com.lanvitor.android.core.autoinit;

import android.content.Context;

import com.google.gson.Gson;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * 支持yml类型的 {@link ParamsProvider}. 用于指定module下默认配置文件路径.
 */
public final class YmlParamsProvider extends ParamsProvider {

    /**
     * Regex for a literal dot, used to split parameter names into path segments.
     */
    private final static String split = "\\.";
    /**
     * Top-level YAML mapping; it is null when the document is empty, which makes every lookup fall
     * through to the next provider.
     */
    private Map<String, Object> ymlMap;

    /**
     * Used for types with no explicit case: the value is serialized to JSON and read back as the
     * requested type.
     */
    private Gson gson = new Gson();

    /**
     * 使用assets下yml配置文件中内容建立{@link ParamsProvider}.
     * @param context context.
     * @param filePath assets下yml文件路径.
     * @param moduleName module名称.
     * @return yml配置文件对应的{@link ParamsProvider}实例.
     */
    public static YmlParamsProvider newInstanceWithAsset(Context context, String filePath, String moduleName) {
       String ymlStr = "";
       try {
          // Reads available() bytes with a single read and decodes them as UTF-8. On any exception
          // the text stays empty, so the provider is built with no values rather than failing.
          InputStream inputStream = context.getAssets().open(filePath);
          byte[] buffer = new byte[inputStream.available()];
          inputStream.read(buffer);
          ymlStr = new String(buffer, "utf8");
       } catch (Exception e) {
          e.printStackTrace();
       }
       return new YmlParamsProvider(moduleName, ymlStr);
    }

    /**
     * 指定installation下yml配置文件路径配置文件建立{@link ParamsProvider}.
     * @param moduleName module名称.
     * @param ymlStr yml格式字符串.
     */
    public YmlParamsProvider(String moduleName, String ymlStr) {
       super(moduleName);
       try {
          // A top-level document that isn't a mapping fails this cast and, like a YAML syntax
          // error, is rethrown as IllegalArgumentException.
          ymlMap = (Map<String, Object>) new Yaml().load(ymlStr);
       } catch (Exception e) {
          throw new IllegalArgumentException("yml config format not support: " + ymlStr, e);
       }
    }


    @Override
    protected Object getParam(String module, String paramName, Type type, Chain next) {
       Map<String, Object> map = ymlMap;
       // For example "db.pool.size" gives the segments db, pool and size. The loop descends into
       // ymlMap[db] and then [pool], leaving map at the holder of size. If a non-final segment is
       // missing or isn't a map, map becomes null.
       String[] paramSegs = paramName.split(split);
       String lastSeg = paramSegs[paramSegs.length-1];

       for (int i = 0; i < paramSegs.length; i++) {
          boolean last = i == paramSegs.length-1;
          String seg = paramSegs[i];
          Object value = map == null ? null : map.get(seg);
          if (!last) {
             if (value instanceof Map) {
                //noinspection unchecked
                map = (Map<String, Object>) value;
             } else {
                map = null;
                break;
             }
          }
       }
       /*
       yml value contains null.
        */
       if (map == null || !map.containsKey(lastSeg)) return next.next();
       // A key that is present with a null value stops here and yields null instead of falling
       // through, since every type branch below returns null for it.
       Object value = map.get(lastSeg);

       // Integer accepts an Integer or a numeric String; any other YAML type, such as a
       // floating-point number, throws.
       if (type == Integer.class || type == int.class) {
          if (value == null) return null;
          if (value instanceof Integer) return value;
          if (!(value instanceof String)) {
             throw new IllegalArgumentException("yml argument type is false: " + value.getClass().getName());
          }
          return Integer.parseInt((String) value);
       } else if (type == Float.class || type == float.class) {
          if (value == null) return null;
          // Doubles convert through their decimal string, so 0.1 becomes 0.1f. Integers widen and
          // Strings are parsed.
          if (value instanceof Double) return new BigDecimal(String.valueOf(value)).floatValue();
          else if (value instanceof Float) return value;
          else if (value instanceof Integer) return ((Integer) value).floatValue();
          if (!(value instanceof String)) {
             throw new IllegalArgumentException("yml argument type is false: " + value.getClass().getName());
          }
          return Float.parseFloat((String) value);
       } else if (type == Double.class || type == double.class) {
          if (value == null) return null;
          // Same scheme as the float case: a Float goes through its decimal string, so 0.1f
          // becomes 0.1 rather than 0.10000000149011612.
          if (value instanceof Double) return value;
          else if (value instanceof Float) return new BigDecimal(String.valueOf(value)).doubleValue();
          else if (value instanceof Integer) return ((Integer) value).doubleValue();

          if (!(value instanceof String)) {
             throw new IllegalArgumentException("yml argument type is false: " + value.getClass().getName());
          }
          return Double.parseDouble((String) value);
       } else if (type == Boolean.class || type == boolean.class) {
          if (value == null) return null;
          if (value instanceof Boolean) return value;
          if (!(value instanceof String)) {
             throw new IllegalArgumentException("yml argument type is false: " + value.getClass().getName());
          }
          // Any String other than a case-insensitive "true" parses to false.
          return Boolean.parseBoolean((String) value);
       } else if (type == Date.class) {
          if (value == null) return null;
          if (value instanceof Date) return value;
          if (!(value instanceof String)) {
             throw new IllegalArgumentException("yml argument type is false: " + value.getClass().getName());
          }
          try {
             // Strings are parsed with the default locale's time format, and a parse failure
             // becomes IllegalArgumentException.
             return DateFormat.getTimeInstance().parse((String) value);
          } catch (Exception e) {
             throw new IllegalArgumentException("yml argument parse to date throw exception: " + value);
          }
       } else if (type == String.class) {
          if (value == null) return null;
          if (!(value instanceof String)) {
             throw new IllegalArgumentException("yml argument type is false: " + value.getClass().getName());
          }
          return value;
       } else if (type == List.class) {
          if (value == null) return null;
          if (!(value instanceof List)) {
             throw new IllegalArgumentException("yml argument type is false: " + value.getClass().getName());
          }
          return value;
       } else if (type == Map.class) {
          if (value == null) return null;
          if (!(value instanceof Map)) {
             throw new IllegalArgumentException("yml argument type is false: " + value.getClass().getName());
          }
          return value;
       } else {
          if (value == null) return null;
          // For example, a nested mapping requested as a bean type is round-tripped through JSON
          // into that type.
          String json = gson.toJson(value);
          return gson.fromJson(json, type);
       }
    }
}
