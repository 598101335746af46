/*
 * Single-method contract that maps a ResolveContext and a vm5 to a result object.
 */
package unnamed;

public interface ParameterResolver {
    Object resolve(ResolveContext resolveContext, vm5 suspendLambda);
}
