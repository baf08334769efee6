package com.talbera.bizlibrary.utils;

public abstract class EmptyOperationUtil {

    /**
     * Use where a statement or callback body is required but nothing should happen.
     */
    public static void noOp(){
        //Nothing for empty method body
    }
}
