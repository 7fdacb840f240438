// Stand-in for the B4A Phone library (the original library is not available); see README.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import anywheresoftware.b4a.BA;

public class Phone {
    /** Raises <event>_sensorchanged(values) while listening. */
    public static class PhoneSensors {
        public static final int TYPE_ORIENTATION = Sensor.TYPE_ORIENTATION;
        private int type;
        private SensorEventListener listener;

        public void Initialize(int sensorType) {
            type = sensorType;
        }

        public boolean StartListening(final BA ba, String eventName) {
            final String event = eventName.toLowerCase(BA.cul) + "_sensorchanged";
            listener = new SensorEventListener() {
                public void onSensorChanged(SensorEvent e) {
                    ba.raiseEvent(PhoneSensors.this, event, (Object) e.values);
                }

                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };
            SensorManager sm = manager(ba);
            return sm.registerListener(listener, sm.getDefaultSensor(type), SensorManager.SENSOR_DELAY_UI);
        }

        public void StopListening(BA ba) {
            manager(ba).unregisterListener(listener);
        }

        private static SensorManager manager(BA ba) {
            return (SensorManager) ba.context.getSystemService(Context.SENSOR_SERVICE);
        }
    }
}
