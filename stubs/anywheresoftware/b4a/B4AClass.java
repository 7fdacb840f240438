// Stand-in for the B4A runtime's B4AClass (the original runtime is not available); see README.
package anywheresoftware.b4a;

public interface B4AClass {
    /** Base of the B4A classes; ba is the instance's own BA, made in its innerInitialize. */
    abstract class ImplB4AClass implements B4AClass {
        public BA ba;
    }
}
