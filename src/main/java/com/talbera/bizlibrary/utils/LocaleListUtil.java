/*
 * Builds an android.os.LocaleList from a Locale array through one static factory.
 */
package com.talbera.bizlibrary.utils;

import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleListUtil {

    public static LocaleList newLocaleList(Locale[] locales){
        return new LocaleList(locales);
    }
}
