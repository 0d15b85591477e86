/*
 * Holds one JSON text as a string and offers typed reads and writes against it. Every read parses
 * the stored string again through getJSONObject() or getJSONArray(). If the text is null or fails
 * to parse, these fall back to an empty container, and the result is then flattened into maps,
 * lists or strings. Every write parses the text, changes the parsed copy and stores its serialized
 * form with setResultData. The string is therefore the only shared state, and later edits to a
 * returned JSON container are not kept unless they are passed back through a setter.
 */
package com.lanmelin.tool.Ulit.JSON;

import com.lanmelin.tool.Ulit.Result.CResultText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CJSONData {
    /**
     * The raw JSON text. It is null until set and may hold any string, so every reader must
     * survive text that is not valid JSON.
     */
    private String m_pResultData = null;

    public static CJSONData create() {
        return create("");
    }

    public static CJSONData create(String resultData) {
        CJSONData jsonData = new CJSONData();
        jsonData.setResultData(resultData);
        return jsonData;
    }

    public static CJSONData create(List<Map<String, String>> p_dataList) {
        CJSONData jsonData = new CJSONData();
        // Each map becomes one object in the array, in list order.
        jsonData.setResultData(jsonData.getMapStringListToJSONArray(p_dataList).toString());
        return jsonData;
    }
    public static CJSONData create(Map<String, String> p_dataList) {
        CJSONData jsonData = new CJSONData();
        jsonData.setResultData(jsonData.getMapStringToJSONObject(p_dataList).toString());
        return jsonData;
    }

    public String getResultData() {
        return m_pResultData;
    }


    private JSONArray getMapStringListToJSONArray(List<Map<String, String>> p_mapStringList) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < p_mapStringList.size(); i++) {
                // Because i counts up from 0, put at index i appends each object in order.
                jsonArray.put(i, getMapStringToJSONObject(p_mapStringList.get(i)));
            }
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and the partly built array is still
            // returned.
            e.printStackTrace();
        }
        return jsonArray;
    }

    private JSONObject getMapStringToJSONObject(Map<String, String> p_stringMap) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : p_stringMap.keySet()) {
                // org.json drops a key whose put value is null, so map entries with null values
                // are left out of the object.
                jsonObject.put(key, p_stringMap.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public Map<String, Object> getResultMap() {
        return getResultMap(getJSONObject());
    }

    public Map<String, Object> getResultMap(String key) {
        return getResultMap(getJSONObject(key));
    }

    /**
     * Values are read through getString(JSONObject, String), so each value is a String despite the
     * Object type. Any value that jsonObject.getString rejects is stored as an empty string.
     */
    public Map<String, Object> getResultMap(JSONObject jsonResult) {
        Map<String, Object> data = new HashMap<String, Object>();
        // names() returns null for an object with no keys, which is why the loop is guarded.
        JSONArray jsonKeys = jsonResult.names();

        if (jsonKeys != null) {
            for (int keyIndex = 0; keyIndex < jsonKeys.length(); keyIndex++) {
                String key = getString(jsonKeys, keyIndex);
                Object value = getString(jsonResult, key);
                data.put(key, value);
            }
        }
        return data;
    }

    public Map<String, String> getResultStringMap() {
        return getResultStringMap(getJSONObject());
    }

    public Map<String, String> getResultStringMap(String key) {
        return getResultStringMap(getJSONObject(key));
    }

    public Map<String, String> getResultStringMap(JSONObject jsonResult) {
        Map<String, String> data = new HashMap<String, String>();
        JSONArray jsonKeys = jsonResult.names();

        if (jsonKeys != null) {
            for (int keyIndex = 0; keyIndex < jsonKeys.length(); keyIndex++) {
                String key = getString(jsonKeys, keyIndex);
                String value = getString(jsonResult, key);
                data.put(key, value);
            }
        }
        return data;
    }

    public List<Map<String, Object>> getResultMapList() {
        return getResultMapList(getJSONArray());
    }

    public List<Map<String, Object>> getResultMapList(JSONArray resultArray) {
        List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < resultArray.length(); i++) {
            // An element that is not an object becomes an empty map through
            // getJSONObject(JSONArray, int) rather than failing the whole list.
            dataList.add(getResultMap(getJSONObject(resultArray, i)));
        }
        return dataList;
    }

    public List<Map<String, String>> getResultMapStringList() {
        return getResultMapStringList(getJSONArray());
    }

    public List<Map<String, String>> getResultMapStringList(String key) {
        return getResultMapStringList(getJSONArray(key));
    }

    public List<Map<String, String>> getResultMapStringList(JSONArray resultArray) {
        List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
        for (int i = 0; i < resultArray.length(); i++) {
            dataList.add(getResultStringMap(getJSONObject(resultArray, i)));
        }
        return dataList;
    }

    public List<String> getResultStringList() {
        return getResultStringList(getJSONArray());
    }

    public List<String> getResultStringList(String key) {
        return getResultStringList(getJSONArray(key));
    }

    public List<String> getResultStringList(JSONArray resultArray) {
        List<String> stringList = new ArrayList<String>();
        for (int i = 0; i < resultArray.length(); i++) {
            // String.valueOf turns numbers, booleans and nested containers into their text form,
            // so [1,true] becomes "1" and "true".
            stringList.add(getString(resultArray, i));
        }
        return stringList;
    }

    public JSONObject getJSONObject() {
        try {
            // Null text and malformed text both give an empty object, so callers never see a parse
            // error.
            return new JSONObject(getResultData());
        } catch (JSONException e) {
            return new JSONObject();
        } catch (NullPointerException e) {
            return new JSONObject();
        }
    }

    public JSONObject getJSONObject(String key) {
        try {
            // A missing key, or a value that is not an object, gives an empty object.
            return getJSONObject().getJSONObject(key);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public JSONObject getJSONObject(int index) {
        try {
            // Text that is not an array, an out-of-range index or a non-object element all end in
            // an empty object.
            return getJSONArray().getJSONObject(index);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public JSONObject getJSONObject(int index, String key) {
        try {
            return getJSONObject(index).getJSONObject(key);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public JSONObject getJSONObject(JSONArray jsonArray, int index) {
        try {
            return jsonArray.getJSONObject(index);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }


    public JSONArray getJSONArray() {
        try {
            return new JSONArray(getResultData());
        } catch (NullPointerException e) {
            return new JSONArray();
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public JSONArray getJSONArray(String key) {
        try {
            return getJSONObject().getJSONArray(key);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public JSONArray getJSONArray(int index) {
        try {
            return getJSONArray().getJSONArray(index);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public JSONArray getJSONArray(int index, String key) {
        try {
            return getJSONObject(index).getJSONArray(key);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * Unlike get(String, int), an out-of-range index here throws IndexOutOfBoundsException to the
     * caller.
     */
    public Object get(int index){
        return getResultMapList().get(index);
    }

    /**
     * Returns null when the key is absent.
     */
    public Object get(String key) {
        return getResultMap().get(key);
    }


    public Object get(String key, int index){
        try {
            // An out-of-range index gives null, and a key missing from that element also gives
            // null through Map.get.
            return getResultMapList().get(index).get(key);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    public int getInt(String key) {
        // For a missing key, getString returns the text "null". Integer.valueOf throws
        // NumberFormatException on any non-integer text that reaches it.
        String value = getString(key);
        return CResultText.checkBlank(value) ? 0 : Integer.valueOf(value);
    }
    public int getInt(String key, int index) {
        Object value = get(key, index);
        // A missing index or key gives 0; a value "12" becomes 12 by going through its text form.
        return value == null ? 0 : Integer.valueOf(String.valueOf(value));
    }

    public String getString(String key) {
        // A missing key yields the four-character text "null", never a Java null.
        return String.valueOf(get(key));
    }
    public String getString(String key, int index){
        return String.valueOf(get(key, index));
    }

    private String getString(JSONObject jsonObject, String key) {
        try {
            return jsonObject.getString(key);
        } catch (JSONException e) {
            return "";
        }
    }

    private String getString(JSONArray jsonArray, int index) {
        try {
            return String.valueOf(jsonArray.get(index));
        } catch (JSONException e) {
            return "";
        }
    }

    public void setResultData(String resultString) {
        m_pResultData = resultString;
    }

    public boolean isBoolean(String key) {
        // Boolean.valueOf is true only for "true" in any letter case, so a missing key reads as
        // false.
        return Boolean.valueOf(getString(key));
    }

    public boolean isCompare(String key, boolean value){
        return isBoolean(key) == value;
    }


    public boolean isCompare(String key, int value){
        return getInt(key) == value;
    }


    public boolean isCompare(String key, String value){
        // getString never returns null, so this comparison cannot throw for a missing key.
        return getString(key).equals(value);
    }


    /**
     * set(JSONObject, ...) swallows a JSONException and returns the object unchanged, so the
     * stored text is rewritten even when the put failed. Text that is not an object is replaced by
     * a one-key object.
     */
    public JSONObject set(String p_key, Object p_value) {
        JSONObject jsonObject = set(getJSONObject(), p_key, p_value);
        setResultData(jsonObject.toString());
        return jsonObject;
    }

    public JSONObject set(JSONObject p_jsonObject, String p_key, Object p_value) {
        JSONObject jsonObject = p_jsonObject;
        try {
            // put returns the same object it was called on, so the reassignment does not change
            // which object is returned.
            jsonObject = p_jsonObject.put(p_key, p_value);
        } catch (JSONException e) {

        }
        return jsonObject;
    }

    public JSONObject set(String p_key, JSONObject p_value) {
        try {
            // On failure the stored text is left untouched and a new empty object is returned.
            JSONObject jsonObject = getJSONObject().put(p_key, p_value);
            setResultData(jsonObject.toString());
            return jsonObject;
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public JSONArray add(Object p_value) {
        // Stored text that is not an array parses as an empty array, so stored {"a":1} with add(5)
        // becomes [5].
        JSONArray jsonArray = getJSONArray().put(p_value);
        setResultData(jsonArray.toString());
        return jsonArray;
    }

    public JSONArray add(JSONObject p_value) {
        JSONArray jsonArray = getJSONArray().put(p_value);
        setResultData(jsonArray.toString());
        return jsonArray;
    }

    public JSONArray add(int index, JSONObject p_value) {
        try {
            // org.json pads with nulls when index is past the end, so [1] with add(3, obj) becomes
            // [1,null,null,obj]. A negative index throws a JSONException, and the unchanged array
            // is returned.
            JSONArray jsonArray = getJSONArray().put(index, p_value);
            setResultData(jsonArray.toString());
            return jsonArray;
        } catch (JSONException e) {
            return getJSONArray();
        }
    }

    public JSONArray add(String key, Object p_value) {
        try {
            // The key and value are wrapped as a single-key object that is appended to the array.
            JSONArray jsonArray = getJSONArray().put(new JSONObject().put(key, p_value));
            setResultData(jsonArray.toString());
            return jsonArray;
        } catch (JSONException e) {
            return getJSONArray();
        }
    }

    public void remove(String key) {
        JSONObject resultObject = new JSONObject();
        // The object is rebuilt without the key instead of being edited in place. getJSONObject()
        // parses the text once for this loop and again for each key that is kept.
        Iterator<String> iteratorKeys = getJSONObject().keys();
        while (iteratorKeys.hasNext()) {
            String objectKey = iteratorKeys.next();
            // If key is absent, every entry is copied and the same content is stored back.
            if (!objectKey.equals(key)) {
                set(resultObject, objectKey, getJSONObject().opt(objectKey));
            }
        }

        setResultData(resultObject.toString());
    }

    public void remove(int index) {
        JSONArray jsonArray = getJSONArray();
        JSONArray resultArray = new JSONArray();
        int i = 0;
        // Every element except the one at index is copied, so an out-of-range index keeps them
        // all. Object text is replaced by an empty array.
        while (i < jsonArray.length()) {
            if (index != i) {
                try {
                    resultArray.put(jsonArray.get(i));
                } catch (JSONException e) {
                }
            }
            i++;
        }
        setResultData(resultArray.toString());
    }

    public String objectToString(){
        // Non-object text serializes as {}, and the stored text itself is not changed.
        return getJSONObject().toString();
    }

    public String arrayToString(){
        // Non-array text serializes as [], and the stored text itself is not changed.
        return getJSONArray().toString();
    }
}
