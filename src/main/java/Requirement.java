/**
 * An empty class with no fields, methods or declared supertypes.
 */
public class Requirement {
}
