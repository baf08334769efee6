package com.talbera.libutil.listener

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * The one accelerometer listener of the app: registered with the SensorManager between start and
 * stop, it keeps the latest reading (x, y, z in m/s²).
 */
class AccelerometerListener private constructor() : SensorEventListener {
    private var sensorManager: SensorManager? = null

    /** The latest reading, null before the first one after start. */
    @Volatile
    var latestValues: FloatArray? = null
        private set

    /** Registers with the accelerometer of [context]'s SensorManager; no-op when already started or there is none. */
    fun start(context: Context) {
        if (sensorManager != null) return
        val manager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return
        val sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
        if (manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)) {
            sensorManager = manager
        }
    }

    fun stop() {
        sensorManager?.unregisterListener(this)
        sensorManager = null
        latestValues = null
    }

    override fun onSensorChanged(event: SensorEvent) {
        latestValues = event.values.copyOf()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    companion object {
        private val listener = AccelerometerListener()

        /** The single instance (despite the name, the same one on every call). */
        @JvmStatic
        fun newInstance(): AccelerometerListener = listener
    }
}
