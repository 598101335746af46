/*
 * Describes a function that can be called reflectively, either positionally or with a parameter
 * map. It also reports its parameters, return type, type parameters, visibility and modifiers.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface ReflectiveFunction extends zy2 {
    Object call(Object... args);

    Object callBy(Map args);

    List getParameters();

    tz2 getReturnType();

    List getTypeParameters();

    vz2 getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
