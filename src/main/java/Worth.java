/**
 * An empty value type that a Supplier<Worth> produces on demand for LazyValue.
 */
public class Worth {
}
