package app.text;

public final class Texts {
    public static String join(String first, String second) {
        return first.concat(second);
    }
}
