// Stand-in for the B4A runtime's BA class (the original runtime is not available); see README.
package anywheresoftware.b4a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class BA {
    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    public @interface ShortName { String value(); }

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    public @interface Author { String value(); }

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    public @interface Version { float value(); }

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    public @interface DesignerName { String value(); }
}
