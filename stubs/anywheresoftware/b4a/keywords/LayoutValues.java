// Stand-in for the B4A runtime's LayoutValues (the original runtime is not available); see README.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
    public int Width, Height;
    public float Scale;

    /** The screen's diagonal in inches. */
    public double getApproximateScreenSize() {
        return Math.hypot(Width, Height) / (160 * Scale);
    }
}
