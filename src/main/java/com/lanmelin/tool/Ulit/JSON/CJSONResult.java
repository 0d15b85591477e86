/*
 * Static helpers that read typed values out of org.json objects and arrays and convert between
 * them and Java lists and maps. Each getter wraps one library call and swaps a JSONException for a
 * default: "" for strings, false, 0, null for raw elements, or an empty object or array. The map
 * and list converters are built from those getters, so every value they produce is a string. The
 * add helpers and removeJSONObject change the passed object or array in place, while
 * removeJSONArray returns a new array.
 */
package com.lanmelin.tool.Ulit.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CJSONResult {

    /**
     * Returns null when get fails, for example for an index outside the array.
     */
    public static Object getResultObject(JSONArray p_jsonArray, int index) {
        try {
            return p_jsonArray.get(index);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A missing key, or any value that getString rejects, gives "".
     */
    public static String getResultString(JSONObject p_jsonObject, String p_key) {
        try {
            return p_jsonObject.getString(p_key);
        } catch (JSONException e) {
            return "";
        }
    }

    public static String getResultString(JSONArray p_jsonArray, int p_index) {
        try {
            return p_jsonArray.getString(p_index);
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Either step failing, an element that is not an object or a missing key, gives "".
     */
    public static String getResultString(JSONArray p_jsonArray, int p_index, String p_key) {
        try {
            return p_jsonArray.getJSONObject(p_index).getString(p_key);
        } catch (JSONException e) {
            return "";
        }
    }

    public static boolean getResultBoolean(JSONObject p_jsonObject, String p_key) {
        try {
            return p_jsonObject.getBoolean(p_key);
        } catch (JSONException e) {
            return false;
        }
    }

    public static boolean getResultBoolean(JSONArray p_jsonArray, int p_index, String p_key) {
        try {
            return p_jsonArray.getJSONObject(p_index).getBoolean(p_key);
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * A missing or non-numeric value gives 0, which the caller cannot tell apart from a stored 0.
     */
    public static int getResultInt(JSONObject p_jsonObject, String p_key) {
        try {
            return p_jsonObject.getInt(p_key);
        } catch (JSONException e) {
            return 0;
        }
    }

    public static int getResultInt(JSONArray p_jsonArray, int p_index, String p_key) {
        try {
            return p_jsonArray.getJSONObject(p_index).getInt(p_key);
        } catch (JSONException e) {
            return 0;
        }
    }

    /**
     * Text that does not parse as an object gives an empty object.
     */
    public static JSONObject getRequestJSONObject(String p_resultString) {
        try {
            return new JSONObject(p_resultString);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static JSONObject getRequestJSONObject(JSONObject p_jsonObject, String p_key) {
        try {
            return p_jsonObject.getJSONObject(p_key);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static JSONObject getRequestJSONObject(JSONArray p_jsonArray, int index) {
        try {
            return p_jsonArray.getJSONObject(index);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static JSONObject getRequestJSONObject(JSONArray p_jsonArray, int index, String p_key) {
        try {
            return p_jsonArray.getJSONObject(index).getJSONObject(p_key);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Null input and unparseable text both give an empty array.
     */
    public static JSONArray getRequestJSONArray(String p_resultString) {
        try {
            return new JSONArray(p_resultString);
        } catch (NullPointerException e) {
            return new JSONArray();
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * Needs the text to be an object holding an array under the key; any JSONException along the
     * way gives an empty array.
     */
    public static JSONArray getRequestJSONArray(String p_resultString, String p_key) {
        try {
            return new JSONObject(p_resultString).getJSONArray(p_key);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public static JSONArray getRequestJSONArray(JSONObject p_jsonObject, String p_key) {
        try {
            return p_jsonObject.getJSONArray(p_key);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * Each map becomes an object at the same index, with its values stored as given; a
     * JSONException is printed and the elements built so far are returned.
     */
    public static JSONArray getRequestJSONArray(List<HashMap<String, String>> p_dataList) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < p_dataList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                for (String key : p_dataList.get(i).keySet()) {
                    jsonObject.put(key, p_dataList.get(i).get(key));
                }
                jsonArray.put(i, jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    public static HashMap<String, String> getHashMap(String p_resultString) {
        return getHashMap(getRequestJSONObject(p_resultString));
    }

    /**
     * names() is null for an empty object, so the check yields an empty map; each key and value is
     * read as a string, with "" where reading fails.
     */
    public static HashMap<String, String> getHashMap(JSONObject p_jsonObject) {
        HashMap<String, String> data = new HashMap<String, String>();
        JSONArray jsonKeys = p_jsonObject.names();

        if (jsonKeys != null) {
            for (int keyIndex = 0; keyIndex < jsonKeys.length(); keyIndex++) {
                String key = getResultString(jsonKeys, keyIndex);
                String value = getResultString(p_jsonObject, key);
                data.put(key, value);
            }
        }

        return data;
    }

    /**
     * Appends each string in list order, e.g. [a, b] gives ["a","b"].
     */
    public static String getJSONArrayString(List<String> p_dataList) {
        JSONArray jsonArray = new JSONArray();
        int index = 0;
        while (index < p_dataList.size()) {
            addJSONArray(jsonArray, p_dataList.get(index));
            index++;
        }
        return jsonArray.toString();
    }

    public static List<String> getStringList(String p_jsonArrayResult) {
        return getStringList(getRequestJSONArray(p_jsonArrayResult));
    }

    /**
     * Uses getString for each element, so an element it rejects becomes "".
     */
    public static List<String> getStringList(JSONArray p_jsonArray) {
        List<String> dataList = new ArrayList<String>();
        for (int i = 0; i < p_jsonArray.length(); i++) {
            dataList.add(getResultString(p_jsonArray, i));
        }
        return dataList;
    }

    public static ArrayList<HashMap<String, String>> getHashMapList(String p_jsonArrayResult) {
        return getHashMapList(getRequestJSONArray(p_jsonArrayResult));
    }

    /**
     * An element that is not an object becomes an empty map through getRequestJSONObject.
     */
    public static ArrayList<HashMap<String, String>> getHashMapList(JSONArray p_jsonArray) {
        ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < p_jsonArray.length(); i++) {
            dataList.add(getHashMap(getRequestJSONObject(p_jsonArray, i)));
        }
        return dataList;
    }

    /**
     * Puts into and returns the same object; a failure is printed and the object is returned
     * without that key.
     */
    public static JSONObject addJSONObject(JSONObject p_jsonObject, String p_key, Object p_value) {
        try {
            p_jsonObject.put(p_key, p_value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return p_jsonObject;
    }
    public static JSONObject addJSONObject(JSONObject p_jsonObject, String p_key, JSONObject p_value) {
        try {
            p_jsonObject.put(p_key, p_value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return p_jsonObject;
    }
    /**
     * Appends in place and returns the same array.
     */
    public static JSONArray addJSONArray(JSONArray p_jsonArray, Object p_value) {
        p_jsonArray.put(p_value);
        return p_jsonArray;
    }
    public static JSONArray addJSONArray(JSONArray p_jsonArray, JSONObject p_value) {
        p_jsonArray.put(p_value);
        return p_jsonArray;
    }

    /**
     * Removes in place; an absent key leaves the object as it was.
     */
    public static JSONObject removeJSONObject(JSONObject p_jsonObject, String p_key){
        p_jsonObject.remove(p_key);
        return p_jsonObject;
    }

    /**
     * Builds a new array without the element at index and leaves the input untouched, e.g.
     * removing 0 from [x,y] gives [y]; an index out of range copies every element.
     */
    public static JSONArray removeJSONArray(JSONArray p_jsonArray,int index) {
        JSONArray resultArray = new JSONArray();
        int i = 0;
        while (i < p_jsonArray.length()) {
            if (i != index) {
                addJSONArray(resultArray, getResultObject(p_jsonArray, i));
            }

            i++;
        }
        return resultArray;
    }
}
