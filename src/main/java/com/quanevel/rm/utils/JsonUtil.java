/*
 * Converts between JSON text and Java objects, maps and lists. The Gson-based methods create a
 * fresh Gson per call and bind the text to a Class, Type or ParameterizedType. The org.json
 * methods walk an object's keys into HashMaps, print any JSONException and return whatever was
 * collected. No state is kept between calls.
 */
package com.quanevel.rm.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Json 工具 */
public final class JsonUtil {
  /**
   * JSON字符串转化为对象。 第一个参数为对象类型，第二个参数为JSON字符串。 特别注意：在使用范型的时候，要指回对应的class格式。
   *
   * @param cls                                            class格式。
   * @param json                                        json字符串。
   */
  public static <T> T fromJSON(Class<T> cls, String json) {
    Gson gson = new Gson();

    return gson.fromJson(json, cls);
  }

  /**
   * JSON字符串转化为对象。 第一个参数为对象类型，第二个参数为JSON字符串。 特别注意：在使用范型的时候，要指回对应的class格式。
   *
   * @param type                                            class格式。
   * @param json                                        json字符串。
   */
  public static <T> T fromJSON(Type type, String json) {
    // An empty or null json returns null before any Gson is created.
    if (TextUtils.isEmpty(json)) {
      return null;
    }
    Gson gson = new Gson();

    return gson.fromJson(json, type);
  }

  /**
   * JSON字符串转化为Map对象
   */
  public static <T> HashMap<String, T> getMapFromJSON(Class<T> cls, String json) {
    Gson gson = new Gson();
    // getParameterized builds HashMap<String, cls> at runtime, so values are deserialized as cls
    // instead of as generic structures.
    return gson.fromJson(json, TypeToken.getParameterized(HashMap.class, String.class, cls).getType());
  }

  /**
   * JSONObject转化为Map对象
   *
   * @param jsonObj JSONObject对象。
   */
  public static Map<String, Object> getMapFromJsonObj(JSONObject jsonObj) {
    Map<String, Object> map = new HashMap<String, Object>();

    try {
      Iterator<String> iterator = jsonObj.keys();
      while (iterator.hasNext()) {
        String key = iterator.next();
        // Values are stored as org.json returns them, so nested objects stay JSONObject and arrays
        // stay JSONArray. On an exception the map holds the keys read so far.
        Object value = jsonObj.get(key);

        map.put(key, value);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return map;
  }

  /**
   * parser json to map。 json字符串转化为map类型
   *
   * @param content json string。
   */
  public static Map<String, Object> parserToMap(String content) {
    Map<String, Object> map = new HashMap<String, Object>();

    try {
      JSONObject json = new JSONObject(content);
      Iterator<String> iterator = json.keys();

      while (iterator.hasNext()) {
        String key = iterator.next();
        // Every value is turned into its string form, and values wrapped in braces are parsed
        // recursively. For example, {"a":{"b":1},"c":[1]} gives a→{b→"1"} and c→"[1]".
        String value = json.get(key).toString();

        if (value.startsWith("{") && value.endsWith("}")) {
          map.put(key, parserToMap(value));
        } else {
          map.put(key, value);
        }
      }
    } catch (JSONException e) {
      // If the content cannot be parsed, nothing is added and an empty map is returned.
      e.printStackTrace();
    }

    return map;
  }

  /**
   * 将Json串转为指定的List类型
   *
   * @param clazz 列表元素类型
   * @param json  json 数据
   */
  public static <T> List<T> getListFromJSON(Class clazz, String json) {
    Gson gson = new Gson();

    return gson.fromJson(json, new ParameterizedTypeImpl(clazz));
  }

  /**
   * 将json串转为List
   *
   * @param parameterizedType 指定的List类型
   * @param json              json 数据
   */
  public static <T> List<T> getListFromJSON(ParameterizedType parameterizedType, String json) {
    Gson gson = new Gson();

    return gson.fromJson(json, parameterizedType);
  }

  /**
   * 将对象转化为JSON字符串
   *
   * @param object 对象。
   * @return JSON字符串。
   */
  public static String toJSON(Object object) {
    Gson gson = new Gson();

    return gson.toJson(object);
  }

  public static String convertJson(String info) {
    String message = "";
    try {
      JSONObject jsonObject = new JSONObject(info);
      // If info is not valid JSON or has no "message" key, the result stays the empty string.
      message = jsonObject.getString("message");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return message;
  }
}
