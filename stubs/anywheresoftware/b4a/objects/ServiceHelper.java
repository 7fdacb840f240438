// Stand-in for the B4A runtime's ServiceHelper (the original runtime is not available); see README.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        /** There is no starter service: the activity goes on with its own layout wait. */
        public static boolean startFromActivity(BA processBA, Runnable waitForLayout, boolean dontWait) {
            return true;
        }
    }
}
