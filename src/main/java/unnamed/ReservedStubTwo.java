/*
 * Declares an empty public class that holds no fields, methods or state.
 */
package unnamed;

public class ReservedStubTwo {
}
