// Stand-in for AndroidX LiveData's internals: a pending value f (k when none) under lock a_2, and c(value) that sets the value.
package androidx.lifecycle;

public class i_2 {
    public static final Object k = new Object();

    public final Object a_2 = new Object();
    public Object f = k;
    public Object value = k;

    public void c(Object value) {
        // No observers are told, unlike LiveData.
        this.value = value;
    }
}
