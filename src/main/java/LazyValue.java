import java.util.function.Supplier;

public class LazyValue {

    private Supplier<Worth> supplier;
    private Worth value;

    public LazyValue(Supplier<Worth> supplier) {
        this.supplier = supplier;
    }

    public void update(float delta, Worth value) {
        if (value != null) {
            this.value = value;
        } else if (supplier != null) {
            // The supplier is asked once, at the first update that brings no value.
            this.value = supplier.get();
            supplier = null;
        }
    }
}
