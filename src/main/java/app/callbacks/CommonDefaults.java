/*
 * Holds shared constants: a boxed false value and the UTF-8 charset.
 */
package app.callbacks;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class CommonDefaults {
    public static final Boolean falseValue = false;
    public final static Charset utf8Charset = StandardCharsets.UTF_8;
}
