/*
 * A hand-built ParameterizedType, the kind of Type object that Gson takes to describe generics
 * such as List<Foo> at runtime. It holds the type arguments, owner type and raw type, and returns
 * them from the ParameterizedType getters. Equality and hash code are value-based over all three
 * fields, with null-safe comparisons.
 */
package com.talbera.network.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public class ParameterizedTypeImpl implements ParameterizedType {
    private Type[] typeArguments;
    private Type ownerType;
    private Type rawType;

    public ParameterizedTypeImpl() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ParameterizedTypeImpl parameterizedType = (ParameterizedTypeImpl) obj;
        // Arrays.equals compares element by element, so two instances holding distinct but equal
        // arrays are equal, and two null arrays also count as equal.
        if (!Arrays.equals(typeArguments, parameterizedType.typeArguments)) {
            return false;
        }
        if (ownerType != null ? !ownerType.equals(parameterizedType.ownerType) : parameterizedType.ownerType != null) {
            return false;
        }
        return rawType != null ? rawType.equals(parameterizedType.rawType) : parameterizedType.rawType == null;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    @Override
    public Type getOwnerType() {
        return ownerType;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals uses, so equal instances hash alike; a null
        // field contributes 0, and with all fields null the result is (31*0+0)*31+0 = 0.
        return (((31 * Arrays.hashCode(typeArguments)) + (ownerType != null ? ownerType.hashCode() : 0)) * 31) + (rawType != null ? rawType.hashCode() : 0);
    }
}
