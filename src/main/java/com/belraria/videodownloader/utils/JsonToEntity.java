/*
 * Reflection-based mapping: jsonToArrayEntity walks the array, and jsonToEntity creates one
 * instance per object and sets matching public, non-static fields. Only String, int, long, boolean
 * and double fields are set; fields of other types keep their defaults.
 */
package com.belraria.videodownloader.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * Turns JSON into models: each key fills the public field of the same name.
 */
public class JsonToEntity {

    /** One model per object of the array; items that are not objects are skipped. */
    public static <T> ArrayList<T> jsonToArrayEntity(JSONArray jsonArray, Class<T> cla) {
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.optJSONObject(i);
            if (item != null) {
                list.add(jsonToEntity(item, cla));
            }
        }
        return list;
    }

    private static <T> T jsonToEntity(JSONObject item, Class<T> cla) {
        try {
            T entity = cla.newInstance();
            // getFields returns only public fields, including inherited ones.
            for (Field field : cla.getFields()) {
                String name = field.getName();
                // A missing key leaves the field at its default. A present key is converted by the
                // opt* calls: "12" in an int field gives 12, a non-numeric string gives 0 (NaN for
                // a double), and a JSON null in a String field becomes the text "null".
                if (Modifier.isStatic(field.getModifiers()) || !item.has(name)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(entity, item.optString(name));
                } else if (type == int.class) {
                    field.setInt(entity, item.optInt(name));
                } else if (type == long.class) {
                    field.setLong(entity, item.optLong(name));
                } else if (type == boolean.class) {
                    field.setBoolean(entity, item.optBoolean(name));
                } else if (type == double.class) {
                    field.setDouble(entity, item.optDouble(name));
                }
            }
            return entity;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(cla.getName() + " needs a public no-argument constructor", e);
        }
    }
}
