/*
 * Provides static helpers that read, with Gson's JsonParser, a top-level field of a JSON object as
 * raw JSON text, and that turn JSON text into beans or lists of beans. The overloads that take a
 * note chain together: getNoteJsonString cuts out the field's JSON, and the result is parsed again
 * as an object or an array. Empty input is handled differently by each entry point: it yields "",
 * null or an exception. No state is shared, and each call creates its own parser and Gson.
 */
package com.ixtalor.qingkcloud.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: Gson 工具类<br>
 */
public class GsonUtils {
    /**
     * 获取到节点名称 note 对应的json字符串
     *
     * @param json json字符串
     * @param note 节点名称
     * @return 节点内容，不存在时返回空字符串
     */
    public static String getNoteJsonString(String json, String note) {
        // The field is returned when found, "" when json is empty or the field is absent, and an
        // empty note is rejected before any parsing.
        String noteStr = "";
        if (TextUtils.isEmpty(json))
            return noteStr;
        if (TextUtils.isEmpty(note)) {
            throw new RuntimeException("note标签不能为空");
        }
        // Every failure in this block is rewrapped in one RuntimeException whose message holds the
        // note and the whole json text, including the exceptions thrown inside the block.
        try {
            JsonParser parser = new JsonParser();
            JsonElement jsonElement = parser.parse(json);
            if (!jsonElement.isJsonNull()) {
                // getAsJsonObject throws when the root is not an object, for example an array or a
                // bare string, so that input also ends in the catch below.
                if (jsonElement.getAsJsonObject().get(note) == null) {
                    return "";
                }
                // toString gives JSON text, so strings keep their quotes: {"a":"x"} with note a
                // returns "x" with quotes, while objects and arrays come back as text that the
                // overloads below parse again.
                return jsonElement.getAsJsonObject().get(note).toString();
            } else {
                throw new RuntimeException("得到的jsonElement对象为空");
            }
        } catch (Exception e) {
            throw new RuntimeException("解析" + note + "----" + json + "异常。");
        }
    }

    /**
     * 获取节点 note 的内容，并去掉其中的引号
     */
    public static String getJsonString(String json, String note) {
        String noteStr = "";
        if (TextUtils.isEmpty(json))
            return noteStr;
        if (TextUtils.isEmpty(note)) {
            throw new RuntimeException("note标签不能为空");
        }
        // Unlike getNoteJsonString, parse errors here are not caught, so Gson's own exceptions
        // reach the caller.
        JsonParser parser = new JsonParser();
        JsonElement jsonElement = parser.parse(json);
        if (!jsonElement.isJsonNull()) {
            if (jsonElement.getAsJsonObject().get(note) == null) {
                return "";
            }
            noteStr = jsonElement.getAsJsonObject().get(note).toString();
            // Removes ASCII and curly quotes anywhere in the text, not only at the ends, so a
            // nested object {"k":"v"} comes back as {k:v}.
            noteStr = noteStr.replaceAll("“", "").replaceAll("”", "").replaceAll("\"", "");
        } else {
            throw new RuntimeException("得到的jsonElement对象为空");
        }
        return noteStr;
    }
	
	 /**
     * json字符串中节点 note 的数组转换成列表对象
     * <p>
     * {"list":[{item},{item},{item}]};
     *
     * @param json json字符串
     * @param note 数组所在的节点名称
     * @param type 列表元素类型
     * @return 列表对象
     */
    public static <T> List<T> parserJsonToArrayBeans(String json, String note, Class<T> type) {
        // A missing node gives "", so this returns null instead of throwing.
        return parserJsonToArrayBeans(getNoteJsonString(json, note), type);
    }
    /**
     * json字符串转换成列表对象
     * <p>
     * [{item},{item},{item}];
     *
     * @param json json数组字符串
     * @param type 列表元素类型
     * @return 列表对象，json为空时返回 null
     */
    public static <T> List<T> parserJsonToArrayBeans(String json, Class<T> type) {
    	// Null is returned only for empty input; a non-empty array always yields a list, which may
    	// be empty.
    	List<T> mlist = null;
        if(TextUtils.isEmpty(json)){
        	return mlist;
        }
        // 解析json字符串
        JsonParser parser = new JsonParser();
        JsonElement jsonElement = parser.parse(json);

        if (!jsonElement.isJsonNull()) {
        	// An object root such as {"list":[...]} is rejected, so callers with a wrapped array
        	// must use the note overload.
        	if (!jsonElement.isJsonArray()) {
        		throw new RuntimeException("json字符不是一个数组对象集合");
            }
            JsonArray readArray = jsonElement.getAsJsonArray();
            mlist = new ArrayList<T>();
            Gson gson = new Gson();
            // Each element is deserialized on its own with one Gson instance, and array order is
            // kept.
            for (JsonElement jsonEl : readArray) {
                mlist.add(gson.fromJson(jsonEl, type));
            }
            return mlist;
        } else {
            throw new RuntimeException("得到的jsonElement对象为空");
        }
    }

    /**
     * 将Json字符串转对象
     */
    public static <T> T parserJsonToArrayBean(String json, Class<T> type) {
    	// Unlike the list version, empty input throws here instead of returning null.
    	if(TextUtils.isEmpty(json)){
    		throw new RuntimeException("json字符串为空");
    	}

        // 解析json字符串
        JsonParser parser = new JsonParser();
        JsonElement jsonElement = parser.parse(json);


        if (!jsonElement.isJsonNull()) {
        	// Bare strings, numbers and arrays at the root are rejected before Gson sees them.
        	if (!jsonElement.isJsonObject()) {
        		throw new RuntimeException("json不是一个对象");
        	}
            Gson gson = new Gson();
            return gson.fromJson(jsonElement, type);
        } else {
            throw new RuntimeException("json字符串为空");
        }

    }

    /**
     * json字符串中节点 note 的内容转换成对象
     *
     * @param json json字符串
     * @param note 节点名称
     * @param type 对象类型
     * @param <T>  对象类型
     * @return 转换后的对象
     */
    public static <T> T parserJsonToArrayBean(String json, String note, Class<T> type) {
        // A missing node yields "", which the call below turns into the exception "json字符串为空".
        String jsonString = getNoteJsonString(json, note);
        return parserJsonToArrayBean(jsonString, type);
    }

    /**
     * 将对象转成json字符串
     *
     * @return json字符串
     */
    public static String toJsonString(Object o) {
        // Null is rejected instead of being serialized as the text null.
        if (o == null) {
            throw new RuntimeException("对象不能为空");
        }
        Gson gson = new Gson();
        String jsonStr = gson.toJson(o);
        return jsonStr;
    }
}
