/*
 * Declares an empty block type that has no fields or methods.
 */
package com.talbera.network.okhttp.upload.block;

public class Block {
}
