/*
 * Expands a stored container-route template into a concrete route for an incoming URI. parse first
 * fills each {name} placeholder from the incoming query or a host mapping; a placeholder with no
 * value is made optional, and if it forms the whole value of an outer query pair, that pair is
 * dropped. Optional placeholders still left are then removed from inside the URL-encoded url= (H5)
 * or props= (RN) value. Incoming parameters not consumed this way are merged into that nested url
 * or JSON when one was found, otherwise appended to the route, with BizRouter.BIZ_ROUTER_KEY kept
 * on the outer route. The cache field carries the current encoded nested value between these
 * steps.
 */
package com.lanvitor.biz_router;

import android.text.TextUtils;

import com.lanvitor.android.router.core.QueryString;
import com.lanvitor.android.router.core.Uri;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProtocolHandler {
    /**
     * Matches a brace-wrapped name lazily; names cannot contain '{', '|' or ':', so a match is a
     * short run such as {id} or {id?}.
     */
    private static final Pattern PATTERN_VARIABLE = Pattern.compile("\\{([^{|:]*?)\\}");
    /**
     * Group 1 of this and the next pattern is the still-encoded value of the url or props query
     * parameter, up to the next '&'.
     */
    private static final Pattern PATTERN_URL = Pattern.compile("url=([^&]*)");
    private static final Pattern PATTERN_PROPS = Pattern.compile("props=([^&]*)");
    /**
     * Template holding {name} placeholders, set by RouterDTO; parse reads it but never assigns it.
     */
    public String container_route;
    /**
     * Compared with RouterDTO.H5 and RouterDTO.RN to choose whether the nested url or props value
     * receives the optional-placeholder removal and the extra parameters.
     */
    public int type;
    /**
     * Appended verbatim to the very end of the parsed route when non-null.
     */
    public String domain;
    /**
     * Built in RouterDTO.fillRouterMap; parseUnEncoded moves a key from {x} to {x?} when it makes
     * that placeholder optional, and the change stays for later parse calls.
     */
    public HashMap<String, String> paramsMap;// <value,key>
    //暂存
    private String cache;

    public String parse(Uri uri) throws Exception {
        String result = container_route;
        // Incoming query as name to value; entries are removed as placeholders consume them, so
        // what remains are the extra parameters merged below.
        HashMap<String, String> externalParamsMap = convertParamStringToMap(
                QueryString.toNamesAndValues(uri.getQuery()));
        // The matcher runs over the original template, so every placeholder in it is visited even
        // though result is rewritten inside the loop.
        Matcher matcher = PATTERN_VARIABLE.matcher(result);

        while (matcher.find()) {
            String group = matcher.group();
            result = parseUnEncoded(externalParamsMap, group, result);
        }

        // Rescan the rewritten route: placeholders the first pass left are in {name?} form and
        // belong to no outer query pair, so they are cut from the nested url or props value.
        matcher = PATTERN_VARIABLE.matcher(result);
        boolean isContainMoreParams = false;
        while (matcher.find()) {
            String group = matcher.group();
            result = parseEncoded(group, result);
            isContainMoreParams = true;
        }

        // If parseEncoded ran it already set cache; otherwise capture the encoded nested value
        // here so the extra parameters can be merged into it.
        if (!isContainMoreParams) {
            if (type == RouterDTO.H5) {
                matcher = PATTERN_URL.matcher(result);
                if (matcher.find()) {
                    cache = matcher.group(1);
                }
            } else if (type == RouterDTO.RN) {
                matcher = PATTERN_PROPS.matcher(result);
                if (matcher.find()) {
                    cache = matcher.group(1);
                }
            }
        }

        if (externalParamsMap.size() > 0) {
            HashMap<String, String> specialParams = new HashMap<>();
            // The router key is held back so it lands on the outer route, not inside the nested
            // url or JSON.
            if (externalParamsMap.get(BizRouter.BIZ_ROUTER_KEY) != null) {
                specialParams.put(BizRouter.BIZ_ROUTER_KEY, externalParamsMap.remove(BizRouter.BIZ_ROUTER_KEY));
            }
            if (TextUtils.isEmpty(cache)) {
                result = concatParams(result.trim(), externalParamsMap);
            } else {
                if (type == RouterDTO.H5) {
                    // Decode the nested url, append the leftovers to its own query, re-encode it
                    // and put it in place of the old encoded text.
                    String newStr = concatParams(URLDecoder.decode(cache, "utf-8").trim(), externalParamsMap);
                    result = result.replace(cache, URLEncoder.encode(newStr, "utf-8"));
                } else if (type == RouterDTO.RN) {
                    // Here the leftovers become extra members of the decoded props JSON object.
                    String newStr = concatJson(URLDecoder.decode(cache, "utf-8").trim(), externalParamsMap);
                    result = result.replace(cache, URLEncoder.encode(newStr, "utf-8"));
                }
            }
            if (specialParams.size() > 0) {
                result = concatParams(result, specialParams);
            }
        }

        if (domain != null) {
            result = result.concat(domain);
        }

        return result;
    }

    /**
     * 解析无需编码的占位符
     *
     * @param parameterWithBraces 有大括号的占位符, 类似 {xx}
     */
    private String parseUnEncoded(HashMap<String, String> externalParamsMap, String parameterWithBraces,
                                  String result) throws Exception {
        String parameter = parameterWithBraces.substring(1, parameterWithBraces.length() - 1);
        String replacement = externalParamsMap.get(parameter);

        // {HOST_api} becomes whatever BizRouter.mConfig.getHostMapping returns for api; no entry
        // is removed from the incoming query map.
        if (parameter.startsWith("HOST_")) {
            int i = parameter.indexOf("HOST_") + 5;
            String host = parameter.substring(i);
            result = result.replace(parameterWithBraces, BizRouter.mConfig.getHostMapping(host));
        } else if (replacement != null) {
            externalParamsMap.remove(parameter);
            result = result.replace(parameterWithBraces, replacement);
        } else {
            // An unfilled placeholder becomes optional: {id} is rewritten to {id?} both in the
            // route and as the paramsMap key, so later lookups and the second pass in parse see
            // the same text.
            if (!parameter.endsWith("?")) {
                String replace = "{" + parameter + "?}";
                result = result.replace(parameterWithBraces, replace);
                if (paramsMap.containsKey(parameterWithBraces)) {
                    paramsMap.put(replace, paramsMap.remove(parameterWithBraces));
                }
                parameterWithBraces = replace;
                parameter += "?";
            }
            // Look up the name without its trailing '?', so a template that already wrote {id?}
            // can still be filled from id.
            String finalParameter = parameter.substring(0, parameter.length() - 1);
            replacement = externalParamsMap.get(finalParameter);
            if (replacement != null) {
                externalParamsMap.remove(finalParameter);
                result = result.replace(parameterWithBraces, replacement);
            } else {
                StringBuilder taker = new StringBuilder(result);
                // A non-null entry means the placeholder is the whole value of an outer query pair
                // such as a={id?}, so that pair is removed.
                String separators = paramsMap.get(parameterWithBraces);
                if (separators != null) {
                    String tmp = separators + "=" + parameterWithBraces;
                    int index = taker.indexOf(tmp);
                    char beforeTag = taker.charAt(index - 1);
                    if (beforeTag == '?') {
                        int end = index + tmp.length();
                        if (end < taker.length() && taker.charAt(end) == '&') {
                            taker.replace(end, end + 1, "?");
                        }
                        result = taker.toString().replace("?" + tmp, "");
                    } else if (beforeTag == '&') {
                        result = result.replace("&" + tmp, "");
                    } else {
                        throw new IllegalStateException("路由:" + result + "," + tmp + "之前应该拼&或者？现在是：" + beforeTag);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 解析需要编码的占位符
     *
     * @param parameterWithBraces 有大括号的占位符, 类似 {xx}
     */
    private String parseEncoded(String parameterWithBraces, String result) throws Exception {
        String parameter = parameterWithBraces.substring(1, parameterWithBraces.length() - 1);
        String replacement;
        // Assumes the {name?} form produced by parseUnEncoded and drops the last character to get
        // the bare name.
        String finalParameter = parameter.substring(0, parameter.length() - 1);
        switch (type) {
            case RouterDTO.RN: {//RN
                //props=encodeURIComponent(" { "buName": "{buName?}", "channel": "{channel?}" } ")
                Matcher matcher = PATTERN_PROPS.matcher(result);
                if (matcher.find()) {
                    cache = matcher.group(1);
                    String newStr = URLDecoder.decode(cache, "utf-8");
                    // Matches a JSON member whose value is this placeholder, quoted or not, e.g.
                    // "ch":"{ch?}".
                    Pattern pattern = Pattern.compile("\"([^\"]*?)\"\\s*:\\s*\"?\\{" + finalParameter + "\\?\\}\"?");
                    matcher = pattern.matcher(newStr);
                    if (matcher.find()) {
                        String find = matcher.group();
                        int index = newStr.indexOf(find);
                        int beforeIndex = index - 1;
                        int afterIndex = index + find.length();
                        // Remove the member with one adjacent comma, a trailing one first:
                        // {"a":"{x?}","b":"1"} becomes {"b":"1"}, and a lone member leaves {}.
                        if (afterIndex < newStr.length() && newStr.charAt(afterIndex) == ',') {
                            newStr = newStr.replace(find + ",", "");
                        } else if (beforeIndex >= 0 && newStr.charAt(beforeIndex) == ',') {
                            newStr = newStr.replace("," + find, "");
                        } else {
                            newStr = newStr.replace(find, "");
                        }
                        newStr = URLEncoder.encode(newStr, "utf-8");
                        replacement = newStr;
                        // Put the re-encoded text in place of the old and keep cache pointing at
                        // it, so a later placeholder or the merge in parse finds the current text.
                        result = result.replace(cache, replacement);
                        cache = newStr;
                    } else {
                        throw new IllegalStateException("路由:" + result + " json格式有误");
                    }
                } else {
                    throw new IllegalStateException("RN 路由应当包含 props 参数");
                }
            }
            break;
            case RouterDTO.H5: {
                //url
                Matcher matcher = PATTERN_URL.matcher(result);
                if (matcher.find()) {
                    cache = matcher.group(1);
                    String newStr = URLDecoder.decode(cache, "utf-8");
                    String find;
                    int index = newStr.indexOf(parameterWithBraces);
                    int beforeIndex = index - 1;
                    int afterIndex = index + parameterWithBraces.length();
                    if (afterIndex < newStr.length() && newStr.charAt(afterIndex) == '/') {//后面有需要替换的
                        newStr = newStr.replace(parameterWithBraces + "/", "");
                    } else if (beforeIndex >= 0 && newStr.charAt(beforeIndex) == '/') {
                        newStr = newStr.replace("/" + parameterWithBraces, "");
                    } else if (afterIndex < newStr.length() && newStr.charAt(afterIndex) == '&') {
                        Pattern pattern = Pattern.compile("[\\?|&]([^&|\\?]*?)=\\{" + finalParameter + "\\?\\}");
                        matcher = pattern.matcher(newStr);
                        if (matcher.find()) {
                            find = matcher.group(1);
                            find += "=" + parameterWithBraces + "&";
                            newStr = newStr.replace(find, "");
                        } else {
                            throw new IllegalStateException("路由:" + result + " " + parameterWithBraces + "附近格式错误");
                        }
                    } else {
                        Pattern pattern = Pattern.compile("[\\?|&][^=]*?=\\{" + finalParameter + "\\?\\}");
                        matcher = pattern.matcher(newStr);
                        if (matcher.find()) {
                            find = matcher.group();
                            newStr = newStr.replace(find, "");
                        } else {
                            newStr = newStr.replace(parameterWithBraces, "");
                        }
                    }
                    newStr = URLEncoder.encode(newStr, "utf-8");
                    replacement = newStr;
                    result = result.replace(cache, replacement);
                    cache = newStr;
                } else {
                    throw new IllegalStateException("H5 路由应当包含 url 参数");
                }
            }
            break;
            // A native route has no nested value, so an optional placeholder left in it cannot be
            // removed.
            default:
                throw new IllegalStateException("无法解析路由:" + result);
        }
        return result;
    }

    /**
     * Folds an alternating name, value list into a map; a repeated name keeps its last value.
     */
    private HashMap<String, String> convertParamStringToMap(List<String> namesAndValues) throws Exception {
        HashMap<String, String> result = new HashMap<>();
        for (int i = 0; i < namesAndValues.size(); i += 2) {
            result.put(namesAndValues.get(i), namesAndValues.get(i + 1));
        }
        return result;
    }

    /**
     * Appends each entry as key=value joined by '&', after '?' or, if str already holds a '?',
     * after '&'; the trailing separator is deleted, so an empty map returns str unchanged. The map
     * is emptied as a side effect.
     */
    private String concatParams(String str, HashMap<String, String> morParamsMap) {
        StringBuilder builder = new StringBuilder(str);
        if (str.contains("?")) {
            builder.append('&');
        } else {
            builder.append('?');
        }
        for (Map.Entry<String, String> entry : morParamsMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            builder.append(key).append('=').append(value).append('&');
        }
        morParamsMap.clear();
        return builder.deleteCharAt(builder.length() - 1).toString();
    }

    /**
     * Reopens a JSON object by removing its closing '}', appends "key":value members and closes
     * it; values are written unquoted, so {"a":"1"} plus b=2 gives {"a":"1","b":2}. A body without
     * ':' counts as empty, so {} plus b=2 gives {"b":2} with no leading comma.
     */
    private String concatJson(String str, HashMap<String, String> morParamsMap) throws Exception {
        StringBuilder builder = new StringBuilder(str);
        char c = builder.charAt(builder.length() - 1);
        if (c != '}') {
            throw new IllegalStateException("路由:" + container_route + " json格式错误");
        }
        builder.deleteCharAt(builder.length() - 1);

        boolean hasValue = str.contains(":");
        for (Map.Entry<String, String> entry : morParamsMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!hasValue) {
                hasValue = true;
            } else {
                builder.append(',');
            }
            builder.append('"');
            builder.append(key);
            builder.append('"');
            builder.append(':');
            builder.append(value);
        }
        morParamsMap.clear();
        return builder.append('}').toString();
    }
}
