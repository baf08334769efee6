/*
 * Wraps a nullable, mutable list of download history entries, so absent and empty can differ.
 */
package com.talbera.device.bean

data class DownloadCloudDiskHistoryInfo(val downloadList: MutableList<DownloadCloudDiskHistoryBean>?,)
