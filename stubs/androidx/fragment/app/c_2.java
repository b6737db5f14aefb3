// Stand-in for an AndroidX DialogFragment internal: holds the dismiss listener f.
package androidx.fragment.app;

public class c_2 {
    public b_2 f;
}
