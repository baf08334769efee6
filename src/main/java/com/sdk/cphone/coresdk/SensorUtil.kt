/*
 * Maps numeric sensor codes to Android sensors and tracks which sensors have a registered
 * listener, so they can be unregistered one at a time or all at once. The manager and the
 * open-sensor map live in the companion object, so every SensorUtil shares them, and closing any
 * instance stops every sensor. sensorManager must be set before stopSensor does anything.
 */
package com.sdk.cphone.coresdk

import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.Log

import java.io.Closeable

/**
 * 手机传感器
 */
class SensorUtil : Closeable {
    override fun close() {
        stopAll()
    }

    companion object {
        private const val TAG = "SensorUtil"

        /**
         * 知识点1 : SensorManager，对系统传感器进行管理的类。可通过Context.getSystemService(Context.SENSOR_SERVICE)来获取SensorManager对象
         */
        var sensorManager: SensorManager? = null

        /**
         * 已打开的传感器.
         */
        var openSensor = mutableMapOf<Sensor, SensorEventListener>()

        /**
         *
         *知识点 2 :Sensor，代表一个传感器。可通过sensorMgr.getDefaultSensor(int type)获取指定类型的传感器，
         * 如果获取的传感器不存在时该方法返回null,因此必须检查传感器的有效性。
         */
        fun getSensorType(sensorManager: SensorManager, type: Int): Sensor? {
            // Codes 0 to 10 each select one sensor type; for example, 6 gives the default
            // gyroscope. Any other code, or a device without that sensor, yields null.
            return when (type) {
                0 -> sensorManager.getDefaultSensor(
                    Sensor.TYPE_ACCELEROMETER
                )// 加速度传感器
                1 -> sensorManager.getDefaultSensor(
                    Sensor.TYPE_MAGNETIC_FIELD
                )// 磁场传感器
                2 -> sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION)// 方向传感器
                3 -> sensorManager.getDefaultSensor(
                    Sensor.TYPE_GRAVITY
                )// 重力传感器
                4 -> sensorManager.getDefaultSensor(
                    Sensor.TYPE_STEP_COUNTER
                )// 计步传感器
                5 -> sensorManager.getDefaultSensor(
                    Sensor.TYPE_STEP_DETECTOR
                )// 步行检测传感器
                6 -> sensorManager.getDefaultSensor(
                    Sensor.TYPE_GYROSCOPE
                )// 陀螺仪传感器
                7 -> sensorManager.getDefaultSensor(
                    Sensor.TYPE_LIGHT
                )// 光线传感器
                8 -> sensorManager.getDefaultSensor(
                    Sensor.TYPE_PROXIMITY
                )// 接近传感器
                9 -> sensorManager.getDefaultSensor(
                    Sensor.TYPE_PRESSURE
                )// 压力传感器
                10 -> sensorManager.getDefaultSensor(
                    Sensor.TYPE_AMBIENT_TEMPERATURE
                )// 温度传感器
                else -> null
            }
        }

        /**
         * 停止所有传感器监听.
         */
        fun stopAll() {
            // The manager is cleared only when something was open; with an empty map,
            // sensorManager is kept.
            if (openSensor.isNotEmpty()) {
                Log.i(TAG, "停止所有传感器监听")
                openSensor.forEach {
                    val sensor = it.key
                    val listener = it.value
                    sensorManager?.unregisterListener(listener, sensor)
                }
                openSensor.clear()
                // After this, stopSensor does nothing until sensorManager is assigned again.
                sensorManager = null
            }
        }

        /**
         * 停止监听对应的传感器.
         */
        fun stopSensor(type: Int) {
            // With no manager set, nothing is unregistered and the map is left untouched.
            sensorManager?.let { manager ->
                val sensor = getSensorType(manager, type) ?: run {
                    Log.i(TAG, "无法获得传感器:$type")
                    return
                }

                openSensor[sensor]?.let { listener ->
                    manager.unregisterListener(listener, sensor)
                }

                // Runs even when no listener was stored, since removing an absent key changes
                // nothing.
                openSensor.remove(sensor)
                Log.i(TAG, "传感器监听已关闭:$type")
            }
        }
    }
}
