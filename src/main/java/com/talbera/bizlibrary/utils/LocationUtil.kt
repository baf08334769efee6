package com.talbera.bizlibrary.utils

import android.content.Context
import com.app.biz_variety.R
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.FileUtils

object LocationUtil {

    private val ANR_PATH = "/anr/"
    private val CRASH_PATH = "/crash/"
    private val TRAJECTORY_PATH = "/log/trajectory.txt"
    private val NETWORK_DELAY_PATH = "/log/net_delay_report.txt"
    private val THREE_LINE_PATH = "/log/three_line.txt"

    /**
     * The app label string names the base folder, so changing that resource moves every log and
     * crash path.
     */
    private fun getBaseFilePath(context:Context):String{
        Clog.d("LocationUtil","getFilePath")
        val appName =  context.resources.getString(R.string.var_app_label)
        // Throws NullPointerException when no folder is resolved, so every getter below fails
        // rather than returning null.
        return FileUtils.getSpecifyFileForPath(context, "/${appName}")!!
    }

    fun getAnrPath(context: Context):String{
        return getBaseFilePath(context) + ANR_PATH
    }


    fun getCrashPath(context: Context):String{
        return getBaseFilePath(context) + CRASH_PATH
    }

    fun getNetWorkPath(context: Context):String{
        return getBaseFilePath(context) + NETWORK_DELAY_PATH
    }

    fun getThreeLinePath(context: Context):String{
        return getBaseFilePath(context) + THREE_LINE_PATH
    }

    /**
     * Result is the base folder plus "/log/trajectory.txt", a file path rather than a folder.
     */
    fun getTrajectoryPath(context: Context):String{
        return getBaseFilePath(context) + TRAJECTORY_PATH
    }


}
