/*
 * Gson serializer and deserializer that write ValuedType enums as their getValue() instead of the
 * constant name. They read them back by searching the target enum's constants for a matching
 * value. Numbers are compared as doubles, so JSON 2 and 2.0 both match a value of 2, while other
 * values use equals. JSON that is not a number or string, a non-enum target type, or a value that
 * matches no constant all yield null rather than an exception.
 */
package com.prisavel.app.wanhua.base;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class EnumTypeAdapter implements JsonSerializer<ValuedType>, JsonDeserializer<ValuedType> {

    @Override
    public JsonElement serialize(ValuedType src, Type typeOfSrc, JsonSerializationContext context) {
        if (src.getValue() instanceof Number) {
            return new JsonPrimitive((Number) src.getValue());
        } else {
            // Non-numeric values are written as their string form, which reading compares
            // against getValue().
            return new JsonPrimitive(String.valueOf(src.getValue()));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public ValuedType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonPrimitive()) {
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            if (primitive.isNumber()) {
                return findEnum(typeOfT, primitive.getAsNumber());
            } else if (primitive.isString()) {
                return findEnum(typeOfT, primitive.getAsString());
            }
        }
        return null;
    }

    /**
     * Constants are checked in declaration order and the first match wins.
     */
    private ValuedType findEnum(Type type, Object value) {
        Class<?> rawType = TypeToken.get(type).getRawType();
        if (rawType.isEnum()) {
            ValuedType[] enums = (ValuedType[]) rawType.getEnumConstants();
            for (ValuedType e : enums) {
                // A numeric constant value against a string from JSON, such as "2", goes to the
                // equals branch and does not match.
                if (e.getValue() instanceof Number && value instanceof Number) {
                    if (((Number) e.getValue()).doubleValue() == ((Number) value).doubleValue()) {
                        return e;
                    }
                } else if (e.getValue().equals(value)) {
                    return e;
                }
            }
        }
        return null;
    }
}
