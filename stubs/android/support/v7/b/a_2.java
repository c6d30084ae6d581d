package android.support.v7.b;

/**
 * Stand-in for the support library's action mode base: keeps the title-optional hint.
 */
public class a_2 {
    private boolean titleOptionalHint;

    public void a(boolean titleOptional) {
        this.titleOptionalHint = titleOptional;
    }
}
