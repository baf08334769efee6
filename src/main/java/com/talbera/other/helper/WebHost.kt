package com.talbera.other.helper

/**
 * WebView 容器抽象。
 */
interface WebHost
