package unnamed;

/** The theme attributes the text field tint reads. */
public final class ThemeAttrs {
    public static final class ColorAttrs {
        public static final int colorControlNormal = R.attr.colorControlNormal;
    }
}
