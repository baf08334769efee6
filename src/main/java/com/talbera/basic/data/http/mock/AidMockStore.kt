/*
 * Loads mock rules from aid-mock/mock-config.json, looking first under the external files dir and
 * then the internal one. match reloads the config when the file's modification time or path
 * changes, then returns the first matching rule. resolveBody reads bodyFile relative to the
 * directory recorded by the last lookup, so it belongs after match. Shared state sits in volatile
 * fields without locking.
 */
package com.talbera.basic.data.http.mock

import com.talbera.basic.SingletonHolder
import com.talbera.libutil.commonutil.Clog
import com.google.gson.Gson
import java.io.File

/**
 * mock 配置存储：从外部或内部 files 目录下的 aid-mock/mock-config.json 读取规则
 */
object AidMockStore {

    private const val DIR_NAME = "aid-mock"
    private const val CONFIG_NAME = "mock-config.json"
    private const val TAG = "AID_Mock"

    private val gson: Gson = Gson()

    /**
     * Starts disabled, so match returns null until a config with enabled=true loads.
     */
    @Volatile
    private var cached: AidMockConfig = AidMockConfig()

    /**
     * A value of -1 marks that no file is loaded.
     */
    @Volatile
    private var lastModified: Long = -1L

    @Volatile
    private var cachedDir: File? = null

    @Volatile
    private var loadedFrom: String? = null

    /** 每次命中前检查文件最后修改时间，变化才重读 */
    private fun reloadIfNeeded() {
        val file = resolveConfigFile()
        if (file == null) {
            // Logs only when a config was loaded before, so a missing file is reported once.
            if (lastModified != -1L) Clog.d(TAG, "mock 配置文件不存在，关闭 mock")
            cached = AidMockConfig()
            lastModified = -1L
            loadedFrom = null
            return
        }
        val mod = file.lastModified()
        // The path is compared as well, so a same-timestamp file in the other directory still
        // triggers a reload.
        if (mod == lastModified && loadedFrom == file.absolutePath) return
        try {
            val json = file.readText(Charsets.UTF_8)
            cached = gson.fromJson(json, AidMockConfig::class.java) ?: AidMockConfig()
            Clog.d(TAG, "已加载 mock 配置：${file.absolutePath}，enabled=${cached.enabled}，rules=${cached.rules.size}")
        } catch (e: Exception) {
            Clog.d(TAG, "mock 配置解析失败，忽略：${e.message}")
            cached = AidMockConfig()
        } finally {
            // Recorded even after a parse failure, so a broken file is not re-read on every match
            // until it changes.
            lastModified = mod
            loadedFrom = file.absolutePath
        }
    }

    private fun resolveConfigFile(): File? {
        val app = SingletonHolder.APPLICATION ?: return null
        val candidates = listOfNotNull(
            app.getExternalFilesDir(null)?.let { File(it, DIR_NAME) },
            File(app.filesDir, DIR_NAME),
        )
        for (dir in candidates) {
            val file = File(dir, CONFIG_NAME)
            if (file.exists()) {
                cachedDir = dir
                return file
            }
        }
        // With no config found, bodyFile lookups fall back to the internal aid-mock directory.
        cachedDir = candidates.lastOrNull()
        return null
    }

    /** 匹配首个命中的规则；总开关关闭返回 null */
    fun match(encodedPath: String, method: String): AidMockRule? {
        reloadIfNeeded()
        val cfg = cached
        if (!cfg.enabled) return null
        // The first rule wins: with rules "/api" then "/api/user", the path "/api/user/1" gets
        // "/api". Rules with an empty path are skipped.
        return cfg.rules.firstOrNull { rule ->
            rule.path.isNotEmpty() && encodedPath.startsWith(rule.path) &&
                (rule.method.isNullOrEmpty() || rule.method.equals(method, ignoreCase = true))
        }
    }

    /** 解析规则的 body：内联 body 优先，其次读目录下 bodyFile */
    fun resolveBody(rule: AidMockRule): String {
        rule.body?.let { return it.toString() }
        val bodyFile = rule.bodyFile
        val dir = cachedDir
        if (!bodyFile.isNullOrEmpty() && dir != null) {
            val file = File(dir, bodyFile)
            if (file.exists()) {
                return try {
                    file.readText(Charsets.UTF_8)
                } catch (e: Exception) {
                    Clog.d(TAG, "bodyFile 读取失败：${e.message}")
                    "{}"
                }
            }
            Clog.d(TAG, "bodyFile 不存在：$bodyFile")
        }
        // Reached when there is no inline body, bodyFile is empty, or the file is missing.
        return "{}"
    }
}
